package simi.android.microsixcall.model;

/**
 * One banner of a carousel: its image and the page it opens.
 */
public class Banner {
    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
