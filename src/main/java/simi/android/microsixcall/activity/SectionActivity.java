/*
 * Hosts one of two fragments, a contact list or a group-member picker, chosen by the
 * "mainaty_messagefragment" intent extra (default 0). changeFragment hides the other fragment,
 * adds the chosen one on first use, shows it, and sets the header to match. A static
 * activityInstance lets other code reach the running screen.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.ui.EaseBaseActivity;

import simi.android.microsixcall.R;
import simi.android.microsixcall.fragment.AddGroupPeoFragment;
import simi.android.microsixcall.fragment.ContactListFragment;

public class SectionActivity extends EaseBaseActivity {
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private ContactListFragment contactListFragment;
    private AddGroupPeoFragment addGroupPeoFragment;
    private Fragment[] fragments;
    /**
     * Set on each onCreate, so it refers to the most recently created instance.
     */
    public static SectionActivity activityInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_section);
        ButterKnife.bind(this);
        activityInstance = this;
        contactListFragment = new ContactListFragment();
        addGroupPeoFragment = new AddGroupPeoFragment();
        // The array order gives the indices: 0 is the contact list and 1 is the group-member
        // picker.
        fragments = new Fragment[]{contactListFragment, addGroupPeoFragment};
        int i = getIntent().getIntExtra("mainaty_messagefragment", 0);
        // changeFragment indexes the two-entry array, so the extra must be 0 or 1.
        changeFragment(i);
    }

    private void changeFragment(int index) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Index 0 hides entry 1, and any other index hides entry 0. For example, index 1 shows the
        // picker with a Save button on the right.
        int hideid = 0;
        if (index == 0) {
            hideid = 1;
        } else {
            hideid = 0;
        }
        if (hideid == 0) {
            tvRight.setText("保存");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setPadding(0, 20, 0, 0);
            tvTitleHeader.setText("选择联系人");
        } else {
            tvTitleHeader.setText("通讯录");
        }
        trx.hide(fragments[hideid]);
        // The fragment is added only once, so showing it again reuses the same instance.
        if (!fragments[index].isAdded()) {
            trx.add(R.id.aty_section_fl_conent, fragments[index]);
        }
        trx.show(fragments[index]).commit();
    }

    @OnClick(R.id.btn_left)
    public void backAty() {
        // Finishes through the static reference, which points to this instance after onCreate.
        activityInstance.finish();
    }
}
