/*
 * Menu entry whose name, link and icon link come from JSON via @SerializedName, plus a localImg
 * int that has no key annotation.
 */
package simi.android.microsixcall.model;

import com.google.gson.annotations.SerializedName;

public class FindMenu {

    @SerializedName("nav_name")
    private String navName;

    @SerializedName("nav_link")
    private String navLink;

    @SerializedName("icon_link")
    private String iconLink;

    private int localImg;

    /**
     * The only constructor takes localImg. Gson, finding no no-argument constructor, creates
     * instances without running it, so parsed entries keep localImg at 0 unless the JSON has a
     * localImg key.
     */
    public FindMenu(int localImg){
        this.localImg = localImg;
    }

    public int getLocalImg() {
        return localImg;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String nav_name) {
        this.navName = nav_name;
    }

    public String getNavLink() {
        return navLink;
    }

    public void setNavLink(String navLink) {
        this.navLink = navLink;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    @Override
    public String toString() {
        return "FindMenu{" +
                "navName='" + navName + '\'' +
                ", navLink='" + navLink + '\'' +
                ", iconLink='" + iconLink + '\'' +
                ", localImg=" + localImg +
                '}';
    }
}
