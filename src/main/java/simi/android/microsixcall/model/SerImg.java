package simi.android.microsixcall.model;

/**
 * An image of a news item from the news feed.
 */
public class SerImg {
    private String src;

    public String getSrc() {
        return src;
    }
}
