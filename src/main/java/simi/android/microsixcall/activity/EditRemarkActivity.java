/*
 * Edits the remark name the user shows for a contact. onCreate loads the contact's EaseUser by the
 * "hxid" extra and prefills its current nick. The header's right action checks the trimmed input,
 * then posts UpdateFriendNickName with the contact's username. On success it stores the new nick
 * on that EaseUser, returns it as "remark", and finishes.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.UniversalHeader;

public class EditRemarkActivity extends BaseNewActivity {
    private EaseUser easeUser;
    private String hxid;
    private EditText etRemarks;
    private String token;
    private UniversalHeader universalHeader;
    private ProgressDialog progressDialog;
    private String oldNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_remarksmsg);
        hxid = getIntent().getStringExtra("hxid");
        easeUser = EaseUserUtils.getUserInfo(hxid);
        token = PreferenceUtils.getInstance().getToken("");
        initView();
    }

    private void initView() {
        oldNick = easeUser.getNick();
        // A null or empty nick becomes "", so the equals and length calls below work.
        if (TextUtils.isEmpty(oldNick)) {
            oldNick = "";
        }
        etRemarks = (EditText) findViewById(R.id.et_phone);
        etRemarks.setText(oldNick);
        etRemarks.setSelection(oldNick.length());

        universalHeader = (UniversalHeader) findViewById(R.id.universalheader);

        universalHeader.setRightListener(new UniversalHeader.RightPressed() {

            @Override
            public void onRightPressed() {
                // Trimming means an entry that is only spaces counts as empty, and " Tom " matches
                // an old nick of "Tom".
                final String newNick = etRemarks.getText().toString().trim();
                // The unchanged check runs first. If the old nick is "" and the field is left
                // blank, the user sees the "enter a new remark" toast, not the "cannot be empty"
                // toast.
                if (oldNick.equals(newNick)) {
                    ToastUtil.getInstance().makeText(EditRemarkActivity.this, "请输入新的备注名称");
                } else if (TextUtils.isEmpty(newNick)) {
                    ToastUtil.getInstance().makeText(EditRemarkActivity.this, "备注名称不能为空");
                } else {
                    //修改服务器备注名称
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    // The server identifies the friend by the contact's username, not by the hxid
                    // extra.
                    params.put("userphone", easeUser.getUsername());
                    params.put("nickName", newNick);
                    progressDialog = ProgressDialog.show(EditRemarkActivity.this, "温馨提示", "正在操作", false);

                    FCS.postWithNetCheck(EditRemarkActivity.this, Constants.URLPREFIX + "UpdateFriendNickName", params, new VosMSCallCallback() {
                        @Override
                        public void onDataSuccess(String dataPacket) {
                            // Only the EaseUser object held by this activity is changed here; the
                            // local nick is updated only after the server accepts it.
                            easeUser.setNick(newNick);

                            // The dialog is closed here and again by hideDialog in
                            // onDataProcessed.
                            progressDialog.cancel();
                            Intent data = new Intent();
                            data.putExtra("remark", newNick);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                            DeviceUtils.getInstance().hideDialog(progressDialog);
                        }
                    }, progressDialog);
                }
            }
        });
    }
}
