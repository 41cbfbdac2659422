/*
 * Stand-in for easeui's user lookup (easeui is not served here): the users the IM has seen, kept
 * in memory, one EaseUser per name.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class EaseUserUtils {
    private static final Map<String, EaseUser> users = new HashMap<>();

    public static synchronized EaseUser getUserInfo(String username) {
        if (username == null) {
            return null;
        }
        EaseUser user = users.get(username);
        if (user == null) {
            user = new EaseUser(username);
            users.put(username, user);
        }
        return user;
    }
}
