package simi.android.microsixcall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user found by phone number (GetUserByPhoneList); isaccount is "0" for a number without an
 * account, "1" for a user and "2" for a friend. Parcelable, as the radar hands a list on to its
 * list screen.
 */
public class PhoneListInfo implements Parcelable {
    public static final Creator<PhoneListInfo> CREATOR = new Creator<PhoneListInfo>() {
        @Override
        public PhoneListInfo createFromParcel(Parcel in) {
            PhoneListInfo info = new PhoneListInfo();
            info.phone = in.readString();
            info.name = in.readString();
            info.headportrait = in.readString();
            info.Id = in.readString();
            info.isaccount = in.readString();
            return info;
        }

        @Override
        public PhoneListInfo[] newArray(int size) {
            return new PhoneListInfo[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(phone);
        out.writeString(name);
        out.writeString(headportrait);
        out.writeString(Id);
        out.writeString(isaccount);
    }
}
