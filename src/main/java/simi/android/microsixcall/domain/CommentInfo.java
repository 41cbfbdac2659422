/*
 * Holds one comment or like notice as eight text fields, each with a plain getter and setter;
 * nothing is parsed, checked or defaulted, so every field reads null until set and keeps whatever
 * string it is given.
 */
package simi.android.microsixcall.domain;

/**
 * A comment or like notice on one of the user's posts.
 */
public class CommentInfo {
    private String phone;
    private String nickname;
    private String head;
    private String content;
    /**
     * The time is kept as the text it arrives in; nothing here parses or orders it.
     */
    private String commenttime;
    /**
     * A string, not a boolean; its values are not interpreted in this class.
     */
    private String isZan;
    private String friendcircledetails;
    private String friendcircleid;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCommenttime() { return commenttime; }
    public void setCommenttime(String commenttime) { this.commenttime = commenttime; }
    public String getIsZan() { return isZan; }
    public void setIsZan(String isZan) { this.isZan = isZan; }
    public String getFriendcircledetails() { return friendcircledetails; }
    public void setFriendcircledetails(String friendcircledetails) { this.friendcircledetails = friendcircledetails; }
    public String getFriendcircleid() { return friendcircleid; }
    public void setFriendcircleid(String friendcircleid) { this.friendcircleid = friendcircleid; }
}
