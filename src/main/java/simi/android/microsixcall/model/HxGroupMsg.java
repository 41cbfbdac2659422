/*
 * Holds one group's record as Strings. It carries two identifiers, its own Id and a separate
 * HX_GroupId, so a lookup must use whichever one the other side expects. Name, picture, creator,
 * description, the IsPublic, IsApproval and IsLock flags, the member limit and PostDate are all
 * stored and returned unchanged, without validation.
 */
package simi.android.microsixcall.model;

/***
 * group info
 */

public class HxGroupMsg {

    private String Id;
    private String HX_GroupId;
    private String GroupName;
    private String HeadPic;
    private String CreateUserId;
    private String GroupDesc;
    private String IsPublic;
    private String IsApproval;
    /**
     * The member limit is a String, so comparing it with a count needs parsing; as strings,
     * "200".compareTo("50") is negative because '2' sorts before '5'.
     */
    private String Maxuserscount;
    private String PostDate;
    private String IsLock;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setHX_GroupId(String HX_GroupId) {
        this.HX_GroupId = HX_GroupId;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setHeadPic(String HeadPic) {
        this.HeadPic = HeadPic;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public void setGroupDesc(String GroupDesc) {
        this.GroupDesc = GroupDesc;
    }

    public void setIsPublic(String IsPublic) {
        this.IsPublic = IsPublic;
    }

    public void setIsApproval(String IsApproval) {
        this.IsApproval = IsApproval;
    }

    public void setMaxuserscount(String Maxuserscount) {
        this.Maxuserscount = Maxuserscount;
    }

    public void setPostDate(String PostDate) {
        this.PostDate = PostDate;
    }

    public void setIsLock(String IsLock) {
        this.IsLock = IsLock;
    }

    public String getId() {
        return Id;
    }

    public String getHX_GroupId() {
        return HX_GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public String getGroupDesc() {
        return GroupDesc;
    }

    public String getIsPublic() {
        return IsPublic;
    }

    public String getIsApproval() {
        return IsApproval;
    }

    public String getMaxuserscount() {
        return Maxuserscount;
    }

    public String getPostDate() {
        return PostDate;
    }

    public String getIsLock() {
        return IsLock;
    }
}
