/*
 * Holds one member of a group: the membership fields (group and user ids, group nickname, join
 * state and time, IsAdministator, PassOrInviteUserId) plus display fields (userhead, username,
 * userphone, ismyfriend). All of them are Strings that are stored and returned unchanged, and any
 * field never set reads back as null.
 */
package simi.android.microsixcall.model;

/**
 * group member info
 */
public class GroupMembersInfo {

    private String Id;
    private String GroupId;
    private String UserID;
    private String GroupNickName;
    /**
     * JoinState, IsAdministator and ismyfriend are String flags; nothing here checks their values,
     * so "1", "true" or null all pass through as given.
     */
    private String JoinState;
    private String IsAdministator;
    /**
     * The join time stays an unparsed String, so any ordering or date arithmetic depends on the
     * caller parsing it in the format it was given.
     */
    private String JoinTime;
    private String PassOrInviteUserId;
    private String userhead;
    private String ismyfriend;
    private String userphone;
    private String username;

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public void setIsmyfriend(String ismyfriend) {
        this.ismyfriend = ismyfriend;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setGroupNickName(String GroupNickName) {
        this.GroupNickName = GroupNickName;
    }

    public void setJoinState(String JoinState) {
        this.JoinState = JoinState;
    }

    public void setIsAdministator(String IsAdministator) {
        this.IsAdministator = IsAdministator;
    }

    public void setJoinTime(String JoinTime) {
        this.JoinTime = JoinTime;
    }

    public void setPassOrInviteUserId(String PassOrInviteUserId) {
        this.PassOrInviteUserId = PassOrInviteUserId;
    }

    public String getUserhead() {
        return userhead;
    }

    public String getIsmyfriend() {
        return ismyfriend;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getUsername() {
        return username;
    }

    public String getId() {
        return Id;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getUserID() {
        return UserID;
    }

    public String getGroupNickName() {
        return GroupNickName;
    }

    public String getJoinState() {
        return JoinState;
    }

    public String getIsAdministator() {
        return IsAdministator;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public String getPassOrInviteUserId() {
        return PassOrInviteUserId;
    }
}
