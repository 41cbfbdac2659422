/*
 * Stand-in for the hyphenate IM client (the SDK is not served here): a small in-memory IM.
 * Accounts are created with createAccount (the app's server does this for its users); login checks
 * the password. Callbacks run on the calling thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    public static final int USER_NOT_FOUND = 204;
    public static final int INVALID_PASSWORD = 202;
    private static final EMClient instance = new EMClient();
    private static final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
    }

    public synchronized void createAccount(String username, String password) {
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        String known;
        synchronized (this) {
            known = accounts.get(username);
            if (known != null && known.equals(password)) {
                currentUser = username;
            }
        }
        if (known == null) {
            callback.onError(USER_NOT_FOUND, "User dosn't exist");
        } else if (!known.equals(password)) {
            callback.onError(INVALID_PASSWORD, "invalid password");
        } else {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }
}
