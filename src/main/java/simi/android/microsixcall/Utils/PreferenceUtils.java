/*
 * Gives typed get and set methods for the app's stored settings, each bound to one fixed key in
 * BasePreferenceUtils. The settings include the login token, phone, password, call options,
 * balances and update timestamps. Callers reach it through the lazily created shared instance.
 * Getters pass the caller's default straight through. String setters drop null, so a null never
 * overwrites a stored value, while the boolean, int and long setters always write. logout clears
 * the session by writing empty strings. TimeUtils reads and writes the two timestamp keys, and
 * RequestUtils stores the refreshed token and OpenDirectdial value here.
 */
package simi.android.microsixcall.Utils;

/**
 * 偏好设置Utils
 */
public class PreferenceUtils {
    /**
     * Shared instance, created on the first getInstance call; the class holds no other state, so
     * every call goes straight to BasePreferenceUtils.
     */
    private volatile static PreferenceUtils instance;

    private PreferenceUtils() {
    }

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static PreferenceUtils getInstance() {
        if (null == instance) {
            instance = new PreferenceUtils();
        }

        return instance;
    }

    /**
     * Every getter has this form: the key is fixed and defValue is handed to BasePreferenceUtils
     * unchanged.
     */
    public String getRuleUrl(String defValue) {
        return BasePreferenceUtils.getString("ruleUrl", defValue);
    }

    public void setRuleUrl(String ruleUrl) {
        // A null argument leaves the stored value as it was; this guard is why logout writes empty
        // strings instead of null.
        if (null != ruleUrl) {
            BasePreferenceUtils.set("ruleUrl", ruleUrl);
        }

    }

    /**
     * getVIPUrl and setVipUrl both use the key VIPUrl, so they stay paired despite the different
     * spelling of their names.
     */
    public String getVIPUrl(String defValue) {
        return BasePreferenceUtils.getString("VIPUrl", defValue);
    }

    public void setVipUrl(String vipUrl) {
        if (null != vipUrl) {
            BasePreferenceUtils.set("VIPUrl", vipUrl);
        }

    }

    public String getToken(String defValue) {
        return BasePreferenceUtils.getString("token", defValue);
    }

    public void setToken(String token) {
        if (null != token) {
            BasePreferenceUtils.set("token", token);
        }

    }

    public String getPhone(String defValue) {
        return BasePreferenceUtils.getString("phone", defValue);
    }

    public void setPhone(String phone) {
        if (null != phone) {
            BasePreferenceUtils.set("phone", phone);
        }

    }

    public String getShake(String defValue) {
        return BasePreferenceUtils.getString("shake", defValue);
    }

    public void setShake(String shake) {
        if (null != shake) {
            BasePreferenceUtils.set("shake", shake);
        }

    }

    public String getRecommendCode(String defValue) {
        // The key is recommendscode, not the method name; renaming it would orphan values already
        // stored on devices.
        return BasePreferenceUtils.getString("recommendscode", defValue);
    }

    public void setRecommendCode(String recommendCode) {
        if (null != recommendCode) {
            BasePreferenceUtils.set("recommendscode", recommendCode);
        }

    }

    /**
     * Kept as a string, not a boolean, so callers compare text values.
     */
    public String getHasPrePassWd(String defValue) {
        return BasePreferenceUtils.getString("hasPrePassWd", defValue);
    }

    public void setHasPrePassWd(String hasPrePassWd) {
        if (null != hasPrePassWd) {
            BasePreferenceUtils.set("hasPrePassWd", hasPrePassWd);
        }

    }

    public String getQRById(String phone,String defValue) {
        // The key joins a fixed prefix with the phone, giving one entry per account; for phone 123
        // the key is qr_src_123.
        return BasePreferenceUtils.getString("qr_src_"+phone, defValue);
    }

    public void setQRById(String phone,String qrsrc) {
        // Both values must be non-null; Java string concatenation would otherwise turn a null
        // phone into the key qr_src_null.
        if (null != qrsrc&&null!=phone) {
            BasePreferenceUtils.set("qr_src_"+phone, qrsrc);
        }

    }


    public boolean getCallQuick(boolean defValue) {
        return BasePreferenceUtils.getBoolean("callQuick", defValue);
    }

    public void setCallQuick(boolean callQuick) {
            // Primitive values cannot be null, so the boolean, int and long setters write without
            // a guard.
            BasePreferenceUtils.set("callQuick", callQuick);

    }

    public boolean getCallHide(boolean defValue) {
        return BasePreferenceUtils.getBoolean("callHide", defValue);
    }

    public void setCallHide(boolean callQuick) {
        // Writes the callHide key; the parameter's name does not change which key is used.
        BasePreferenceUtils.set("callHide", callQuick);
    }

    /**
     * Clears phone, password, shake, token and OpenDirectdial by storing empty strings, since the
     * setters ignore null. Other keys such as userid, money and the per-phone QR entries are kept.
     */
    public void logout() {
        setPhone("");
        setPassWd("");
        setShake("");
        setToken("");
        setOpenDirectdial("");
    }

