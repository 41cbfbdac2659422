package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.easeui.EaseConstant;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendInfo;

/**
 * Picks friends for a new group chat. Saving creates the group in the IM service with the chosen
 * friends, registers it and its members on the server (UserAddFGroup) and opens its chat. Started
 * with the "groupmsg" bundle (groupId, groupmember: the members' phones), it lists the friends not
 * yet in the group and returns the chosen phones as "newmembers".
 */
public class GroupPickContactsActivity extends BaseNewActivity {
    private final String token = PreferenceUtils.getInstance().getToken("");
    private final List<FriendInfo> friends = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        ((TextView) findViewById(R.id.tv_title_header)).setText("选择联系人");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView save = (TextView) findViewById(R.id.tv_right);
        save.setText("保存");
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        listView = (ListView) findViewById(R.id.list);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("validType", "0");
        map.put("nameKey", "");
        FCS.postWithNetCheck(Constants.URLPREFIX + "GetFriendListByState", map, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    List<FriendInfo> list = new Gson().fromJson(new JSONObject(dataPacket).getString("FriendList"),
                            new TypeToken<List<FriendInfo>>() {
                            }.getType());
                    List<String> names = new ArrayList<>();
                    Bundle group = getIntent().getBundleExtra("groupmsg");
                    for (FriendInfo friend : list) {
                        if (group != null && ("," + group.getString("groupmember")).contains("," + friend.getFriendInfo().getPhone() + ",")) {
                            continue;
                        }
                        friends.add(friend);
                        names.add(friend.getNickName());
                    }
                    listView.setAdapter(new ArrayAdapter<>(GroupPickContactsActivity.this,
                            android.R.layout.simple_list_item_multiple_choice, names));
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(GroupPickContactsActivity.this,
                            getString(R.string.hint_http_data_parse_error));
                }
            }
        });
    }

    private void save() {
        final List<String> members = new ArrayList<>();
        String name = "";
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < friends.size(); i++) {
            if (checked.get(i)) {
                members.add(friends.get(i).getFriendInfo().getPhone());
                name += (name.isEmpty() ? "" : "、") + friends.get(i).getNickName();
            }
        }
        if (members.isEmpty()) {
            ToastUtil.getInstance().makeText(this, "请选择联系人");
            return;
        }
        if (getIntent().getBundleExtra("groupmsg") != null) {
            setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[members.size()])));
            finish();
            return;
        }
        final String groupName = name;
        new Thread() {
            @Override
            public void run() {
                try {
                    final EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, "",
                            members.toArray(new String[members.size()]), "", new EMGroupManager.EMGroupOptions());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            register(group, members);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance().makeText(GroupPickContactsActivity.this, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void register(final EMGroup group, List<String> members) {
        String membersIdList = "";
        for (String member : members) {
            membersIdList += member + ",";
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("groupId", group.getGroupId());
        map.put("membersIdList", membersIdList);
        FCS.postWithNetCheck(Constants.URLPREFIX + "UserAddFGroup", map, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                startActivity(new Intent(GroupPickContactsActivity.this, ChatActivity.class)
                        .putExtra(EaseConstant.EXTRA_USER_ID, group.getGroupId())
                        .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP)
                        .putExtra("nickname", group.getGroupName()));
                finish();
            }
        });
    }
}
