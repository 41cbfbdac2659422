/*
 * Carries a token, an OpenDirectdial string and a nested UserinfoBean as plain data. Every value
 * on both classes is a String. Each getter returns its field unchanged, and each setter overwrites
 * it with no checks, so any field that was never set reads as null. The nested class is static, so
 * a UserinfoBean can be created and filled on its own and then attached through setUserinfo.
 */
package simi.android.microsixcall.bean;

public class BNUserInfo {

    /**
     * The field name starts with a capital letter, while its accessors are getOpenDirectdial and
     * setOpenDirectdial; anything that maps this class by field name sees OpenDirectdial, not
     * openDirectdial.
     */
    private String OpenDirectdial;

    /**
     * Stays null until setToken is called; nothing here checks, trims or copies the value.
     */
    private String token;

    /**
     * A single nested object, not a list; calling setUserinfo replaces the previous reference
     * entirely.
     */
    private UserinfoBean userinfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }




    public String getOpenDirectdial() {
        return OpenDirectdial;
    }

    public void setOpenDirectdial(String OpenDirectdial) {
        this.OpenDirectdial = OpenDirectdial;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }



    /**
     * Static nested class with no link to an enclosing BNUserInfo, so it can be built and filled
     * independently. It declares 31 fields, all String, and each one has a matching getter and
     * setter with no logic beyond reading or writing the field.
     */
    public static class UserinfoBean {
        /**
         * Capital I, like OpenDirectdial above; getId and setId hide that from callers but not
         * from anything that maps by field name.
         */
        private String Id;
        private String name;
        private String headportrait;
        private String signature;
        private String phone;
        /**
         * Held as an ordinary String with a plain getter; the bean applies no transformation of
         * its own to this value.
         */
        private String pass;
        private String updatepasstime;


        private String code;
        private String lastlogintime;
        private String cardclass;
        private String type;
        private String province;
        private String city;
        private String shake;
        private String starttime;
        private String hangupfrequency;
        private String hanguptime;
        private String calllasttime;
        /**
         * Like the fields around it whose names mention time or frequency, this is a String, so
         * any arithmetic or comparison needs the caller to parse it first and to handle null or
         * non-numeric text.
         */
        private String gold;
        private String lastpaytime;
        private String lastquerytime;
        private String logininformation;
        private String guojika;
        private String guojiyouxiao;
        /**
         * From here on, the field names keep their underscores and the accessors follow them
         * exactly (getCall_mode, getOem_time), so the property names match the field names.
         */
        private String call_mode;
        private String call_appear;
        private String oem;
        private String oem_time;
        private String time_h;
        private String call_frequency;
        private String ismyfriend;

        /**
         * The accessors are not declared in field order; only the pairing of names matters, and
         * each pair reads and writes exactly one field.
         */
        public String getIsmyfriend() {
            return ismyfriend;
        }

        public void setIsmyfriend(String ismyfriend) {
            this.ismyfriend = ismyfriend;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getUpdatepasstime() {
            return updatepasstime;
        }

        public void setUpdatepasstime(String updatepasstime) {
            this.updatepasstime = updatepasstime;
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getHanguptime() {
            return hanguptime;
        }

        public void setHanguptime(String hanguptime) {
            this.hanguptime = hanguptime;
        }

        public String getHangupfrequency() {
            return hangupfrequency;
        }

        public void setHangupfrequency(String hangupfrequency) {
            this.hangupfrequency = hangupfrequency;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getShake() {
            return shake;
        }

        public void setShake(String shake) {
            this.shake = shake;
        }

        public String getCalllasttime() {
            return calllasttime;
        }

        public void setCalllasttime(String calllasttime) {
            this.calllasttime = calllasttime;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getLastpaytime() {
            return lastpaytime;
        }

        public void setLastpaytime(String lastpaytime) {
            this.lastpaytime = lastpaytime;
        }

        public String getLastquerytime() {
            return lastquerytime;
        }

        public void setLastquerytime(String lastquerytime) {
            this.lastquerytime = lastquerytime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCardclass() {
            return cardclass;
        }

        public void setCardclass(String cardclass) {
            this.cardclass = cardclass;
        }

        public String getLastlogintime() {
            return lastlogintime;
        }

        public void setLastlogintime(String lastlogintime) {
            this.lastlogintime = lastlogintime;
        }

        public String getLogininformation() {
            return logininformation;
        }

        public void setLogininformation(String logininformation) {
            this.logininformation = logininformation;
        }



        public String getGuojika() {
            return guojika;
        }

        public void setGuojika(String guojika) {
            this.guojika = guojika;
        }

        public String getGuojiyouxiao() {
            return guojiyouxiao;
        }

        public void setGuojiyouxiao(String guojiyouxiao) {
            this.guojiyouxiao = guojiyouxiao;
        }
        public String getCall_mode() {
            return call_mode;
        }

        public void setCall_mode(String call_mode) {
            this.call_mode = call_mode;
        }

        public String getCall_appear() {
            return call_appear;
        }

        public void setCall_appear(String call_appear) {
            this.call_appear = call_appear;
        }
        public String getOem() {
            return oem;
        }

        public void setOem(String oem) {
            this.oem = oem;
        }
        public String getOem_time() {
            return oem_time;
        }

        public void setOem_time(String oem_time) {
            this.oem_time = oem_time;
        }

        public String getTime_h() {
            return time_h;
        }

        public void setTime_h(String time_h) {
            this.time_h = time_h;
        }
        public String getCall_frequency() {
            return call_frequency;
        }

        public void setCall_frequency(String call_frequency) {
            this.call_frequency = call_frequency;
        }
    }
}
