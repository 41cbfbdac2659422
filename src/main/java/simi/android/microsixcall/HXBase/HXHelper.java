/*
 * Sets up the IM client and keeps one in-memory EaseUser per user name, which easeui reads through
 * the profile provider set in init. init must run first, because it prepares PreferenceManager,
 * which getCurrentUserName and getUserInfo read. getUserInfo creates each user only once and fills
 * in nick and avatar only for the signed-in user. loadFriends later overwrites nick and avatar on
 * the same cached objects, so screens that ask again see the friend data. Incoming command
 * messages with the comment action are stored as CommentInfo rows.
 */
package simi.android.microsixcall.HXBase;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.Utils.PreferenceManager;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.db.CommentInfoDao;
import simi.android.microsixcall.domain.CommentInfo;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendInfo;

/**
 * Sets up the IM client, keeps the signed-in IM user's name and provides the users easeui shows:
 * the signed-in user with the nick and avatar stored in PreferenceManager, and the user's friends as
 * loadFriends reads them from the server. A friend-circle notice
 * (a command message with action Constant.ACTION_COMMENT) is kept as a CommentInfo.
 */
public class HXHelper {
    private static HXHelper instance;
    /**
     * Keyed by user name. An entry, once made, is reused and only its fields change; it is never
     * replaced.
     */
    private final Map<String, EaseUser> users = new HashMap<>();
    private String username;
    private EMMessageListener messageListener;

    public static synchronized HXHelper getInstance() {
        if (instance == null) {
            instance = new HXHelper();
        }
        return instance;
    }

    public void init(final Context context) {
        PreferenceManager.init(context);
        EMClient.getInstance().init(context, new EMOptions());
        // The listener from an earlier init is dropped before a new one is made, so a repeated
        // init does not save each comment twice.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // The body is cast to a command body, and messages with any other action are
                    // passed over.
                    if (Constant.ACTION_COMMENT.equals(((EMCmdMessageBody) message.getBody()).action())) {
                        CommentInfo info = new CommentInfo();
                        info.setPhone(message.getStringAttribute("phone", ""));
                        info.setNickname(message.getStringAttribute("nickname", ""));
                        info.setHead(message.getStringAttribute("head", ""));
                        info.setContent(message.getStringAttribute("content", ""));
                        info.setCommenttime(message.getStringAttribute("time", ""));
                        // Missing attributes become empty strings, except iszan, which defaults to
                        // "0".
                        info.setIsZan(message.getStringAttribute("iszan", "0"));
                        info.setFriendcircledetails(message.getStringAttribute("circlecontent", ""));
                        info.setFriendcircleid(message.getStringAttribute("friendcircleid", ""));
                        new CommentInfoDao(context).saveMessage(info);
                    }
                }
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String name) {
                return getUserInfo(name);
            }
        });
    }

    /**
     * Synchronized so that concurrent lookups never create two EaseUser objects for one name.
     */
    private synchronized EaseUser getUserInfo(String name) {
        EaseUser user = users.get(name);
        if (user == null) {
            user = new EaseUser(name);
            // Only the signed-in user's entry gets the stored nick and avatar, and only when the
            // entry is first created; an empty stored nick is set as null. A nick stored later
            // does not reach an entry that is already cached.
            if (name.equals(getCurrentUserName())) {
                String nick = PreferenceManager.getInstance().getCurrentUserNick();
                user.setNick(TextUtils.isEmpty(nick) ? null : nick);
                user.setAvatar(PreferenceManager.getInstance().getCurrentUserAvatar());
            }
            users.put(name, user);
        }
        return user;
    }

    /** Reads the signed-in user's friends (GetFriendListByState): nick = remark or name, avatar = head. */
    public void loadFriends() {
        Map<String, String> map = new HashMap<>();
        // With no stored token, an empty string is sent.
        map.put("token", PreferenceUtils.getInstance().getToken(""));
        map.put("validType", "0");
        map.put("nameKey", "");
        FCS.post(Constants.URLPREFIX + "GetFriendListByState", map, new VosMSCallCallback(false) {
            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    List<FriendInfo> friends = new Gson().fromJson(new JSONObject(dataPacket).getString("FriendList"),
                            new TypeToken<List<FriendInfo>>() {
                            }.getType());
                    for (FriendInfo friend : friends) {
                        // Friends are keyed by phone number, so easeui finds them only under that
                        // name. getUserInfo creates the entry if it is not cached yet.
                        EaseUser user = getUserInfo(friend.getFriendInfo().getPhone());
                        user.setNick(friend.getNickName());
                        user.setAvatar(friend.getFriendInfo().getHeadportrait());
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and friends handled before it keep their
                    // new values.
                    e.printStackTrace();
                }
            }
        });
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public String getCurrentUserName() {
        // Reads the stored name lazily. While none is stored, this returns null and reads the
        // preferences again on each call.
        if (username == null) {
            username = PreferenceManager.getInstance().getCurrentUsername();
        }
        return username;
    }

    /** Signs the IM user out; the callback hears the result. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
