package simi.android.microsixcall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import simi.android.microsixcall.adapter.RadatFriendAdapter;
import simi.android.microsixcall.model.PhoneListInfo;

/**
 * The users the radar found nearby, given as the "list" argument; a row opens the user's profile.
 */
public class RadarListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        List<PhoneListInfo> users = getArguments().getParcelableArrayList("list");
        listView.setAdapter(new RadatFriendAdapter(getActivity(), users));
        return listView;
    }
}
