/*
 * Serializable data holder pairing a day string with a list of PhotoinfoEntity items. Each item
 * carries a SendUserInfoEntity plus lists of FriendCImgInfoEntity, FriendZanEntity and
 * FriendCommentEntity, all declared as nested static classes. Every field is a String or a list,
 * stored and returned through plain getters and setters, and nothing is parsed, validated or
 * copied. Because AlbumInfo is Serializable, each nested type it reaches must be Serializable too,
 * or Java serialization throws NotSerializableException.
 */
package simi.android.microsixcall.model;

import java.io.Serializable;
import java.util.List;

public class AlbumInfo  implements Serializable {

    /**
     * Kept as a raw string; no date format is applied or checked.
     */
    private String day;

    /**
     * Null until set. getPhotoinfo returns this same list object, so callers that modify it change
     * the stored album.
     */
    private List<PhotoinfoEntity> photoinfo;

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Replaces the whole list reference. Passing null is accepted, and later reads then return
     * null.
     */
    public void setPhotoinfo(List<PhotoinfoEntity> photoinfo) {
        this.photoinfo = photoinfo;
    }

    public String getDay() {
        return day;
    }

    public List<PhotoinfoEntity> getPhotoinfo() {
        return photoinfo;
    }

    /**
     * One entry of the photoinfo list. It is static, so instances need no enclosing AlbumInfo
     * object.
     */
    public static class PhotoinfoEntity implements Serializable  {
        /**
         * Field names keep their mixed capitalisation as written. A reflection-based JSON mapper
         * with no naming policy uses them as keys, so renaming a field changes the key it reads.
         */
        private String Id;
        private String UserId;
        private String MsgContent;
        /**
         * IsLock, like every scalar here, is a String, so callers compare or parse the text
         * themselves.
         */
        private String IsLock;
        private String PostIp;
        /**
         * PostTime is a String; no time zone or format is parsed here.
         */
        private String PostTime;

        /**
         * A single nested object, unlike the three lists below; it is null when never set.
         */
        private SendUserInfoEntity SendUserInfo;
        /**
         * Lower-case sendaddress stands apart from the capitalised fields around it. Under
         * name-based mapping, the key must match that spelling exactly.
         */
        private String sendaddress;

        /**
         * The three lists are stored and returned by reference, with no copying and no
         * null-to-empty replacement, so callers must check for null before iterating.
         */
        private List<FriendCImgInfoEntity> FriendCImgInfo;

        private List<FriendZanEntity> FriendZan;

        private List<FriendCommentEntity> FriendComment;

        public void setSendUserInfo(SendUserInfoEntity SendUserInfo) {
            this.SendUserInfo = SendUserInfo;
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

        public void setSendaddress(String sendaddress) {
            this.sendaddress = sendaddress;
        }

        public String getSendaddress() {
            return sendaddress;
        }

        /**
         * Stores the caller's list itself, so later changes to that list are visible through
         * getFriendCImgInfo.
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
         * Describes the sender of a PhotoinfoEntity. IsMe and Iszan are text values, not booleans,
         * and are stored exactly as given.
         */
        public static class SendUserInfoEntity implements Serializable {
            private String userid;
            private String userhead;
            private String name;
            private String IsMe;
            private String Iszan;
            private String userphone;

            /**
             * Setters only assign. No trimming, empty-string check or null check is made on any
             * field of this class.
             */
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

            public void setUserphone(String userphone) {
                this.userphone = userphone;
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

            /**
             * Returns the IsMe text as stored; compare it as a string, not as a boolean.
             */
            public String getIsMe() {
                return IsMe;
            }

            public String getIszan() {
                return Iszan;
            }

            public String getUserphone() {
                return userphone;
            }
        }

        /**
         * One attached file entry. It repeats Id, UserId, PostTime, PostIp and IsLock from
         * PhotoinfoEntity as separate fields, and no code here keeps them in step with the
         * parent's values.
         */
        public static class FriendCImgInfoEntity implements Serializable  {
            private String Id;
            private String FriendCId;
            private String UserId;
            private String FCDId;
            /**
             * A String field named Type. It is unrelated to java.lang.reflect.Type, which this
             * file does not import.
             */
            private String Type;
            private String Description;
            private String PostTime;
            private String PostIp;
            private String FilePath;
            private String IsLock;
            /**
             * Width, Height and FileSize are strings. Turning them into numbers, e.g.
             * Integer.parseInt("640") giving 640, is left to the caller, which must handle
             * NumberFormatException on non-numeric text.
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
         * Entry of the FriendZan list, holding identifiers, phone and name as strings with plain
         * accessors only.
         */
        public static class FriendZanEntity implements Serializable  {
            private String zanid;
            private String userid;
            private String phone;
            private String name;

            /**
             * Each setter overwrites the previous value with no check, so an empty string and null
             * are both stored as given.
             */
            public void setZanid(String zanid) {
                this.zanid = zanid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getZanid() {
                return zanid;
            }

            public String getUserid() {
                return userid;
            }

            public String getPhone() {
                return phone;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Entry of the FriendComment list, holding sender fields, reply-user fields, the reply
         * text and an isReply flag, all as strings.
         */
        public static class FriendCommentEntity implements Serializable {
            private String commentid;
            private String Senduserid;
            private String SendUsername;
            private String ReplyUserid;
            private String ReplyUsername;
            /**
             * ReplyContent carries the text as given, with no length limit or escaping applied.
             */
            private String ReplyContent;
            /**
             * The field isReply is lower-case, while its accessors are setIsReply and getIsReply.
             * A mapper keyed by field name reads the key isReply.
             */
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
}
