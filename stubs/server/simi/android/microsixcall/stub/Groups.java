/*
 * Part of the app's server stand-in (see StubServer): group chats. The app creates a group in the
 * IM service and then registers it here with its members (UserAddFGroup); its creator is the first
 * user who registers it. Members are added to the IM group too, as the real server does.
 */
package simi.android.microsixcall.stub;

import com.hyphenate.chat.EMClient;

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
