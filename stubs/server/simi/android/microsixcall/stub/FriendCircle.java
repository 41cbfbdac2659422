/*
 * Part of the app's server stand-in (see StubServer): the friend circle. Posts with their photos,
 * likes and comments, each user's cover, the feed of a user and of their friends, one user's
 * album by day. A like or comment on someone's post notifies its author through the IM stand-in
 * (a command message "action_comment"), as the real server does.
 */
package simi.android.microsixcall.stub;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.http.Constants;

class FriendCircle {
    static class Post {
        final String id;
        final StubServer.User author;
        final String content;
        final String address;
        final String time;
        final List<String> images = new ArrayList<>();
        /** like id to the user who likes */
        final Map<String, StubServer.User> likes = new LinkedHashMap<>();
        /** comments: id, sender phone, reply-to phone, text, "0" comment or "1" reply */
        final List<String[]> comments = new ArrayList<>();

        Post(String id, StubServer.User author, String content, String address, String time) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.address = address;
            this.time = time;
        }
    }

    private final StubServer server;
    private final List<Post> posts = new ArrayList<>();
    private int nextId = 1;

    FriendCircle(StubServer server) {
        this.server = server;
        server.actions.put("SendDynamic", this::send);
        server.actions.put("GetMyFriendCircle", this::feed);
        server.actions.put("GetUserFriendCircleLSList", this::album);
        server.actions.put("SendFriendDetailZan", this::like);
        server.actions.put("SendFriendDetailContent", this::comment);
        server.actions.put("DeleteMyReply", this::deleteReply);
        server.actions.put("DeleteFriendCircle", this::deletePost);
        server.actions.put("UploadFriendCircleBg", this::cover);
    }

    synchronized List<Post> postsOf(StubServer.User user) {
        List<Post> mine = new ArrayList<>();
        for (Post post : posts) {
            if (post.author == user) {
                mine.add(post);
            }
        }
        return mine;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Post find(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }

    /** A post as the viewer sees it. */
    JSONObject json(Post post, StubServer.User viewer) throws JSONException {
        JSONObject sender = new JSONObject().put("userid", post.author.id).put("userhead", post.author.head)
                .put("name", post.author.name).put("userphone", post.author.phone)
                .put("IsMe", post.author == viewer ? "1" : "0")
                .put("Iszan", post.likes.containsValue(viewer) ? "1" : "0");
        JSONArray images = new JSONArray();
        for (String path : post.images) {
            images.put(new JSONObject().put("Id", String.valueOf(images.length() + 1)).put("FriendCId", post.id)
                    .put("UserId", post.author.id).put("FilePath", path).put("Type", "0"));
        }
        JSONArray likes = new JSONArray();
        for (Map.Entry<String, StubServer.User> like : post.likes.entrySet()) {
            likes.put(new JSONObject().put("zanid", like.getKey()).put("userid", like.getValue().id)
                    .put("name", like.getValue().name).put("phone", like.getValue().phone));
        }
        JSONArray comments = new JSONArray();
        for (String[] c : post.comments) {
            StubServer.User from = server.user(c[1]);
            StubServer.User to = server.user(c[2]);
            comments.put(new JSONObject().put("commentid", c[0]).put("Senduserid", from.id).put("SendUsername", from.name)
                    .put("ReplyUserid", to.id).put("ReplyUsername", to.name).put("ReplyContent", c[3]).put("isReply", c[4]));
        }
        return new JSONObject().put("Id", post.id).put("UserId", post.author.id).put("MsgContent", post.content)
                .put("IsLock", "0").put("PostIp", "").put("PostTime", post.time).put("sendaddress", post.address)
                .put("SendUserInfo", sender).put("FriendCImgInfo", images).put("FriendZan", likes).put("FriendComment", comments);
    }

    private String cover(StubServer.User user) {
        return user.cover == null ? "" : Constants.ALIYUNIMGURL + user.cover;
    }

    private JSONObject send(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        if (user == null) {
            return StubServer.fail("请重新登录");
        }
        String content = p.get("dycontent") == null ? "" : p.get("dycontent");
        String images = p.get("ImgPath") == null ? "" : p.get("ImgPath");
        if (content.isEmpty() && images.isEmpty()) {
            return StubServer.fail("内容不能为空");
        }
        Post post = new Post(String.valueOf(nextId++), user, content, p.get("address") == null ? "" : p.get("address"), now());
        for (String path : images.split("\\|@\\|")) {
            if (!path.isEmpty()) {
                post.images.add(path);
            }
        }
        posts.add(0, post);
        return StubServer.ok();
    }

    private JSONObject feed(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        if (user == null) {
            return StubServer.fail("请重新登录");
        }
        List<Post> visible = new ArrayList<>();
        for (Post post : posts) {
            if (post.author == user || user.friends.contains(post.author.phone)) {
                visible.add(post);
            }
        }
        JSONArray list = new JSONArray();
        for (Post post : StubServer.page(visible, p.get("pageIndex"), p.get("pageSize"))) {
            list.put(json(post, user));
        }
        return StubServer.ok().put("FriendCircleBigImg", cover(user)).put("FriendCircleList", list.toString());
    }

    private JSONObject album(Map<String, String> p) throws JSONException {
        StubServer.User viewer = server.byToken(p.get("token"));
        StubServer.User owner = server.user(p.get("userphone"));
        if (viewer == null || owner == null) {
            return StubServer.fail("用户不存在");
        }
        JSONArray days = new JSONArray();
        JSONObject day = null;
        for (Post post : StubServer.page(postsOf(owner), p.get("pageIndex"), p.get("pageSize"))) {
            String date = post.time.substring(0, 10);
            if (day == null || !date.equals(day.getString("day"))) {
                day = new JSONObject().put("day", date).put("photoinfo", new JSONArray());
                days.put(day);
            }
            day.getJSONArray("photoinfo").put(json(post, viewer));
        }
        return StubServer.ok().put("FriendCircleBigImg", cover(owner)).put("FriendCircleList", days.toString());
    }

    /** Tells the post's author, unless the author did it. */
    private void notifyAuthor(Post post, StubServer.User from, String text, boolean like) throws JSONException {
        if (post.author == from) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody("action_comment"));
        message.setFrom("admin");
        message.setTo(post.author.phone);
        message.setAttribute("phone", from.phone);
        message.setAttribute("nickname", from.name);
        message.setAttribute("head", from.head);
        message.setAttribute("content", text);
        message.setAttribute("time", now());
        message.setAttribute("iszan", like ? "1" : "0");
        message.setAttribute("circlecontent", json(post, post.author).toString());
        message.setAttribute("friendcircleid", post.id);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private JSONObject like(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        Post post = find(p.get("FriendCId"));
        if (user == null || post == null) {
            return StubServer.fail("动态不存在");
        }
        if (post.likes.containsValue(user)) {
            return StubServer.fail("已经赞过了");
        }
        String likeId = "z" + nextId++;
        post.likes.put(likeId, user);
        notifyAuthor(post, user, "", true);
        return StubServer.ok().put("commentid", likeId);
    }

    private JSONObject comment(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        Post post = find(p.get("FriendCId"));
        StubServer.User to = server.byId(p.get("replyToUserId"));
        String text = p.get("replyContent");
        if (user == null || post == null || to == null || text == null || text.isEmpty()) {
            return StubServer.fail("评论失败");
        }
        String id = "c" + nextId++;
        post.comments.add(new String[]{id, user.phone, to.phone, text, "1".equals(p.get("type")) ? "1" : "0"});
        notifyAuthor(post, user, text, false);
        return StubServer.ok().put("commentid", id);
    }

    /** Removes the user's own like or comment. */
    private JSONObject deleteReply(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        String id = p.get("CommentId");
        for (Post post : posts) {
            if (post.likes.get(id) == user && user != null) {
                post.likes.remove(id);
                return StubServer.ok();
            }
            for (String[] c : post.comments) {
                if (c[0].equals(id) && user != null && c[1].equals(user.phone)) {
                    post.comments.remove(c);
                    return StubServer.ok();
                }
            }
        }
        return StubServer.fail("删除失败");
    }

    private JSONObject deletePost(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        Post post = find(p.get("friendCiId"));
        if (post == null || post.author != user) {
            return StubServer.fail("只能删除自己的动态");
        }
        posts.remove(post);
        return StubServer.ok();
    }

    private JSONObject cover(Map<String, String> p) throws JSONException {
        StubServer.User user = server.byToken(p.get("token"));
        if (user == null) {
            return StubServer.fail("请重新登录");
        }
        user.cover = p.get("ImgPath");
        return StubServer.ok();
    }
}
