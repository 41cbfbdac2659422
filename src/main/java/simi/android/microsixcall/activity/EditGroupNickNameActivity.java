/*
 * Edits the user's own nickname inside one group. onCreate binds the views, reads the "groupid"
 * and "groupnickname" extras, and prefills the field. The save action posts UpdateGroupNickname
 * with the typed text. On success it returns that text to the caller as "remark" and closes. The
 * cancel text closes the screen without setting a result.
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

/**
 * 修改群昵称
 */
public class EditGroupNickNameActivity extends BaseNewActivity {
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_sys)
    TextView tvSys;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.iv_back)
    ImageView imgLeft;
    private String groupid;
    private String groupnickname;
    private final String token = PreferenceUtils.getInstance().getToken("");
    private ProgressDialog progressDialog;
    /**
     * This static field holds the most recently created instance. It is used as the context for
     * the dialog and the request.
     */
    public static EditGroupNickNameActivity activityInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_nick_name);
        // Binding must come after setContentView so the views exist; initView then uses the bound
        // fields.
        ButterKnife.bind(this);
        activityInstance = this;
        groupid = getIntent().getStringExtra("groupid");
        groupnickname = getIntent().getStringExtra("groupnickname");
        initView();
    }

    private void initView() {
        tvSys.setText("取消");
        tvSys.setVisibility(View.VISIBLE);
        // The back icon is hidden, so the "cancel" text in tvSys becomes the way out without
        // saving.
        imgLeft.setVisibility(View.GONE);
        tvTitleHeader.setText("我在本群中的昵称");
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        etNickname.setText(groupnickname);
        // The "groupnickname" extra is required, because calling length() on a missing extra
        // throws a NullPointerException.
        etNickname.setSelection(groupnickname.length());

    }

    @OnClick(R.id.tv_sys)
    public void finishAty(){
        finish();
    }

    @OnClick(R.id.tv_right)
    public void save(){
        final CustomDialog dialog = Utils.getInstance().getDialog(activityInstance, getString(R.string.loading_w));
        dialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("groupId",groupid);
        // The nickname is sent exactly as typed, without trimming, so an empty value is also
        // posted.
        map.put("groupnickName",etNickname.getText().toString());
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "UpdateGroupNickname", map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    Intent data = new Intent();
                    data.putExtra("remark", etNickname.getText().toString());
                    // setResult is called before finish so the caller receives RESULT_OK together
                    // with the new nickname.
                    setResult(RESULT_OK, data);
                    finish();
                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.dosuccess));
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, dialog);
    }

}
