/*
 * Pairs one conversation's hxid with its flag as text; the setters store any string, null
 * included, without checking it.
 */
package simi.android.microsixcall.domain;

/**
 * A do-not-disturb flag ("1") for one IM conversation.
 */
public class MessageShield {
    private String hxid;
    private String isshield;

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public String getIsshield() {
        return isshield;
    }

    public void setIsshield(String isshield) {
        this.isshield = isshield;
    }
}
