/*
 * Part of the app's server stand-in (see StubServer): friends and friend requests. A request waits
 * ("1") until the other user accepts ("0") or refuses ("2") it; accepted friends are kept in both
 * users' friend sets. Each user may give a friend a remark name. A user's newest friend-circle
 * photos are shown to the user and their friends; users are found by phone or name, and nearby
 * by the places they last searched from. Users are named by id or by phone.
 */
package simi.android.microsixcall.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Friends {
    static class Request {
        final StubServer.User from;
        final StubServer.User to;
        final String addMsg;
        final String time;
        String state = "1";

        Request(StubServer.User from, StubServer.User to, String addMsg) {
            this.from = from;
            this.to = to;
            this.addMsg = addMsg;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    private final StubServer server;
    private final List<Request> requests = new ArrayList<>();
    /** phone to the user's last known {latitude, longitude} */
    private final Map<String, double[]> places = new HashMap<>();
    /** "owner phone>friend phone" to the owner's remark for the friend */
    private final Map<String, String> remarks = new HashMap<>();

    Friends(StubServer server) {
        this.server = server;
        server.actions.put("AddFriend", this::add);
        server.actions.put("ValidFriend", this::valid);
        server.actions.put("DeleteFriend", this::delete);
        server.actions.put("UpdateFriendNickName", this::remark);
        server.actions.put("GetUserNewPhoto", this::photos);
        server.actions.put("GetFriendListByState", this::list);
        server.actions.put("GetUserListByNameKey", this::search);
        server.actions.put("GetDistributorList", this::nearby);
    }

    StubServer.User other(String idOrPhone) {
        StubServer.User user = server.user(idOrPhone);
        return user != null ? user : server.byId(idOrPhone);
    }

    private Request request(StubServer.User from, StubServer.User to) {
        for (Request request : requests) {
            if (request.from == from && request.to == to) {
                return request;
            }
        }
        return null;
    }

    /** The name the owner sees for the friend: the remark, else the friend's own name. */
    String nameFor(StubServer.User owner, StubServer.User friend) {
        String remark = remarks.get(owner.phone + ">" + friend.phone);
        return remark != null ? remark : friend.name;
    }

    private JSONObject add(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        StubServer.User to = other(p.get("friendUserID"));
        if (me == null) {
            return StubServer.fail("请重新登录");
        } else if (to == null || to == me) {
            return StubServer.fail("用户不存在");
        } else if (me.friends.contains(to.phone)) {
            return StubServer.fail("已经是好友");
        }
        requests.remove(request(me, to));
        requests.add(new Request(me, to, p.get("addMsg")));
        return StubServer.ok();
    }

    private JSONObject valid(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        StubServer.User from = other(p.get("friendUserID"));
        Request request = me == null || from == null ? null : request(from, me);
        if (request == null || !"1".equals(request.state)) {
            return StubServer.fail("没有好友请求");
        }
        request.state = "0".equals(p.get("validType")) ? "0" : "2";
        if ("0".equals(request.state)) {
            me.friends.add(from.phone);
            from.friends.add(me.phone);
        }
        return StubServer.ok();
    }

    private JSONObject delete(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        StubServer.User friend = other(p.get("friendUserID"));
        if (me == null || friend == null || !me.friends.contains(friend.phone)) {
            return StubServer.fail("不是好友");
        }
        me.friends.remove(friend.phone);
        friend.friends.remove(me.phone);
        requests.remove(request(me, friend));
        requests.remove(request(friend, me));
        return StubServer.ok();
    }

    private JSONObject remark(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        StubServer.User friend = other(p.get("userphone"));
        if (me == null || friend == null || !me.friends.contains(friend.phone)) {
            return StubServer.fail("不是好友");
        }
        remarks.put(me.phone + ">" + friend.phone, p.get("nickName"));
        return StubServer.ok();
    }

    /** The owner's four newest friend-circle photos, for the owner and their friends. */
    private JSONObject photos(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        StubServer.User owner = other(p.get("Fphone"));
        if (me == null || owner == null) {
            return StubServer.fail("用户不存在");
        }
        JSONArray list = new JSONArray();
        if (owner == me || me.friends.contains(owner.phone)) {
            List<FriendCircle.Post> posts = server.circle.postsOf(owner);
            for (int i = posts.size() - 1; i >= 0 && list.length() < 4; i--) {
                for (String path : posts.get(i).images) {
                    if (list.length() < 4) {
                        list.put(new JSONObject().put("FilePath", path));
                    }
                }
            }
        }
        return StubServer.ok().put("friendcircleimgList", list.toString());
    }

    /** Records where the user is and lists the others within 5 km, nearest first, with the distance. */
    private JSONObject nearby(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        if (me == null) {
            return StubServer.fail("请重新登录");
        }
        final double[] here = {Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon"))};
        places.put(me.phone, here);
        List<String> near = new ArrayList<>();
        for (Map.Entry<String, double[]> place : places.entrySet()) {
            if (!place.getKey().equals(me.phone) && metres(here, place.getValue()) <= 5000) {
                near.add(place.getKey());
            }
        }
        java.util.Collections.sort(near, (a, b) -> Long.compare(metres(here, places.get(a)), metres(here, places.get(b))));
        JSONArray list = new JSONArray();
        for (String phone : near) {
            StubServer.User user = server.user(phone);
            list.put(new JSONObject().put("Id", user.id).put("phone", user.phone).put("name", user.name)
                    .put("headportrait", user.head).put("juli", metres(here, places.get(phone)) + "米")
                    .put("isfriend", me.friends.contains(phone) ? "1" : "0"));
        }
        return StubServer.ok().put("userlist", list.toString());
    }

    private static long metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Other users whose phone or name holds nameKey, a page at a time; ismyfriend "1" for friends. */
    private JSONObject search(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        String key = p.get("nameKey");
        if (me == null) {
            return StubServer.fail("请重新登录");
        }
        List<JSONObject> found = new ArrayList<>();
        for (StubServer.User user : server.allUsers()) {
            if (user != me && key != null && !key.isEmpty() && (user.phone.contains(key) || user.name.contains(key))) {
                found.add(new JSONObject().put("Id", user.id).put("phone", user.phone).put("name", user.name)
                        .put("headportrait", user.head).put("ismyfriend", me.friends.contains(user.phone) ? "1" : "0"));
            }
        }
        JSONArray list = new JSONArray(StubServer.page(found, p.get("pageIndex"), p.get("pageSize")));
        return StubServer.ok().put("userList", list.toString());
    }

    /** Friends ("0"), and with validType "-1" also requests to me; names filtered by nameKey. */
    private JSONObject list(Map<String, String> p) throws JSONException {
        StubServer.User me = server.byToken(p.get("token"));
        if (me == null) {
            return StubServer.fail("请重新登录");
        }
        String key = p.get("nameKey") == null ? "" : p.get("nameKey");
        JSONArray list = new JSONArray();
        if ("-1".equals(p.get("validType"))) {
            for (Request request : requests) {
                if (request.to == me && !"0".equals(request.state) && request.from.name.contains(key)) {
                    list.put(row(me, request.from, request.state, request.addMsg, request.time, request.from.name));
                }
            }
        }
        for (String phone : me.friends) {
            StubServer.User friend = server.user(phone);
            String name = nameFor(me, friend);
            if (name.contains(key) || phone.contains(key)) {
                Request request = request(friend, me) != null ? request(friend, me) : request(me, friend);
                list.put(row(me, friend, "0", request == null ? "" : request.addMsg, request == null ? "" : request.time, name));
            }
        }
        return StubServer.ok().put("FriendList", list.toString());
    }

    private static JSONObject row(StubServer.User me, StubServer.User other, String state, String msg, String time,
                                  String name) throws JSONException {
        JSONObject info = new JSONObject().put("Id", other.id).put("name", other.name)
                .put("headportrait", other.head).put("phone", other.phone);
        return new JSONObject().put("Id", me.id + "-" + other.id).put("UserId", me.id).put("FriendId", other.id)
                .put("State", state).put("descript", msg).put("PostTime", time).put("NickName", name)
                .put("FriendInfo", info);
    }
}
