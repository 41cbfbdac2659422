/*
 * Holds one group's record as eleven strings, each read and written through a matching getter and
 * setter. Nothing is checked or converted, so flags such as IsPublic and counts such as
 * Maxuserscount stay as the raw strings they were set with.
 */
package simi.android.microsixcall.model;

public class MyGroupInfo {
	private String Id;// 群组的数据库ID
	/**
	 * Kept apart from Id, which is the database key. Look up by the one that matches your source,
	 * since values of one never match the other.
	 */
	private String HX_GroupId;// 群组的ID
	private String GroupName;// 群组名
	private String HeadPic;// 群组头像
	private String CreateUserId;// 群主用户ID
	private String GroupDesc;// 群描述
	private String IsPublic;// 是否公开
	/**
	 * A flag held as a string, like IsPublic; the values it accepts are not fixed here.
	 */
	private String IsApproval;
	/**
	 * Stored as text, so parse it before comparing it with a member count; as strings, "100" sorts
	 * before "20".
	 */
	private String Maxuserscount;// 群最大人数
	private String PostDate;
	private String IsLock;

	public void setId(String id) {
		Id = id;
	}

	public void setHX_GroupId(String hX_GroupId) {
		HX_GroupId = hX_GroupId;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}

	public void setCreateUserId(String createUserId) {
		CreateUserId = createUserId;
	}

	public void setGroupDesc(String groupDesc) {
		GroupDesc = groupDesc;
	}

	public void setIsPublic(String isPublic) {
		IsPublic = isPublic;
	}

	public void setIsApproval(String isApproval) {
		IsApproval = isApproval;
	}

	public void setMaxuserscount(String maxuserscount) {
		Maxuserscount = maxuserscount;
	}

	public void setPostDate(String postDate) {
		PostDate = postDate;
	}

	public void setIsLock(String isLock) {
		IsLock = isLock;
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
