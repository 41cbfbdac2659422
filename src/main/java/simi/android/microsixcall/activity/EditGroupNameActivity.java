/*
 * Lets the user rename a chat group. onCreate reads the "groupid" extra and loads the local
 * EMGroup, and initView fills the edit field with its current name. Tapping the right header text
 * shows a loading dialog and posts UpdateGroupInfo with the typed name. On success, a background
 * thread reloads the joined groups from the server and sends message 0 or 1 to the handler. The
 * handler then either returns the name to the caller and finishes, or shows a failure toast.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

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

public class EditGroupNameActivity extends BaseNewActivity{
    private TextView tvTitleHeader,tv_right;
    private ImageView btnLeft;
    private EditText editText;
    private EditGroupNameActivity activityInstance;
    private String groupid;
    private EMGroup emGroup;
    /**
     * The token is read once, when the instance is created, so a token changed later is not seen
     * by this screen.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_name);
         activityInstance = this;
         groupid = getIntent().getStringExtra("groupid");
         // The group comes from the client's local group manager, and initView reads its name
         // right away, so onCreate must set emGroup before initView runs.
         emGroup = EMClient.getInstance().groupManager().getGroup(groupid);
        initView();

    }
    private void initView(){
        tvTitleHeader = (TextView) findViewById(R.id.tv_title_header);
        btnLeft = (ImageView) findViewById(R.id.btn_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);

        tvTitleHeader.setText("群信息");
        btnLeft.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           finish();
                                       }
                                   }
        );
        editText = (EditText) findViewById(R.id.et_phone);
        editText.setText(emGroup.getGroupName());
        // Puts the cursor after the last character of the prefilled name.
        editText.setSelection(emGroup.getGroupName().length());
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog =
                        Utils.getInstance().getDialog(activityInstance, getString(R.string.loading_do));
                dialog.show();
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                map.put("groupId", groupid);
                map.put("groupName", editText.getText().toString());
                // The description, public and approval fields are constant values sent with every
                // rename; they are not read from emGroup.
                map.put("desc", "123");
                map.put("IsPublic", "1");
                map.put("IsApproval", "1");
                map.put("GImgPath", "");
                // The same dialog is given to the request helper, and the callback below also
                // cancels it, so the dialog is owned by this request.
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "UpdateGroupInfo", map, new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                        // The null and isShowing checks keep cancel from acting on a dialog that
                        // is already closed.
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            //更新本地数据
                            new Thread(){
                                @Override
                                public void run() {
                                    try {
                                        EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                                        handler.sendEmptyMessage(0);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }.start();

                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance,getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }
                }, dialog);
            }
        });
        
    }
    
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where reading editText and calling finish are allowed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    Intent data = new Intent();
                    // The caller gets the typed group name under the key "remark", read again from
                    // the field at this moment.
                    data.putExtra("remark", editText.getText().toString());
                    setResult(RESULT_OK, data);
                    finish();
                    ToastUtil.getInstance().makeText(EditGroupNameActivity.this, EditGroupNameActivity.this.getResources().getString(R.string.dosuccess));   
                    break;
                    
                case 1:
                    ToastUtil.getInstance()
                    .makeText(EditGroupNameActivity.this, getResources().getString(R.string.Failed_to_get_group_chat_information));
                    break;
                    
            }
        }
    };
}
