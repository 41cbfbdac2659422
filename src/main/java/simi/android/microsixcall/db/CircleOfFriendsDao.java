/*
 * Thin access layer for friend-circle notifications. The constructor ignores its Context, and
 * every method forwards directly to the DemoDBManager instance, so all DAO objects share one
 * store. The package-private column names are kept for other classes in this package.
 */
package simi.android.microsixcall.db;

import android.content.Context;

import simi.android.microsixcall.domain.CircleOfFriends;

public class CircleOfFriendsDao {
    static final String TABLE_NAME = "friends_circle";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_FRIEND_ID = "friendid";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    /**
     * The Context is never stored or used, so instances differ only in identity.
     */
    public CircleOfFriendsDao(Context context) {
    }

    public Integer saveCircleOfFriendsMessage(CircleOfFriends message) {
        return DemoDBManager.getInstance().saveCircleFriendsMessage(message);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getCircleFriendsUnreadNotifyCount();
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setCircleFriendsUnreadNotifyCount(count);
    }
}
