/*
 * Opens the red packet sending screen for the chat type in the "chatType" extra. A value of 1
 * shows SingleChatPacketFragment under the single-chat title, and 2 shows GroupChatPacketFragment
 * under the group title. Any other value leaves the container empty and the title unset, and shows
 * an error toast. The title bar's left area finishes the activity.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.fragment.GroupChatPacketFragment;
import simi.android.microsixcall.fragment.SingleChatPacketFragment;
import simi.android.microsixcall.widget.quickindex.RPTitleBar;

public class RPRedPacketActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_bar)
    RPTitleBar titleBar;
    @Bind(R.id.money_fragment_container)
    FrameLayout moneyFragmentContainer;
    /**
     * Set to this in onCreate and used as the context for the toast and as the argument passed to
     * the fragments' newInstance.
     */
    private RPRedPacketActivity activityinstance;

    private int currentPage = 0;

    /**
     * Indexed directly by chatType, so only slot 1 or 2 is ever filled and slot 0 stays null.
     */
    private Fragment[] fragments = new Fragment[]{null, null, null};
    private int chatType;//1：单聊红包，2：群聊红包

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_red_packet);
        ButterKnife.bind(this);
        activityinstance = this;
        // Defaults to 0 when the extra is missing, which reaches the error branch in setFragment.
        chatType = getIntent().getIntExtra("chatType", 0);
        initView();
        setFragment();

    }

    private void initView() {
        if (chatType == 1)
            titleBar.setTitle(getString(R.string.send_red_packet));
        else if (chatType == 2)
            titleBar.setTitle(getString(R.string.send_red_group_packet));
        titleBar.setTitleColor(R.color.title_color);
        titleBar.setLeftImageResource(R.drawable.rp_back_arrow_yellow);
        titleBar.setRightImageResource(R.drawable.rp_question_yellow);
        // The click arrives at onClick, which closes only when the clicked view's id is
        // left_layout, so the title bar's left area must carry that id.
        titleBar.setLeftLayoutClickListener(this);
    }

    private void setFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: chatType 2 stores a GroupChatPacketFragment in fragments[2], replaces whatever
        // the container held and commits; chatType 3 creates no transaction work, and the unused
        // transaction is never committed.
        switch (chatType) {
            case 1:
                fragments[chatType] = SingleChatPacketFragment.newInstance(activityinstance);
                ft.replace(R.id.money_fragment_container, fragments[chatType])
                        .show(fragments[chatType]);
                ft.setCustomAnimations(0, 0);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                break;
            case 2:
                fragments[chatType] = GroupChatPacketFragment.newInstance(activityinstance);
                ft.replace(R.id.money_fragment_container, fragments[chatType])
                        .show(fragments[chatType]);
                ft.setCustomAnimations(0, 0);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                break;
            default:
                ToastUtil.getInstance().makeText(activityinstance, getString(R.string.rp_activity_err));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

}
