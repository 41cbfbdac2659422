package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.fragment.AddGroupPeoFragment;

/**
 * Picks friends for a new group chat, or with the "groupmsg" bundle friends to add to a group, in
 * AddGroupPeoFragment.
 */
public class GroupPickContactsActivity extends BaseActivity {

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
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new AddGroupPeoFragment()).commit();
    }
}
