/*
 * Holds a user's name with a getter and a setter.
 */
package simi.android.microsixcall.model;

/**
 * A user kept in GloableParams.
 */
public class User {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
