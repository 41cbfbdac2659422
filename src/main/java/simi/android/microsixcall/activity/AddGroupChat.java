/*
 * Chat-detail screen for one conversation partner, identified by the "hxid" extra. It shows the
 * partner's nickname and avatar, a do-not-disturb toggle, a shortcut to create a group chat and a
 * clear-history action. The toggle writes the shield setting through HXUtils and switches back
 * when that returns 0. onStart reloads the title, name and avatar from EaseUserUtils each time the
 * screen comes to the foreground. A static field exposes the latest instance to other code.
 */
package simi.android.microsixcall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.HXUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.db.MessageShieldDao;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

public class AddGroupChat extends BaseNewActivity {

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.aty_addgroup_chat_name)
    TextView atyAddgroupChatName;
    @Bind(R.id.aty_addgroup_chat_clear)
    TextView atyAddgroupChatClear;
    @Bind(R.id.head)
    ImageView ivHead;
    @Bind(R.id.tb_disturb)
    ToggleButton tbDisturb;
    @Bind(R.id.aty_addgroup_chat_createqz)
    ImageView atyAddgroupChatCreateqz;
    String hxid;
    int chatType;
    /**
     * Each onCreate overwrites this field and nothing here clears it, so it keeps the most recent
     * instance even after that instance finishes.
     */
    public static AddGroupChat activityInstance;
private MessageShieldDao messageshieldao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgroup_chat);
        ButterKnife.bind(this);
        activityInstance = this;
        // Read once; every later action uses this id, and a missing extra leaves it null.
        hxid=getIntent().getStringExtra("hxid");

        // Sets the toggle's starting position from the stored shield state before the listener is
        // attached, so this first update does not trigger a save or delete.
        HXUtils.getInstance().setToggleButton(hxid,tbDisturb);

        tbDisturb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                int state;
                if (on) {
                    state=HXUtils.getInstance().saveShield(hxid);
                } else {
                    state=HXUtils.getInstance().delShield(hxid);
                }
                // A state of 0 is treated as a failed write. toggleWithoutLis moves the switch
                // back to !on without calling this listener again, so the switch matches storage
                // and no second save or delete runs.
                if (state==0){
                    ToastUtil.getInstance().makeText(AddGroupChat.this,"设置失败");
                    tbDisturb.toggleWithoutLis(!on) ;
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();

        tvTitleHeader.setText("聊天详情");

        // chatType is read on every start, defaulting to 0. Only CHATTYPE_SINGLE enables clearing
        // the history.
        chatType=getIntent().getIntExtra("chatType",0);
        // Falls back to the raw id when EaseUserUtils has no record for this user.
        String name=hxid;
        EaseUser user=EaseUserUtils.getUserInfo(hxid);
        if (user!=null){
            name=user.getNick();
        }
        atyAddgroupChatName.setText(Utils.getInstance().dealStr(3,name));
            EaseUserUtils.setUserAvatar(this,hxid,ivHead);

    }

    @OnClick(R.id.head)
    public void gotoDetail(){
        Intent it=new Intent(AddGroupChat.this,FriendDetailActivity.class);
        it.putExtra("id",hxid);
        startActivity(it);
    }
    @OnClick(R.id.aty_addgroup_chat_createqz)
    public void addGroupChat(){
        // Opens the contact picker with no extras, so the picker is not given the current
        // partner's id.
        Intent intent = new Intent();

            intent
                    .setClass(this, GroupPickContactsActivity.class);

        startActivity(intent);

    }
    @OnClick(R.id.aty_addgroup_chat_clear)
    public void clearRecord(){
        // Any other chatType makes the clear button do nothing.
        if (chatType==EaseConstant.CHATTYPE_SINGLE){
            emptyHistory();
        }
    }
    @OnClick(R.id.btn_left)
    public void finishAty(){
        finish();
    }
    /**
     * 清空聊天记录
     */
    protected void emptyHistory(){
        // Deletion happens only through the dialog's positive button; cancelling leaves the
        // conversation intact.
        String msg = getResources().getString(R.string.Whether_to_empty_all_chats);

        new AlertDialog.Builder(AddGroupChat.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the conversation with hxid; the true argument asks the SDK to
                        // delete its stored messages as well.
                        EMClient.getInstance().chatManager().deleteConversation(hxid, true);
                        // The toast is shown right after the call, without checking the call's
                        // outcome.
                        ToastUtil.getInstance().makeText(AddGroupChat.this, R.string.messages_are_empty);
                    }

                })
                .setNegativeButton("取消", null).show();

    }

}
