/*
 * Lets the user tick friends, then either builds a new group or hands the ticks back to the
 * caller. The parent's request fills the list through the overridden showFriends, which also
 * records the shown friends in order; save reads the ticks by position against that record. With
 * no "groupmsg" bundle, the IM group is created on a worker thread, then register runs on the UI
 * thread, and the chat opens only after the server reply succeeds.
 */
package simi.android.microsixcall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.ChatActivity;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendInfo;

/**
 * Picks friends for a new group chat; the host's header button (R.id.tv_right) saves. Saving
 * creates the group in the IM service with the chosen friends, registers it and its members on the
 * server (UserAddFGroup) and opens its chat. When the host is started with the "groupmsg" bundle
 * (groupId, groupmember: the members' phones), it lists the friends not yet in the group and
 * returns the chosen phones as "newmembers".
 */
public class AddGroupPeoFragment extends ContactListFragment {
    /**
     * Read once when the fragment is built and reused for the register request.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");
    /**
     * Exactly the friends shown, in row order, so checked position i is friends.get(i); filled
     * only by showFriends.
     */
    private final List<FriendInfo> friends = new ArrayList<>();
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds a ListView and starts the friend request; the cast depends on it
        // returning that view.
        listView = (ListView) super.onCreateView(inflater, container, savedInstanceState);
        listView.setId(R.id.list);
        // Without a multiple choice mode, getCheckedItemPositions in save has no ticks to report.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return listView;
    }

    /** The friends not yet in the group, each with a check box. */
    @Override
    protected void showFriends(ListView listView, List<FriendInfo> list) {
        List<String> names = new ArrayList<>();
        Bundle group = getActivity().getIntent().getBundleExtra("groupmsg");
        for (FriendInfo friend : list) {
            // groupmember is read as comma-terminated phones, so a leading comma lets only whole
            // phones match: "p1,p2," becomes ",p1,p2," and ",p2," is found, while a friend "p" is
            // not. This override does not call super, so rows here neither open profiles nor
            // update nicks.
            if (group != null && ("," + group.getString("groupmember")).contains("," + friend.getFriendInfo().getPhone() + ",")) {
                continue;
            }
            friends.add(friend);
            names.add(friend.getNickName());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
    }

    /** The host's header button saves the choice. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView save = (TextView) getActivity().findViewById(R.id.tv_right);
        save.setText("保存");
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final List<String> members = new ArrayList<>();
        String name = "";
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Unticked or never-touched positions read false from the SparseBooleanArray.
        for (int i = 0; i < friends.size(); i++) {
            if (checked.get(i)) {
                members.add(friends.get(i).getFriendInfo().getPhone());
                // Names joined with "、" become the group name, e.g. A and B give "A、B".
                name += (name.isEmpty() ? "" : "、") + friends.get(i).getNickName();
            }
        }
        if (members.isEmpty()) {
            ToastUtil.getInstance().makeText(getActivity(), "请选择联系人");
            return;
        }
        // Adding to an existing group: only the phones go back as "newmembers"; no group is
        // created here.
        if (getActivity().getIntent().getBundleExtra("groupmsg") != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[members.size()])));
            getActivity().finish();
            return;
        }
        final String groupName = name;
        // createGroup blocks, so it runs off the UI thread; both outcomes are posted back with
        // runOnUiThread before touching views.
        new Thread() {
            @Override
            public void run() {
                try {
                    final EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, "",
                            members.toArray(new String[members.size()]), "", new EMGroupManager.EMGroupOptions());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            register(group, members);
                        }
                    });
                } catch (final Exception e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance().makeText(getActivity(), e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void register(final EMGroup group, List<String> members) {
        String membersIdList = "";
        for (String member : members) {
            // Each phone is followed by a comma, e.g. "p1,p2,".
            membersIdList += member + ",";
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("groupId", group.getGroupId());
        map.put("membersIdList", membersIdList);
        // Only onDataSuccess is overridden here: the chat opens, keyed by the group id with the
        // group chat type, and this screen closes.
        FCS.postWithNetCheck(Constants.URLPREFIX + "UserAddFGroup", map, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra(EaseConstant.EXTRA_USER_ID, group.getGroupId())
                        .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP)
                        .putExtra("nickname", group.getGroupName()));
                getActivity().finish();
            }
        });
    }
}
