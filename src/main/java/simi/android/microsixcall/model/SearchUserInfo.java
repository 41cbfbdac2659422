package simi.android.microsixcall.model;

/**
 * A user found by name or number (GetUserListByNameKey); ismyfriend is "1" for a friend.
 */
public class SearchUserInfo {
    private String Id;
    private String phone;
    private String name;
    private String headportrait;
    private String ismyfriend;

    public String getId() {
        return Id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public String getIsmyfriend() {
        return ismyfriend;
    }
}
