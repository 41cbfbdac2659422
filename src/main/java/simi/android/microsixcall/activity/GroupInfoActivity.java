/*
 * Shows one group chat's details and actions. On creation it reads the group id from the launching
 * intent, sets the mute switch from HXUtils, and loads names and members through the
 * GetGroupUserList request into a GroupMemberAdapter grid. The creator's phone from that reply
 * decides whether the exit button disbands the group or leaves it, and whether renaming is
 * allowed. Child editors return through onActivityResult to update labels. Adding members posts
 * UserAddFGroup, then a background thread fetches the group from the Hyphenate server and a
 * main-thread Handler reloads via getData. All requests share one progressDialog field and use the
 * static activityInstance as their Context.
 */
package simi.android.microsixcall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.HXUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.adapter.GroupMemberAdapter;
import simi.android.microsixcall.common.GlobalVar;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.GroupMembersInfo;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

public class GroupInfoActivity extends BaseNewActivity {
    /**
     * Set in onCreate and cleared in onDestroy. Dialogs, requests and the adapter in this class
     * all use it as their Context, so it must be set before getData runs.
     */
    public static GroupInfoActivity activityInstance;
    @Bind(R.id.tv_groupname)
    TextView tvGroupname;
    @Bind(R.id.rl_change_group_name)
    RelativeLayout rlChangeGroupName;
    @Bind(R.id.clear_all_history)
    RelativeLayout clearAllHistory;
    @Bind(R.id.gs_Notice)
    RelativeLayout gsNotice;
    @Bind(R.id.btn_exit_grp)
    Button btnExitGrp;
    @Bind(R.id.ll_left_fuc)
    LinearLayout llLeftFuc;
    private String groupName;
    /**
     * Stays null until getData succeeds. Before that, myphone.equals(groupCreate) is false, so the
     * user is treated as a non-owner.
     */
    private String groupCreate;//群组创建者的号码
    @Bind(R.id.gridview)
    EaseExpandGridView gridview;
    private GroupMemberAdapter adapter;
    private List<GroupMembersInfo> groupMembersInfoList;
    private String groupId;
    /**
     * Shared by every request in this class. Each new ProgressDialog.show replaces the earlier
     * reference, and every onDataProcessed cancels whatever dialog is stored at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Read once when the activity is constructed, with "" as the default. addMembersToGroup reads
     * the token again instead of using this field.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");
    private final String myphone = PreferenceUtils.getInstance().getPhone("");
    /**
     * The request codes that onActivityResult switches on. Each must differ from the others and
     * from GlobalVar.REQUEST_CODE_COMMON, or the case labels collide.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private final int REQUEST_CODE_EDITMINE = 103;
    private final int REQUEST_CODE_EDIT_GROUPNAME = 104;
    @Bind(R.id.rl_Mygroupname)
    RelativeLayout rlMygroupname;
    @Bind(R.id.tv_mygroupname)
    TextView tvMygroupname;
    private String mygroupname;
    private EMGroup emGroup;

    @Bind(R.id.tb_disturb)
    ToggleButton tbDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);
        activityInstance = this;
        // The group id is the key for the mute setting, every server request and the local
        // conversation. The launching intent must supply it under "groupId".
        groupId = getIntent().getStringExtra("groupId");
        // The switch is set to its stored state before the listener below is attached, so this
        // first setting does not go through onToggle.
        HXUtils.getInstance().setToggleButton(groupId, tbDisturb);
        tbDisturb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                int result;
                if (on) {
                    result = HXUtils.getInstance().saveShield(groupId);
                } else {
                    result = HXUtils.getInstance().delShield(groupId);
                }
                // A result of 0 from HXUtils means the change failed. The switch is then put back
                // to !on, the state it had before the tap.
                if (result == 0) {
                    ToastUtil.getInstance().makeText(GroupInfoActivity.this, "设置失败");
                    tbDisturb.toggleWithoutLis(!on);
                }
            }
        });
        // Called after binding and after groupId is set, since the request and the callbacks use
        // both.
        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    /**
     * 获取群组信息数据
     */
    private void getData() {
        progressDialog = ProgressDialog.show(activityInstance, getResources().getString(R.string.reminder),
                getResources().getString(R.string.loading), false);

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("groupId", groupId);
        // The reply arrives through the callbacks. onDataProcessed closes the loading dialog, and
        // onDataSuccess parses the payload and fills the screen.
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "GetGroupUserList", map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    // getString throws when any of the four keys is missing. The catch below then
                    // shows the parse-error toast and leaves the earlier labels and grid
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(dataPacket);
                    groupName = jsonObject.getString("Groupname");
                    groupCreate = jsonObject.getString("CreateUserPhone");
                    mygroupname = jsonObject.getString("MyNickName");
                    tvMygroupname.setText(mygroupname);
                    tvGroupname.setText(groupName);

                    // With org.json, getString on a JSON array returns the array's text. Gson then
                    // turns that text into the member list.
                    String str = jsonObject.getString("GroupmembersList");

                    Gson gson = new Gson();
                    groupMembersInfoList = gson.fromJson(str, new TypeToken<List<GroupMembersInfo>>() {
                    }.getType());

                    // Must run after groupCreate has been parsed, because the owner check compares
                    // against it.
                    setBtnExitGrp(groupCreate);
                    // A new adapter is built on every load, so a reload after adding members
                    // replaces the grid contents completely.
                    adapter = new GroupMemberAdapter(activityInstance, R.layout.em_grid,
                            groupMembersInfoList, groupCreate, groupId);
                    gridview.setAdapter(adapter);

                    progressDialog.cancel();
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(activityInstance,
                            getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, progressDialog);
    }

