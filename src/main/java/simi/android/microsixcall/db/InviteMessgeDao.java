package simi.android.microsixcall.db;

import android.content.Context;

/**
 * The count of unread friend requests. Every call goes through DemoDBManager.getInstance(); the
 * Context argument is ignored.
 */
public class InviteMessgeDao {
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    public InviteMessgeDao(Context context) {
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setInviteUnreadNotifyCount(count);
    }
}
