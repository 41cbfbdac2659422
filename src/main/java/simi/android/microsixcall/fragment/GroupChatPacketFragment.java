package simi.android.microsixcall.fragment;

import android.app.Activity;

import simi.android.microsixcall.R;

/**
 * A red packet for a group: as for one friend, with the number of packets the amount is split
 * into.
 */
public class GroupChatPacketFragment extends SingleChatPacketFragment {

    public static GroupChatPacketFragment newInstance(Activity activity) {
        GroupChatPacketFragment fragment = new GroupChatPacketFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_group_packet;
    }

    @Override
    protected int getCount() {
        String count = ((android.widget.EditText) getView().findViewById(R.id.et_packet_count)).getText().toString();
        return count.matches("\\d{1,3}") ? Integer.parseInt(count) : 0;
    }
}
