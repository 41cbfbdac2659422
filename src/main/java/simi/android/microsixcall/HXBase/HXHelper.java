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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.Utils.PreferenceManager;
import simi.android.microsixcall.db.CommentInfoDao;
import simi.android.microsixcall.domain.CommentInfo;

/**
 * Sets up the IM client, keeps the signed-in IM user's name and provides the users easeui shows:
 * the signed-in user with the nick and avatar stored in PreferenceManager. A friend-circle notice
 * (a command message with action Constant.ACTION_COMMENT) is kept as a CommentInfo.
 */
public class HXHelper {
    private static HXHelper instance;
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
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    if (Constant.ACTION_COMMENT.equals(((EMCmdMessageBody) message.getBody()).action())) {
                        CommentInfo info = new CommentInfo();
                        info.setPhone(message.getStringAttribute("phone", ""));
                        info.setNickname(message.getStringAttribute("nickname", ""));
                        info.setHead(message.getStringAttribute("head", ""));
                        info.setContent(message.getStringAttribute("content", ""));
                        info.setCommenttime(message.getStringAttribute("time", ""));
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

    private synchronized EaseUser getUserInfo(String name) {
        EaseUser user = users.get(name);
        if (user == null) {
            user = new EaseUser(name);
            if (name.equals(getCurrentUsernName())) {
                String nick = PreferenceManager.getInstance().getCurrentUserNick();
                user.setNick(TextUtils.isEmpty(nick) ? null : nick);
                user.setAvatar(PreferenceManager.getInstance().getCurrentUserAvatar());
            }
            users.put(name, user);
        }
        return user;
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public String getCurrentUsernName() {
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
