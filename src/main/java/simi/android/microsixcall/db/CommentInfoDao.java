/*
 * Forwards comment saving, listing, counting and deletion, along with an unread counter, to the
 * DemoDBManager instance; the DAO itself holds no state. The table and column name constants are
 * package-private, for use by other classes in this package. The unread counter is stored
 * separately from the saved comments, so deleting comments does not reset it.
 */
package simi.android.microsixcall.db;

import android.content.Context;

import java.util.List;

import simi.android.microsixcall.domain.CommentInfo;

public class CommentInfoDao {

    static final String TABLE_NAME = "commentInfo";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    static final String COLUMN_PHONE = "phone";
    static final String COLUMN_NICKNAME = "nickname";
    static final String COLUMN_HEADER = "header";
    static final String COLUMN_CONTENT = "content";
    static final String COLUMN_TIME = "time";
    static final String COLUMN_ISZAN = "iszan";
    static final String COLUMN_CIRCLECONTENT = "circlecontent";
    static final String COLUMN_FRIENDCIRCLE_ID = "friendiclrcled";


    /**
     * The Context argument is ignored; every instance reaches the same DemoDBManager.
     */
    public CommentInfoDao(Context context) {
    }

    public Integer saveMessage(CommentInfo message) {
        return DemoDBManager.getInstance().saveCircleFriendsCommentMessage(message);
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getCircleFriendsCommentUnreadNotifyCount();
    }

    /**
     * 设置未读消息数
     */
    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setCircleFriendsCommentUnreadNotifyCount(count);
    }

    /**
     * Returns whatever list DemoDBManager builds; ordering and filtering are decided there.
     */
    public List<CommentInfo> getMessagesList() {
        return DemoDBManager.getInstance().getCommentMessagesList();
    }

    public int getCommentMessagesCounts() {
        return DemoDBManager.getInstance().getCommentMessagesCounts();

    }

    /**
     * Takes no arguments, so which comments are removed is decided entirely by
     * deleteCommentMessage.
     */
    public void deleteMessage() {
        DemoDBManager.getInstance().deleteCommentMessage();
    }
}
