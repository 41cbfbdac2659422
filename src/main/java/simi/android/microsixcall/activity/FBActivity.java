/*
 * Shows a feedback screen: a header whose left button closes the activity and whose right section
 * is hidden, above a FeedbackFragment placed in the container view. onCreate sets the layout, then
 * initView builds the header and attaches the fragment for the feedback agent's default
 * conversation.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;

import simi.android.microsixcall.R;

public class FBActivity extends FragmentActivity {
	private LinearLayout ll_left_fuc;
	private TextView tv_title_header;
	private ImageView btn_left;
	private ImageView btn_right;
	private ImageView img_left;
	private ImageView img_right;
	private LinearLayout layout_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb);
		// Must follow setContentView, since initView looks up views in that layout.
		initView();
	}

	/**
	 * 初始化头部控件
	 */
	private void initHeader() {
		tv_title_header = (TextView) findViewById(R.id.tv_title_header);
		tv_title_header.setText("反馈");
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		// finish() is the header's only navigation; no listener is set on btn_right.
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		ll_left_fuc = (LinearLayout) findViewById(R.id.ll_left_fuc);
		ll_left_fuc.setVisibility(View.VISIBLE);

		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_right.setVisibility(View.GONE);

	}

	private void initView() {
		initHeader();
		// The fragment is created for the id of the agent's default conversation and added to
		// R.id.container.
		String conversation_id=new FeedbackAgent(this).getDefaultConversation().getId();
		Fragment mFeedbackFragment = FeedbackFragment.newInstance(conversation_id);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, mFeedbackFragment).commit();
	}

}
