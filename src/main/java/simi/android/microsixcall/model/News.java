package simi.android.microsixcall.model;

import java.util.List;

/**
 * A news row of the find page: title, summary, time ("yyyy-MM-dd HH:mm"), cover and the page it
 * opens.
 */
public class News {
    private String title;
    private String seoTitle;
    private String time;
    private String imgUrl;
    private String linkUrl;
    private List<SerImg> imgs;

    public String getTitle() {
        return title;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<SerImg> getImgs() {
        return imgs;
    }

    public void setImgs(List<SerImg> imgs) {
        this.imgs = imgs;
    }
}
