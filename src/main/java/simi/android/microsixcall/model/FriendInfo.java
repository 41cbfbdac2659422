/*
 * Holds one friend-relation record (ids, state, visibility settings, nickname) together with the
 * friend's profile in a nested FriendInfoEntity. Both types implement Serializable, so an instance
 * and its entity can be written as one object graph with Java serialization. Every accessor stores
 * or returns the value unchanged. The nickname and its three related forms (NNFirstLetter,
 * NNAllFirstLetter, NNPinYin) are set separately; nothing here derives them from NickName, so they
 * only agree if the caller keeps them in step.
 */
package simi.android.microsixcall.model;

import java.io.Serializable;

/**
 * friend information
 */
public class FriendInfo implements Serializable{

    /**
     * This field shares its name with the class; getFriendInfo returns this nested profile, not
     * the outer record. It may be null, and serialization writes the null as is.
     */
    private FriendInfoEntity FriendInfo;
    private String Id;
    private String UserId;
    private String FriendId;
    /**
     * State, AllowLookMe and LookFriend are Strings that nothing in this class interprets; their
     * meaning is set by whoever fills them.
     */
    private String State;
    private String descript;
    private String PostTime;
    private String AllowLookMe;
    private String LookFriend;
    private String NickName;
    /**
     * These three fields have no link to NickName in this class: changing NickName leaves them as
     * they were.
     */
    private String NNFirstLetter;
    private String NNAllFirstLetter;
    private String NNPinYin;

    public void setFriendInfo(FriendInfoEntity FriendInfo) {
        this.FriendInfo = FriendInfo;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setFriendId(String FriendId) {
        this.FriendId = FriendId;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setPostTime(String PostTime) {
        this.PostTime = PostTime;
    }

    public void setAllowLookMe(String AllowLookMe) {
        this.AllowLookMe = AllowLookMe;
    }

    public void setLookFriend(String LookFriend) {
        this.LookFriend = LookFriend;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setNNFirstLetter(String NNFirstLetter) {
        this.NNFirstLetter = NNFirstLetter;
    }

    public void setNNAllFirstLetter(String NNAllFirstLetter) {
        this.NNAllFirstLetter = NNAllFirstLetter;
    }

    public void setNNPinYin(String NNPinYin) {
        this.NNPinYin = NNPinYin;
    }

    public FriendInfoEntity getFriendInfo() {
        return FriendInfo;
    }

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getFriendId() {
        return FriendId;
    }

    public String getState() {
        return State;
    }

    public String getDescript() {
        return descript;
    }

    public String getPostTime() {
        return PostTime;
    }

    public String getAllowLookMe() {
        return AllowLookMe;
    }

    public String getLookFriend() {
        return LookFriend;
    }

    public String getNickName() {
        return NickName;
    }

    public String getNNFirstLetter() {
        return NNFirstLetter;
    }

    public String getNNAllFirstLetter() {
        return NNAllFirstLetter;
    }

    public String getNNPinYin() {
        return NNPinYin;
    }

    /**
     * Must be Serializable because FriendInfo holds an instance of it; otherwise writing a
     * FriendInfo with a non-null entity throws NotSerializableException. Neither class declares
     * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or
     * retyping a field makes copies serialized earlier fail with InvalidClassException.
     */
    public static class FriendInfoEntity implements Serializable{

        private String Id;
        private String name;
        private String headportrait;
        private String signature;
        private String phone;
        private String pass;
        private String code;
        private String province;
        private String city;
        private String starttime;
        private String shake;
        private String calllasttime;
        private String gold;
        private String lastpaytime;
        private String lastquerytime;
        private String type;
        /**
         * cardclass and lastlogintime are int, not String, so when never set they read 0 rather
         * than null, and an unset value cannot be told apart from an explicit 0.
         */
        private int cardclass;
        private int lastlogintime;
        private String logininformation;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setShake(String shake) {
            this.shake = shake;
        }

        public void setCalllasttime(String calllasttime) {
            this.calllasttime = calllasttime;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setLastpaytime(String lastpaytime) {
            this.lastpaytime = lastpaytime;
        }

        public void setLastquerytime(String lastquerytime) {
            this.lastquerytime = lastquerytime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCardclass(int cardclass) {
            this.cardclass = cardclass;
        }

        public void setLastlogintime(int lastlogintime) {
            this.lastlogintime = lastlogintime;
        }

        public void setLogininformation(String logininformation) {
            this.logininformation = logininformation;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return name;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public String getSignature() {
            return signature;
        }

        public String getPhone() {
            return phone;
        }

        public String getPass() {
            return pass;
        }

        public String getCode() {
            return code;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getShake() {
            return shake;
        }

        public String getCalllasttime() {
            return calllasttime;
        }

        public String getGold() {
            return gold;
        }

        public String getLastpaytime() {
            return lastpaytime;
        }

        public String getLastquerytime() {
            return lastquerytime;
        }

        public String getType() {
            return type;
        }

        public int getCardclass() {
            return cardclass;
        }

        public int getLastlogintime() {
            return lastlogintime;
        }

        public String getLogininformation() {
            return logininformation;
        }
    }
}
