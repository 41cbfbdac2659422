/*
 * Adds app-level string keys to the shared UI constants: markers for account conflict and removal,
 * action strings for contact, group and comment changes, fixed list item identifiers, and a robot
 * message attribute key.
 */
package simi.android.microsixcall.HXBase;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {

    /**
     * account是否已经在别的设备登陆
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACTION_CONTACT_CHANGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANGED = "action_group_changed";
    public static final String ACTION_COMMENT = "action_comment";

    /**
     * 申请与通知
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 群组
     */
    public static final String GROUP_USERNAME = "item_groups";

    /**
     * 聊天室
     */
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * 机器人
     */
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
