/*
 * Holds one friend-circle post as plain mutable fields: the post's own text and metadata, the
 * sender's profile in a SendUserInfoEntity, and three lists of nested entities
 * (FriendCImgInfoEntity, FriendZanEntity, FriendCommentEntity). Every setter stores its argument
 * unchanged and every getter returns the stored reference. Nothing is validated, converted or
 * copied, so a field that is never set reads back as null. No call order is required: callers fill
 * an instance through the setters, or any other way that sets the fields, and then read it through
 * the getters.
 */
package simi.android.microsixcall.model;

import java.util.List;

/**
 * Friend circle info.
 */
public class FriendCircleInfo {
    private String Id;
    private String UserId;
    private String MsgContent;
    /**
     * Kept as a String rather than a boolean; nothing in this class checks or interprets its
     * value, so any meaning comes from whoever compares it.
     */
    private String IsLock;
    private String PostIp;
    /**
     * The post time stays an unparsed String in whatever format was stored; sorting these as
     * strings only matches time order if every value shares one fixed-width format.
     */
    private String PostTime;
    /**
     * Unlike its neighbours this field starts lower-case, while its accessors are still named
     * getSendaddress and setSendaddress.
     */
    private String sendaddress;
    /**
     * Null until setSendUserInfo is called, and getSendUserInfo then returns null, so reading the
     * sender's name needs a null check first.
     */
    private SendUserInfoEntity SendUserInfo;
    /**
     * The three list fields hold whatever list object was passed in, not a copy, and stay null,
     * not empty, when never set; a post with no entries can therefore read as either null or an
     * empty list.
     */
    private List<FriendCImgInfoEntity> FriendCImgInfo;
    private List<FriendZanEntity> FriendZan;
    private List<FriendCommentEntity> FriendComment;

    public void setSendUserInfo(SendUserInfoEntity SendUserInfo) {
        this.SendUserInfo = SendUserInfo;
    }

    public void setSendaddress(String sendaddress) {
        this.sendaddress = sendaddress;
    }

