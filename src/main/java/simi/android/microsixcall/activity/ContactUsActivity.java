/*
 * Offers a single call button. onCreate loads the layout and makes this activity the button's
 * click listener. A click then asks Utils.call to dial a fixed service number, with this activity
 * as context.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;

public class ContactUsActivity extends BaseNewActivity implements View.OnClickListener{

	private TextView tv_title_header;
	private ImageView btn_left;
	private LinearLayout ll_left_fuc;
	private LinearLayout layout_right;
	private Button mCall;

	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.activity_contactus);
		mCall = (Button) findViewById(R.id.btn_call);
		mCall.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// The id is checked because the activity itself is the listener and could be attached to
		// other views.
		if (view.getId() == R.id.btn_call) {
			Utils.getInstance().call(this,"4000000000");
		}


	}
}
