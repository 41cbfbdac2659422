/*
 * Loads the user's friends from the server and shows them in a plain list. onCreateView returns an
 * empty ListView at once and starts the request; the reply's "FriendList" array is parsed with
 * Gson and handed to showFriends, the one step subclasses replace.
 */
package simi.android.microsixcall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendInfo;

/**
 * The friend list (GetFriendListByState); each friend's name is kept as their nick, and a row
 * opens the friend's profile. Subclasses show the friends their own way.
 */
public class ContactListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returned before any data arrives; AddGroupPeoFragment casts this return to ListView, so
        // it must stay a ListView.
        final ListView listView = new ListView(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferenceUtils.getInstance().getToken(""));
        map.put("validType", "0");
        map.put("nameKey", "");
        // The callback runs after this view was already returned, so the list is filled later.
        FCS.postWithNetCheck(Constants.URLPREFIX + "GetFriendListByState", map, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    showFriends(listView, new Gson().fromJson(new JSONObject(dataPacket).getString("FriendList"),
                            new TypeToken<List<FriendInfo>>() {
                            }.getType()));
                } catch (Exception e) {
                    // Bad JSON, a missing "FriendList" key or a Gson mismatch all end here; the
                    // list stays empty.
                    ToastUtil.getInstance().makeText(getActivity(), getString(R.string.hint_http_data_parse_error));
                }
            }
        });
        return listView;
    }

    protected void showFriends(ListView listView, List<FriendInfo> list) {
        // phones and names are filled in step, so row position p opens phones.get(p).
        final List<String> phones = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (FriendInfo friend : list) {
            phones.add(friend.getFriendInfo().getPhone());
            names.add(friend.getNickName());
            // Updates the cached user only if EaseUserUtils returns one for that phone; unknown
            // phones are skipped.
            EaseUser user = EaseUserUtils.getUserInfo(friend.getFriendInfo().getPhone());
            if (user != null) {
                user.setNick(friend.getNickName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The profile screen receives the phone under "id".
                startActivity(new Intent(getActivity(), FriendDetailActivity.class).putExtra("id", phones.get(position)));
            }
        });
    }
}
