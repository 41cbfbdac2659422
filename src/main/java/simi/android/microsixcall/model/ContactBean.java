/*
 * Holds one phone contact as read for the lists: its name, number, photo URIs, pinyin, first
 * letter, T9 digits and avatar colour. compareTo orders contacts first by group, then by first
 * letter, then by pinyin. Contacts whose first letter is a single capital A to Z sort before all
 * others.
 */
package simi.android.microsixcall.model;

/**
 * A phone contact as the lists show it. Sorting is by first letter, A to Z with any other ("#",
 * a digit) last, then by pinyin.
 */
public class ContactBean implements Comparable<ContactBean> {
    private int contactId;
    private String displayName;
    private String phoneNum;
    private String sortKey;
    private String lookUpKey;
    private Long photoId;
    private String photoUri;
    private String photoThumbnailUri;
    private String pinyin;
    private String firstL;
    private String t9number;
    private int color;

    public int getContactId() { return contactId; }
    public void setContactId(int contactId) { this.contactId = contactId; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public void setSortKey(String sortKey) { this.sortKey = sortKey; }
    public void setLookUpKey(String lookUpKey) { this.lookUpKey = lookUpKey; }
    public void setPhotoId(Long photoId) { this.photoId = photoId; }
    public String getPhotoUri() { return photoUri; }
    public void setPhotoUri(String photoUri) { this.photoUri = photoUri; }
    public String getPhotoThumbnailUri() { return photoThumbnailUri; }
    public void setPhotoThumbnailUri(String photoThumbnailUri) { this.photoThumbnailUri = photoThumbnailUri; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getFirstL() { return firstL; }
    public void setFirstL(String firstL) { this.firstL = firstL; }
    public String getT9number() { return t9number; }
    public void setT9number(String t9number) { this.t9number = t9number; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    @Override
    public int compareTo(ContactBean another) {
        // A first letter counts as a letter only if it is exactly one character from A to Z. So
        // null, "#", "7" or "ab" all fall into the trailing group.
        boolean hash = firstL == null || !firstL.matches("[A-Z]");
        boolean otherHash = another.firstL == null || !another.firstL.matches("[A-Z]");
        if (hash != otherHash) {
            // For example, "A" against "#" gives -1, so "A" sorts first.
            return hash ? 1 : -1;
        }
        // Within a group, the letters compare as strings. Among the trailing group, "#" (code 35)
        // comes before "1" (code 49), and a null becomes "null".
        int byLetter = String.valueOf(firstL).compareTo(String.valueOf(another.firstL));
        // On the same letter, pinyin decides; a null pinyin compares as the text "null".
        return byLetter != 0 ? byLetter : String.valueOf(pinyin).compareTo(String.valueOf(another.pinyin));
    }
}
