/*
 * Gson model for one response made of an AccountBean, a list of Banner, a level count, call money
 * and time, a MileAdBean and a word string. @SerializedName fixes the JSON key no matter what the
 * Java field is called, and it takes precedence over any naming policy. Gson fills fields directly
 * by reflection, so the setters are not called while parsing, and logic added to them would not
 * run then. Keys missing from the JSON leave their fields null.
 */
package simi.android.microsixcall.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Mile page data: account, banners, ad and call info.
 */

public class MileData {

    private AccountBean account;
    /**
     * Package-private, unlike its neighbours, and filled from the key "bannerlist". A missing key
     * gives null, not an empty list, so it must be checked before iterating.
     */
    @SerializedName("bannerlist")
    ArrayList<Banner> bannerList;
    @SerializedName("levelcount")
    private String levelCount;
    /**
     * callphonemoney, callphonetime, account and mileAd have no annotation, so under Gson's
     * default naming they read keys spelled exactly like the fields; renaming any of them changes
     * which key is read.
     */
    private String callphonemoney;
    private String callphonetime;
    private MileAdBean mileAd;
    @SerializedName("milestrword")
    private String mileStrword;

    public ArrayList<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public String getLevelCount() {
        return levelCount;
    }

    public void setLevelCount(String levelCount) {
        this.levelCount = levelCount;
    }

    public void setCallphonemoney(String callphonemoney) {
        this.callphonemoney = callphonemoney;
    }

    public String getCallphonemoney() {
        return callphonemoney;
    }

    public void setCallphonetime(String callphonetime) {
        this.callphonetime = callphonetime;
    }

    public String getCallphonetime() {
        return callphonetime;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public MileAdBean getMileAd() {
        return mileAd;
    }

    public void setMileAd(MileAdBean mileAd) {
        this.mileAd = mileAd;
    }

    public String getMileStrword() {
        return mileStrword;
    }

    public void setMileStrword(String mileStrword) {
        this.mileStrword = mileStrword;
    }

    public static class AccountBean {

        private String code;
        /**
         * Filled from the key "SetWithdrawals". Renaming the Java field is harmless, but editing
         * the annotation string breaks the mapping and leaves the field null.
         */
        @SerializedName("SetWithdrawals")
        private String hasPasswd;
        @SerializedName("isrecharge")
        private String isRecharge;
        private String userhead;
        private String username;
        private String phone;
        /**
         * grossIncome and vipUrl are read from "gross_income" and "VIPUrl"; code, sonSum and
         * ruleUrl take their keys from the field names as written.
         */
        @SerializedName("gross_income")
        private String grossIncome;
        private String sonSum;
        @SerializedName("VIPUrl")
        private String vipUrl;
        private String ruleUrl;

        public String getIsRecharge(){
            return isRecharge;
        }

        public void setIsRecharge(String isRecharge){
            this.isRecharge=isRecharge;
        }

        public String getHasPasswd(){
            return hasPasswd;
        }

        public void setHasPasswd(String hasPasswd){
            this.hasPasswd=hasPasswd;
        }
        public String getUserhead() {
            return userhead;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGrossIncome() {
            return grossIncome;
        }

        public void setGrossIncome(String grossIncome) {
            this.grossIncome = grossIncome;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSonSum() {
            return sonSum;
        }

        public void setSonSum(String sonSum) {
            this.sonSum = sonSum;
        }

        public String getVipUrl() {
            return vipUrl;
        }

        public void setVipUrl(String vipUrl) {
            this.vipUrl = vipUrl;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }


    }

    /**
     * Its field mileAd shares a name with MileData's field but is a separate String inside the
     * nested object; neither is annotated, so they map to "mileAd" and "mileAdlink".
     */
    public static class MileAdBean {
        private String mileAd;
        private String mileAdlink;

        public String getMileAd() {
            return mileAd;
        }

        public void setMileAd(String mileAd) {
            this.mileAd = mileAd;
        }

        public String getMileAdlink() {
            return mileAdlink;
        }

        public void setMileAdlink(String mileAdlink) {
            this.mileAdlink = mileAdlink;
        }
    }
}
