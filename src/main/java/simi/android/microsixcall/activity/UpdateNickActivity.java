/*
 * Lets the signed-in user change the nickname. onCreate loads the layout, binds the views and
 * fills the input from the cached user for the stored phone. updateNick checks the length and
 * posts the new value with the stored token to the ReviseUserinfo endpoint behind a progress
 * dialog. On success it writes the nick into the cached user and the preferences, then closes.
 */
package simi.android.microsixcall.activity;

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
import simi.android.microsixcall.Utils.PreferenceManager;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.CustomDialog;

/**
 * @Description:修改昵称
 */
public class UpdateNickActivity extends BaseNewActivity {

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.et_phone)
    EditText editText;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * Both values are read once, when the instance is constructed, before onCreate runs.
     */
    private String phone= PreferenceUtils.getInstance().getPhone("");
    private String token=PreferenceUtils.getInstance().getToken("");
    private UpdateNickActivity activityInstance;
    private EaseUser easeUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick);
        ButterKnife.bind(this);
        activityInstance = this;
        initView();
    }

    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
            // The stored phone keys the lookup; when no cached user is found, the input stays
            // empty.
            easeUser = EaseUserUtils.getUserInfo(phone);
        tvTitleHeader.setText("昵称");
        if(easeUser!=null){
            editText.setText(easeUser.getNick());
            // Puts the cursor after the current nick so typing appends to it.
            editText.setSelection(easeUser.getNick().length());
        }
    }
    @OnClick(R.id.tv_right)
    public void updateNick(){
        final String nick=editText.getText().toString();
        // The check counts characters of the raw text. "ab" (2) and a 12-character name pass; "a"
        // (1) or 13 characters show the hint and return before any dialog or request.
        if(nick.length()<2||nick.length()>12){
            ToastUtil.getInstance().makeText(getApplicationContext(), "请输入2—12位字母、数字和符号");
            return;
        }
        final CustomDialog dialog = Utils.getInstance().getDialog(this, "正在操作，请稍后");
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("key","1");
        map.put("value",nick);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "ReviseUserinfo", map,new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                // Closes the progress dialog once the reply has been processed; the checks skip a
                // dialog that is already gone.
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();
            }
            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    // Updates both the cached user and the stored current-user nick so they agree.
                    // Any exception in these steps is caught and shown as the parse-error toast
                    // instead of the success toast.
                    EaseUser easeUser=EaseUserUtils.getUserInfo(phone);
                    easeUser.setNick(nick);
                    PreferenceManager.getInstance().setCurrentUserNick(nick) ;
                        // finish runs before the toast, which uses the application context, so the
                        // toast can still appear after the activity closes.
                        finish();
                        ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.dosuccess));
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, dialog);
    }

    @OnClick(R.id.btn_left)
    public void finishAty(){
        finish();
    }
}
