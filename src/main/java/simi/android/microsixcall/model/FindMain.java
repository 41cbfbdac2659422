/*
 * Gson model for a response with banner, menu and two news lists plus an IsUseSystem value, each
 * field bound to its JSON key by @SerializedName.
 */
package simi.android.microsixcall.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FindMain {

    /**
     * Package-private fields that Gson fills by reflection. Any key missing from the JSON leaves
     * its list null rather than empty.
     */
    @SerializedName("bannerlist")
    ArrayList<Banner> bannerList;
    @SerializedName("menulist")
    ArrayList<FindMenu> menuList;
    @SerializedName("milenews")
    ArrayList<News> mileNewsList;
    @SerializedName("othernews")
    ArrayList<News> otherNewsList;

    /**
     * The key is capitalised as "IsUseSystem", unlike the lower-case list keys, and the value is
     * kept as a String.
     */
    @SerializedName("IsUseSystem")
    String isUseSystem;

    public String getIsUseSystem() {
        return isUseSystem;
    }

    public void setIsUseSystem(String isUseSystem) {
        this.isUseSystem = isUseSystem;
    }

    public ArrayList<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<FindMenu> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<FindMenu> menuList) {
        this.menuList = menuList;
    }

    public ArrayList<News> getMileNewsList() {
        return mileNewsList;
    }

    public void setMileNewsList(ArrayList<News> mileNewsList) {
        this.mileNewsList = mileNewsList;
    }

    public ArrayList<News> getOtherNewsList() {
        return otherNewsList;
    }

    public void setOtherNewsList(ArrayList<News> otherNewsList) {
        this.otherNewsList = otherNewsList;
    }

    /**
     * Prints the four lists only; isUseSystem does not appear in the output.
     */
    @Override
    public String toString() {
        return "FindMain{" +
                "bannerList=" + bannerList +
                ", menuList=" + menuList +
                ", mileNewsList=" + mileNewsList +
                ", otherNewsList=" + otherNewsList +
                '}';
    }
}