    public String getUserId(String defValue) {
        return BasePreferenceUtils.getString("userid", defValue);
    }

    public void setUserId(String userId) {
        if (null != userId) {
            BasePreferenceUtils.set("userid", userId);
        }

    }

    public int getStoreVersion(int defValue) {
        // version and previous_version are separate keys, so callers can keep a current and an
        // earlier value side by side and compare them.
        return BasePreferenceUtils.getInt("version", defValue);
    }

    public void setStoreVersion(int version) {
        BasePreferenceUtils.set("version", version);
    }

    public int getPreviousVersion(int defValue) {
        return BasePreferenceUtils.getInt("previous_version", defValue);
    }

    public void setPreviousVersion(int version) {
        BasePreferenceUtils.set("previous_version", version);
    }

    public void setPassWd(String passWd) {
        if (null != passWd) {
            BasePreferenceUtils.set("pass", passWd);
        }

    }

    public String getPassWd(String defValue) {
        return BasePreferenceUtils.getString("pass", defValue);
    }

    public void setFirstLogin(boolean firstLogin) {
        // The key carries a suffix; changing it makes every install read the default again, as if
        // logging in for the first time.
        BasePreferenceUtils.set("firstLogin_v2_0", firstLogin);
    }

    public boolean getFirstLogin(boolean defValue) {
        return BasePreferenceUtils.getBoolean("firstLogin_v2_0", defValue);
    }

    public String getDate(String defValue) {
        return BasePreferenceUtils.getString("date", defValue);
    }

    public void setDate(String date) {
        if (null != date) {
            BasePreferenceUtils.set("date", date);
        }


    }
    public String getDateToken(String defValue) {
        return BasePreferenceUtils.getString("datetoken", defValue);
    }

    public void setDateToken(String datetoken) {
        if (null != datetoken) {
            BasePreferenceUtils.set("datetoken", datetoken);
        }


    }

    public long getUpdateTimestamp(long defValue) {
        // TimeUtils.getHourGap and getMinuteGap read this with default 0 and treat 0 as never
        // recorded.
        return BasePreferenceUtils.getLong("update_timestamp", defValue);
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        BasePreferenceUtils.set("update_timestamp", updateTimestamp);

    }

    public long getUpdateHbTimestamp(long defValue) {
        // Read by TimeUtils.getHbHourGap with default 0; setHbTimeNow and the first getHbHourGap
        // call write it.
        return BasePreferenceUtils.getLong("update_hb_timestamp", defValue);
    }

    public void setUpdateHbTimestamp(long updateTimestamp) {
        BasePreferenceUtils.set("update_hb_timestamp", updateTimestamp);

    }
    public void setOpenDirectdial(String openDirectdial) {
        // Also written by RequestUtils after a token refresh and cleared by logout.
        if (null != openDirectdial) {
            BasePreferenceUtils.set("OpenDirectdial", openDirectdial);
        }

    }

    public String getOpenDirectdial(String defValue) {
        return BasePreferenceUtils.getString("OpenDirectdial", defValue);
    }

    public void setRecharge(String isrecharge) {
        if (null != isrecharge) {
            BasePreferenceUtils.set("isrecharge", isrecharge);
        }

    }

    public String getRecharge(String defValue) {
        return BasePreferenceUtils.getString("isrecharge", defValue);
    }

    public void setInternational_money(String international_money) {
        if (null != international_money) {
            BasePreferenceUtils.set("international_money", international_money);
        }

    }

    public String getInternational_money(String defValue) {
        return BasePreferenceUtils.getString("international_money", defValue);
    }

    public void setInternational_validityperiod(String international_validityperiod) {
        if (null != international_validityperiod) {
            BasePreferenceUtils.set("international_validityperiod", international_validityperiod);
        }

    }

    public String getInternational_validityperiod(String defValue) {
        return BasePreferenceUtils.getString("international_validityperiod", defValue);
    }

    public void setInternational_validityperiod_vip(String international_validityperiod_vip) {
        if (null != international_validityperiod_vip) {
            BasePreferenceUtils.set("international_validityperiod_vip", international_validityperiod_vip);
        }

    }

    public String getInternational_validityperiod_vip(String defValue) {
        return BasePreferenceUtils.getString("international_validityperiod_vip", defValue);
    }


    public void setMoney(String money) {
        if (null != money) {
            BasePreferenceUtils.set("money", money);
        }

    }

    public String getMoney(String defValue) {
        return BasePreferenceUtils.getString("money", defValue);
    }

    /**
     * 暂存的拨号模式
     */
    public int getDialType(int defValue) {
        return BasePreferenceUtils.getInt("dialType", defValue);
    }

    public void setDialType(int dialType) {
            BasePreferenceUtils.set("dialType", dialType);
    }

}