    public String getSendaddress() {
        return sendaddress;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setMsgContent(String MsgContent) {
        this.MsgContent = MsgContent;
    }

    public void setIsLock(String IsLock) {
        this.IsLock = IsLock;
    }

    public void setPostIp(String PostIp) {
        this.PostIp = PostIp;
    }

    public void setPostTime(String PostTime) {
        this.PostTime = PostTime;
    }

    /**
     * The caller's list object is stored itself, so later adds or removes on that list, through
     * either reference, show up in this post.
     */
    public void setFriendCImgInfo(List<FriendCImgInfoEntity> FriendCImgInfo) {
        this.FriendCImgInfo = FriendCImgInfo;
    }

    public void setFriendZan(List<FriendZanEntity> FriendZan) {
        this.FriendZan = FriendZan;
    }

    public void setFriendComment(List<FriendCommentEntity> FriendComment) {
        this.FriendComment = FriendComment;
    }

    public SendUserInfoEntity getSendUserInfo() {
        return SendUserInfo;
    }

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public String getIsLock() {
        return IsLock;
    }

    public String getPostIp() {
        return PostIp;
    }

    public String getPostTime() {
        return PostTime;
    }

    /**
     * Returns the live list, so changing it from outside changes this object's content directly.
     */
    public List<FriendCImgInfoEntity> getFriendCImgInfo() {
        return FriendCImgInfo;
    }

    public List<FriendZanEntity> getFriendZan() {
        return FriendZan;
    }

    public List<FriendCommentEntity> getFriendComment() {
        return FriendComment;
    }

    /**
     * Static nested type, so it can be created without a FriendCircleInfo and keeps no reference
     * to one; IsMe and Iszan are String flags that nothing here interprets.
     */
    public static class SendUserInfoEntity {
        private String userid;
        private String userhead;
        private String name;
        private String IsMe;
        private String Iszan;
        private String userphone;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsMe(String IsMe) {
            this.IsMe = IsMe;
        }

        public void setIszan(String Iszan) {
            this.Iszan = Iszan;
        }

        public String getUserid() {
            return userid;

        }


        public String getUserhead() {
            return userhead;
        }

        public String getName() {
            return name;
        }


        public String getIsMe() {
            return IsMe;
        }

        public String getIszan() {
            return Iszan;

        }

        /**
         * The userphone accessors sit apart from the others but behave the same way: the value is
         * stored and returned unchanged.
         */
        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getUserphone() {
            return userphone;
        }
    }

    /**
     * Has the same fourteen fields, with the same names and String types, as MyCircleImg, yet the
     * two types are unrelated; one cannot be assigned to the other, and converting means copying
     * each field.
     */
    public static class FriendCImgInfoEntity {
        private String Id;
        private String FriendCId;
        private String UserId;
        private String FCDId;
        private String Type;
        private String Description;
        private String PostTime;
        private String PostIp;
        private String FilePath;
        private String IsLock;
        /**
         * Width, Height and FileSize are Strings, so arithmetic needs parsing:
         * Integer.parseInt("640") gives 640, while a null or non-numeric value such as "640px"
         * throws NumberFormatException.
         */
        private String Width;
        private String Height;
        private String FileSize;
        private String IsRec;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setFriendCId(String FriendCId) {
            this.FriendCId = FriendCId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setFCDId(String FCDId) {
            this.FCDId = FCDId;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setPostTime(String PostTime) {
            this.PostTime = PostTime;
        }

        public void setPostIp(String PostIp) {
            this.PostIp = PostIp;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public void setIsLock(String IsLock) {
            this.IsLock = IsLock;
        }

        public void setWidth(String Width) {
            this.Width = Width;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public void setFileSize(String FileSize) {
            this.FileSize = FileSize;
        }

        public void setIsRec(String IsRec) {
            this.IsRec = IsRec;
        }

        public String getId() {
            return Id;
        }

        public String getFriendCId() {
            return FriendCId;
        }

        public String getUserId() {
            return UserId;
        }

        public String getFCDId() {
            return FCDId;
        }

        public String getType() {
            return Type;
        }

        public String getDescription() {
            return Description;
        }

        public String getPostTime() {
            return PostTime;
        }

        public String getPostIp() {
            return PostIp;
        }

        public String getFilePath() {
            return FilePath;
        }

        public String getIsLock() {
            return IsLock;
        }

        public String getWidth() {
            return Width;
        }

        public String getHeight() {
            return Height;
        }

        public String getFileSize() {
            return FileSize;
        }

        public String getIsRec() {
            return IsRec;
        }
    }

    /**
     * One entry of the FriendZan list. There is no equals or hashCode override, so two entries
     * with the same zanid are still different objects, the list can hold both, and contains() or
     * remove(Object) match only the same instance.
     */
    public static class FriendZanEntity {
        private String zanid;
        private String userid;
        private String name;
        private String phone;

        public void setZanid(String zanid) {
            this.zanid = zanid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getZanid() {
            return zanid;
        }

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * One entry of the FriendComment list, naming a sender and a reply target by id and name.
     * isReply is stored on its own: nothing here ties it to whether ReplyUserid or ReplyUsername
     * is set, so the two can disagree.
     */
    public static class FriendCommentEntity {

        private String commentid;
        private String Senduserid;
        private String SendUsername;
        private String ReplyUserid;
        private String ReplyUsername;
        private String ReplyContent;
        private String isReply;

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public void setSenduserid(String Senduserid) {
            this.Senduserid = Senduserid;
        }

        public void setSendUsername(String SendUsername) {
            this.SendUsername = SendUsername;
        }

        public void setReplyUserid(String ReplyUserid) {
            this.ReplyUserid = ReplyUserid;
        }

        public void setReplyUsername(String ReplyUsername) {
            this.ReplyUsername = ReplyUsername;
        }

        public void setReplyContent(String ReplyContent) {
            this.ReplyContent = ReplyContent;
        }

        public void setIsReply(String isReply) {
            this.isReply = isReply;
        }

        public String getCommentid() {
            return commentid;
        }

        public String getSenduserid() {
            return Senduserid;
        }

        public String getSendUsername() {
            return SendUsername;
        }

        public String getReplyUserid() {
            return ReplyUserid;
        }

        public String getReplyUsername() {
            return ReplyUsername;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public String getIsReply() {
            return isReply;
        }
    }
}
