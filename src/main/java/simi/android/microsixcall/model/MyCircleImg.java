/*
 * Standalone holder with the same fourteen String fields as FriendCircleInfo.FriendCImgInfoEntity.
 * Every setter stores its argument as given and every getter returns it unchanged, with no parsing
 * or checks, so a field never set reads null.
 */
package simi.android.microsixcall.model;

/**
 * 朋友圈图片信息
 */

public class MyCircleImg {

    private String Id;
    /**
     * FriendCId, UserId and FCDId are separate String ids with no link enforced here; setting one
     * does not change or check the others.
     */
    private String FriendCId;
    private String UserId;
    private String FCDId;
    private String Type;
    private String Description;
    private String PostTime;
    private String PostIp;
    private String FilePath;
    /**
     * IsLock and IsRec are String flags that nothing here interprets; callers compare them as
     * given.
     */
    private String IsLock;
    /**
     * Width, Height and FileSize need parsing before use in size maths: Integer.parseInt("480")
     * gives 480, while a null, empty or decimal value such as "1.5" throws NumberFormatException.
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
