/*
 * Stand-in for the hyphenate IM SDK's group manager (the SDK is not served here): groups kept in
 * memory. The app creates groups and reads them; adding, removing members and dissolving are the
 * calls the app's server makes.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private int nextId = 1;

    public static class EMGroupOptions {
        public int maxUsers = 200;
    }

    /** A new group owned by the signed-in user, with the members. */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            throw new HyphenateException("not logged in");
        }
        EMGroup group = new EMGroup("g" + (nextId++), groupName, owner);
        group.addMember(owner);
        for (String member : allMembers) {
            group.addMember(member);
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException("group not found: " + groupId);
        }
        return group;
    }

    /** The groups the signed-in user is in. */
    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {
                joined.add(group);
            }
        }
        return joined;
    }

    public synchronized void addUsersToGroup(String groupId, String[] members) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            for (String member : members) {
                group.addMember(member);
            }
        }
    }

    public synchronized void removeUserFromGroup(String groupId, String member) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.removeMember(member);
        }
    }

    public synchronized void changeGroupName(String groupId, String name) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.setGroupName(name);
        }
    }

    public synchronized void destroyGroup(String groupId) {
        groups.remove(groupId);
    }
}
