/*
 * Friend settings screen for the friend whose id arrives in the "hxid" extra. It shows the
 * friend's nickname and a do-not-disturb switch backed by HXUtils shield records. A remark can be
 * edited in EditRemarkActivity, and its result updates the nickname label. The delete button posts
 * a DeleteFriend request and, on success, closes the related open screens and this one.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.HXUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.common.GlobalVar;
import simi.android.microsixcall.db.MessageShieldDao;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.ProgressButton;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

/**
 * 朋友资料设置
 */
public class FriendDataSetActivity extends BaseNewActivity {
    /**
     * Session token read from preferences and sent with the delete request.
     */
    private String token;


    @Bind(R.id.tv_nickname)
    TextView tvNickname;

    @Bind(R.id.btn_del)
    ProgressButton btnDel;
    @Bind(R.id.tb_disturb)
    ToggleButton tbDisturb;
    /**
     * Friend id from the "hxid" intent extra. It serves as the shield key, the nickname lookup
     * key, the remark editor's extra and the friendUserID sent to the server.
     */
    private String hxid;
    private ProgressDialog progressDialog;
    private FriendDataSetActivity activityInstance;
    private MessageShieldDao messageshieldao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_data_set);

        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);
        activityInstance = this;
        hxid = getIntent().getStringExtra("hxid");
        token = PreferenceUtils.getInstance().getToken("");
        // The switch state is set before the listener is attached, so this initial setting cannot
        // trigger a save or delete.
        HXUtils.getInstance().setToggleButton(hxid, tbDisturb);
        tbDisturb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                int shieldid;
                if (on) {
                    shieldid = HXUtils.getInstance().saveShield(hxid);
                } else {
                    shieldid = HXUtils.getInstance().delShield(hxid);
                }
                // 失败时恢复开关状态
                if (shieldid == 0) {
                    ToastUtil.getInstance().makeText(FriendDataSetActivity.this, "设置失败");
                    // Puts the switch back to its previous state so it matches the shield record
                    // that was not changed.
                    tbDisturb.toggleWithoutLis(!on);
                }
            }
        });
        initHeader();
    }

    private void initHeader() {
        EaseUser easeUser= EaseUserUtils.getUserInfo(hxid);
        // If no user info is found, the label keeps its layout text.
        if(easeUser != null){
            tvNickname.setText(easeUser.getNick());
        }
    }

    @OnClick(R.id.tv_sign_temp)
    public void editRemarks(){
        Intent intent = new Intent(this, EditRemarkActivity.class);
        intent.putExtra("hxid", hxid);
        // The same request code is checked in onActivityResult.
        startActivityForResult(intent, GlobalVar.REQUEST_CODE_COMMON);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return that carries data replaces the label, using its "remark" extra.
        if (requestCode == GlobalVar.REQUEST_CODE_COMMON && resultCode == RESULT_OK && data != null) {
            tvNickname.setText(data.getStringExtra("remark"));
        }
    }

    /**
     * 删除好友
     */
    @OnClick(R.id.btn_del)
    public void onClick() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("friendUserID", hxid);

        // The animation is stopped in onDataProcessed.
        btnDel.startLoadingAnimation();

        FCS.post(Constants.URLPREFIX + "DeleteFriend", map, new VosMSCallCallback() {

            @Override
            public void onDataSuccess(String dataPacket) {//成功后
                // Each related screen is finished only if its static activityInstance is set,
                // since it may not be open.
                if (FriendDetailActivity.activityInstance != null)
                    FriendDetailActivity.activityInstance.finish();
                if (AddGroupChat.activityInstance != null)
                    AddGroupChat.activityInstance.finish();
                if (ChatActivity.activityInstance != null)
                    ChatActivity.activityInstance.finish();
                // This screen closes last, after the related screens.
                finish();
            }
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                btnDel.stopLoadingAnimation();
            }
        });
    }

}
