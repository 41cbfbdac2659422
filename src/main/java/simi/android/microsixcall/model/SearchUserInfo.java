package simi.android.microsixcall.model;

/**
 * A user found by name or number (GetUserListByNameKey); ismyfriend is "1" for a friend.
 */
public class SearchUserInfo extends PhoneListInfo {
    private String ismyfriend;

    public String getIsmyfriend() {
        return ismyfriend;
    }
}
