/*
 * Part of the app's server stand-in (see StubServer): group chats. The app creates a group in the
 * IM service and then registers it here with its members (UserAddFGroup); its creator is the first
 * user who registers it. Members have a nickname in the group. The creator renames the group,
 * removes members or dissolves it; others leave it. Each change is made in the IM group too, as
 * the real server does.
 */
package simi.android.microsixcall.stub;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Groups {
    static class Group {
        final String id;
        final StubServer.User creator;
        final List<StubServer.User> members = new ArrayList<>();
        /** phone to the member's nickname in the group */
        final Map<String, String> nicknames = new java.util.HashMap<>();

        Group(String id, StubServer.User creator) {
            this.id = id;
            this.creator = creator;
            members.add(creator);
        }
    }

    private final StubServer server;
    final Map<String, Group> groups = new LinkedHashMap<>();

    Groups(StubServer server) {
        this.server = server;
        server.actions.put("UserAddFGroup", this::addMembers);
        server.actions.put("GetGroupUserList", this::members);
        server.actions.put("KickOutUser", this::kick);
        server.actions.put("UpdateGroupInfo", this::rename);
        server.actions.put("UpdateGroupNickname", this::nickname);
        server.actions.put("QuitGroup", this::quit);
        server.actions.put("UserDeletetGroup", this::dissolve);
    }

    private static EMGroupManager im() {
        return EMClient.getInstance().groupManager();
    }

    /** The group if the token's user is in it, else null. */
    private Group mine(Map<String, String> p) {
        StubServer.User me = server.byToken(p.get("token"));
        Group group = groups.get(p.get("groupId"));
        return group != null && group.members.contains(me) ? group : null;
    }

    private String nickname(Group group, StubServer.User user) {
        String nickname = group.nicknames.get(user.phone);
        return nickname != null ? nickname : user.name;
    }

    private JSONObject members(Map<String, String> p) throws JSONException {
        Group group = mine(p);
        if (group == null) {
            return StubServer.fail("不是群成员");
        }
        StubServer.User me = server.byToken(p.get("token"));
        JSONArray list = new JSONArray();
        for (StubServer.User user : group.members) {
            list.put(new JSONObject().put("GroupId", group.id).put("UserID", user.id).put("userphone", user.phone)
                    .put("username", user.name).put("userhead", user.head).put("GroupNickName", nickname(group, user))
                    .put("IsAdministator", user == group.creator ? "1" : "0")
                    .put("ismyfriend", me.friends.contains(user.phone) ? "1" : "0"));
        }
        return StubServer.ok().put("Groupname", im().getGroup(group.id).getGroupName())
                .put("CreateUserPhone", group.creator.phone).put("MyNickName", nickname(group, me))
                .put("GroupmembersList", list.toString());
    }

    private JSONObject kick(Map<String, String> p) throws JSONException {
        Group group = mine(p);
        StubServer.User user = server.user(p.get("userphone"));
        if (group == null || group.creator != server.byToken(p.get("token")) || user == group.creator
                || !group.members.remove(user)) {
            return StubServer.fail("无权操作");
        }
        im().removeUserFromGroup(group.id, user.phone);
        return StubServer.ok();
    }

    private JSONObject rename(Map<String, String> p) throws JSONException {
        Group group = mine(p);
        if (group == null || group.creator != server.byToken(p.get("token"))) {
            return StubServer.fail("无权操作");
        }
        im().changeGroupName(group.id, p.get("groupName"));
        return StubServer.ok();
    }

    private JSONObject nickname(Map<String, String> p) throws JSONException {
        Group group = mine(p);
        if (group == null) {
            return StubServer.fail("不是群成员");
        }
        group.nicknames.put(server.byToken(p.get("token")).phone, p.get("groupnickName"));
        return StubServer.ok();
    }

    private JSONObject quit(Map<String, String> p) throws JSONException {
        Group group = mine(p);
        StubServer.User me = server.byToken(p.get("token"));
        if (group == null || group.creator == me) {
            return StubServer.fail("无权操作");
        }
        group.members.remove(me);
        im().removeUserFromGroup(group.id, me.phone);
        return StubServer.ok();
    }

    private JSONObject dissolve(Map<String, String> p) throws JSONException {
        Group group = mine(p);
        if (group == null || group.creator != server.byToken(p.get("token"))) {
            return StubServer.fail("无权操作");
        }
        groups.remove(group.id);
        im().destroyGroup(group.id);
        return StubServer.ok();
    }

    private JSONObject addMembers(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        String groupId = p.get("groupId");
        if (me == null) {
            return StubServer.fail("请重新登录");
        }
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId, me);
            groups.put(groupId, group);
        } else if (!group.members.contains(me)) {
            return StubServer.fail("不是群成员");
        }
        List<String> phones = new ArrayList<>();
        for (String member : p.get("membersIdList").split(",")) {
            StubServer.User user = server.friends.other(member);
            if (user != null && !group.members.contains(user)) {
                group.members.add(user);
                phones.add(user.phone);
            }
        }
        EMClient.getInstance().groupManager().addUsersToGroup(groupId, phones.toArray(new String[phones.size()]));
        return StubServer.ok();
    }
}