    /**
     * 设置退出按钮，如果是群主，则显示解散群聊
     */
    private void setBtnExitGrp(String phone) {
        // Compares the stored phone with the creator's phone. A match gives the owner the disband
        // action. Any other value, including null, gives the leave action.
        if (myphone.equals(phone)) {
            btnExitGrp.setText("解散群聊");

            btnExitGrp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = ProgressDialog.show(activityInstance, "温馨提示", getString(R.string.doing), false);

                    Map<String, String> map = new HashMap<>();
                    map.put("token", token);
                    map.put("groupId", groupId);
                    // Disbands the group on the server. On success, any recorded ChatActivity
                    // instance is closed first and then this screen, so the user does not land
                    // back in the group's chat.
                    FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "UserDeletetGroup", map, new VosMSCallCallback() {
                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        }

                        @Override
                        public void onDataSuccess(String dataPacket) {
                            try {
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.finish();
                                }
                                finish();
                            } catch (Exception e) {
                                ToastUtil.getInstance().makeText(activityInstance,
                                        getResources().getString(R.string.hint_http_data_parse_error));
                                e.printStackTrace();
                            }
                        }
                    }, progressDialog);
                }
            });
        } else {
            btnExitGrp.setText("退出群聊");

            btnExitGrp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", token);
                    map.put("groupId", groupId);
                    // Uses the same success handling as the disband branch, but calls the
                    // QuitGroup endpoint and shows no new dialog before the request.
                    FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "QuitGroup", map, new VosMSCallCallback() {
                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        }

                        @Override
                        public void onDataSuccess(String dataPacket) {
                            try {
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.finish();
                                }
                                finish();
                            } catch (Exception e) {
                                ToastUtil.getInstance().makeText(activityInstance,
                                        getResources().getString(R.string.hint_http_data_parse_error));
                                e.printStackTrace();
                            }
                        }
                    }, progressDialog);
                }
            });
        }
    }

    @OnClick(R.id.ll_left_fuc)
    public void finishAty() {
        finish();
    }

    /**
     * 清空消息按钮
     */
    @OnClick(R.id.clear_all_history)
    public void clearAllHistory() {
        String message = getResources().getString(R.string.sure_to_empty_this);
        // Only the positive button clears the history. The negative button has no listener and
        // just dismisses the dialog.
        new AlertDialog.Builder(activityInstance, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearGroupHistory();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 群组名称
     */
    @OnClick(R.id.rl_change_group_name)
    public void changeGroupName() {
        // Only the creator may rename the group. The editor receives the id under the lowercase
        // key "groupid".
        if (myphone.equals(groupCreate)) {
            Intent intent = new Intent(activityInstance, EditGroupNameActivity.class);
            intent.putExtra("groupid", groupId);
            startActivityForResult(intent, REQUEST_CODE_EDIT_GROUPNAME);
        } else {
            ToastUtil.getInstance().makeText(getApplicationContext(), "要改名，找群主~~~");
        }
    }

    /**
     * 我在本群的昵称
     */
    @OnClick(R.id.rl_Mygroupname)
    public void setRlChangeGroupName() {
        // Sends the nickname currently shown on screen, so the editor gets the last value set here
        // or loaded by getData.
        String groupnickname = tvMygroupname.getText().toString();
        Intent intent = new Intent(activityInstance, EditGroupNickNameActivity.class);
        intent.putExtra("groupid", groupId);
        intent.putExtra("groupnickname", groupnickname);
        startActivityForResult(intent, REQUEST_CODE_EDITMINE);
    }

    /**
     * 清除群聊消息记录
     */
    private void clearGroupHistory() {

        // getConversation can return null when no local conversation exists. The "emptied" toast
        // is shown in either case.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        ToastUtil.getInstance().makeText(this, R.string.messages_are_empty);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This message is used only when a new dialog is created below.
        String message = getResources().getString(R.string.being_added);
        if (resultCode == RESULT_OK) {
            // A dialog is created here only if no earlier request has stored one. Once getData has
            // run, the existing dialog is reused.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            switch (requestCode) {
                // Expects a "newmembers" string array, which addMembersToGroup joins into one
                // request field.
                case REQUEST_CODE_ADD_USER:// 添加群成员

                    final String[] newMembers = data
                            .getStringArrayExtra("newmembers");
                    addMembersToGroup(newMembers);
                    break;
                // The editor sends the new nickname back as "remark". The label is updated first,
                // and the grid only if the members have already loaded.
                case REQUEST_CODE_EDITMINE: // 编辑群内名字
                    if (data != null) {
                        String remark = data.getStringExtra("remark");
                        tvMygroupname.setText(remark);
                        // Updates the grid entry whose phone equals mPhone to the new nickname,
                        // once the members are loaded.
                        if (adapter != null) {
                            adapter.updateMineName(remark, myphone);
                        }
                    }
                    break;
                case REQUEST_CODE_EDIT_GROUPNAME: // remark group name
                    if (data != null) {
                        String remark = data.getStringExtra("remark");
                        tvGroupname.setText(remark);
                    }
                    break;
                // Passes the returned "remark" on to the adapter's updateName.
                case GlobalVar.REQUEST_CODE_COMMON:
                    if (data != null && adapter != null) {
                        adapter.updateName(data.getStringExtra("remark"));
                    }
                    break;
                default:
                    break;
            }
        }

        // Called for every result, including cancelled ones that skip the switch above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addMembersToGroup(final String[] newMembers) {
        final String token = PreferenceUtils.getInstance().getToken("");
        // The ids are joined with a trailing comma. For example, {"a","b"} gives "a,b," and an
        // empty array gives "".
        String membersIdList = "";
        for (String num : newMembers) {
            membersIdList += (num + ",");
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("groupId", groupId);
        map.put("membersIdList", membersIdList);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "UserAddFGroup", map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    // The server has accepted the new members, so the group is fetched again and
                    // the screen reloaded.
                    refreshMembers();
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(activityInstance,
                            getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, progressDialog);
    }

    /**
     * 异步刷新内存中群组members
     */
    public void refreshMembers() {
        // getGroupFromServer is a blocking network call, so it runs off the main thread. Its
        // result reaches the UI only through emGroup and the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    emGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    // Message 0 is the only signal the handler acts on. On HyphenateException,
                    // only the stack trace is printed and no message is sent.
                    handler.sendEmptyMessage(0);
                } catch (HyphenateException e) {

                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with no Looper argument while the activity is being constructed, so it runs on the
     * main thread. That makes it safe to touch views and dialogs here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The dialog is cancelled before the destroyed check, so it is closed even
                    // when the rest is skipped.
                    progressDialog.cancel();
                    // A reply after the screen closed is dropped.
                    if (isDestroyed()) {
                        break;
                    }
                    // A null group from the server closes the screen. Otherwise getData reloads
                    // names and rebuilds the grid with the new members.
                    if (emGroup == null) {
                        finish();
                    } else {
                        //群组新成员添加成功
                        getData();
                    }
                    break;

                default:
                    break;
            }
        }

    };

}
