/*
 * Friend-request screen. It prefills a greeting from the logged-in user's nickname. On send it
 * shows a progress dialog and posts the token, the target friendId and the message to the
 * AddFriend endpoint. When the request is processed the dialog is cancelled; on success a toast
 * confirms and the screen closes.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.CustomDialog;

public class FriendValidateActivity extends BaseNewActivity {

    /**
     * token and phone are read from preferences once, when the instance is constructed, before
     * onCreate. phone is the logged-in user's id and is used to look up their own chat record.
     */
    private final String token           = PreferenceUtils.getInstance().getToken("");
    private final String phone           = PreferenceUtils.getInstance().getPhone("");
    @Bind(R.id.tv_title_header)
    TextView   tvTitleHeader;
    @Bind(R.id.btn_left)
    ImageView  btnLeft;
    @Bind(R.id.tv_right)
    TextView   tvRight;
    @Bind(R.id.et_reason)
    EditText   etReason;
    private String  friendId;
    /**
     * Per-instance reference used as the Context for the dialog and the request.
     */
    private FriendValidateActivity activityInstance;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_validate);
        ButterKnife.bind(this);
        activityInstance=this;
        Intent intent=getIntent();
        // friendId arrives from FriendDetailActivity's add-friend click.
        friendId=intent.getStringExtra("friendId");
        initView();
    }

    private void initView() {
        tvTitleHeader.setText("朋友验证");
        tvRight.setText("发送");
        tvRight.setVisibility(View.VISIBLE);
        EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
        etReason.setText("我是"+easeUser.getNick());
        // Puts the cursor right after the prefilled text. The prefix is two characters, so for the
        // nickname "Tom" the text "我是Tom" has length 5 and the selection is 3 + 2 = 5.
        etReason.setSelection(easeUser.getNick().length()+2);
    }

    @OnClick(R.id.btn_left)
    public void finishAty(){
        finish();
    }
    @OnClick(R.id.tv_right)
    public void sendMsg(){
        // The message is sent exactly as typed, even when empty.
        String addMsg=etReason.getText().toString();
        final CustomDialog dialog = Utils.getInstance().getDialog(activityInstance, getString(R.string.submit_now));
        dialog.show();
        //请求数据
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("friendUserID", friendId);
        map.put("addMsg", addMsg);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "AddFriend", map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                // The dialog is cancelled only if it still exists and is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    // The toast uses the application context, which outlives this activity,
                    // because finish closes the activity right after.
                    ToastUtil.getInstance().makeText(getApplicationContext(),getResources().getString(R.string.addfriend_success));
                    finish();
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, dialog);


    }

}
