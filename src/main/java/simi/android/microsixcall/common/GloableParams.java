/*
 * Process-wide mutable state held in public static fields: screen dimensions, and user and group
 * collections kept both as lists and as keyed maps. The collections start empty. WIN_WIDTH and
 * WIN_HEIGHT stay 0 until some code assigns them.
 */
package simi.android.microsixcall.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.model.GroupInfo;
import simi.android.microsixcall.model.User;

public class GloableParams {

    public static int WIN_WIDTH;
    public static int WIN_HEIGHT;

    public static Map<String, User> Users = new HashMap<String, User>();
    public static List<User> UserInfos = new ArrayList<User>();
    public static List<GroupInfo> ListGroupInfos = new ArrayList<GroupInfo>();
    public static Map<String, GroupInfo> GroupInfos = new HashMap<String, GroupInfo>();
    public static Boolean isHasPulicMsg = false;

}
