package simi.android.microsixcall.model;

/**
 * A user found by phone number (GetUserByPhoneList); isaccount is "0" for a number without an
 * account, "1" for a user and "2" for a friend.
 */
public class PhoneListInfo {
    private String phone;
    private String name;
    private String headportrait;
    private String Id;
    private String isaccount;

    public String getId() {
        return Id;
    }

    public String getIsaccount() {
        return isaccount;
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
}
