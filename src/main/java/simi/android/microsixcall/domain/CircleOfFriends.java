package simi.android.microsixcall.domain;

/**
 * A new-post notice from one friend.
 */
public class CircleOfFriends {
    private String friendid;

    public String getFriendid() {
        return friendid;
    }
}
