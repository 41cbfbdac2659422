package simi.android.microsixcall.model;

/**
 * A user found by phone number (GetUserByPhoneList).
 */
public class PhoneListInfo {
    private String phone;
    private String name;
    private String headportrait;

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
