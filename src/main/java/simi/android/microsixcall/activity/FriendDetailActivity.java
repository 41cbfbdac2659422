/*
 * Shows a contact's profile in one of two modes, chosen by the isfriend extra. Friend mode is
 * filled from the cached chat user record. Stranger mode (a nearby person or a number search) is
 * filled from intent extras and offers an add-friend button. onCreate reads the token, then the
 * extras, then fills the views, then requests the newest circle photos for the thumbnail row.
 * Clicks open chat, add-friend, avatar, remark editing, the social feed or a call screen. A remark
 * edited in EditRemarkActivity comes back through onActivityResult and is returned to this
 * screen's caller when the user goes back.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.common.GlobalVar;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.MyCircleImg;
import simi.android.microsixcall.widget.UniversalHeader;

public class FriendDetailActivity extends BaseNewActivity {

    /**
     * Static reference to the latest instance, set in each onCreate; avatar and callFriend use it
     * as the Context for their intents.
     */
    public static FriendDetailActivity activityInstance;

    @Bind(R.id.btn_sendmsg)
    Button btnSendmsg;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_accout)
    TextView tvAccount;
    @Bind(R.id.tv_sign_temp)
    TextView tvSignTemp;
    @Bind(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @Bind(R.id.tv_photo_temp)
    TextView tvPhotoTemp;
    @Bind(R.id.img_photo1)
    ImageView imgPhoto1;
    @Bind(R.id.img_photo2)
    ImageView imgPhoto2;
    @Bind(R.id.img_photo3)
    ImageView imgPhoto3;
    @Bind(R.id.img_photo4)
    ImageView imgPhoto4;
    @Bind(R.id.btn_call)
    Button btnCall;
    @Bind(R.id.tv_wxnumber)
    TextView tvNumber;
    @Bind(R.id.universalheader)
    UniversalHeader universalheader;

    /**
     * Chat-service user id from the id extra. In friend mode it is shown as the account, dialed,
     * sent to the social feed as phone and posted as Fphone.
     */
    private String hxid;
    /**
     * Extras of the launching intent, kept so later clicks can still read values such as friendId.
     */
    private Bundle preIntent;
    /**
     * Chooses the behaviour of every click handler below.
     */
    private boolean isfriend;
    /**
     * headURL and nickname are filled only in friend mode when a user record exists, and are
     * passed on to ChatActivity; otherwise they stay null.
     */
    private String headURL;
    private String nickname;
    /**
     * newRemark and remarkChanged carry an edited remark from onActivityResult to onBackPressed.
     */
    private String newRemark;
    private boolean remarkChanged;
    private String city;
    private String token;
    /**
     * Avatar URL taken from the extras in stranger mode; for friends it keeps the "" set by
     * initData.
     */
    private String head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        ButterKnife.bind(this);
        activityInstance = this;
        // initData must precede getMyCircleImg because the request posts token. getIntentData must
        // precede initHeader and getMyCircleImg because both read hxid and preIntent.
        initData();
        getIntentData();
        initHeader();
        getMyCircleImg();
    }

    private void initData() {
        token = PreferenceUtils.getInstance().getToken("");
        city="";
        head="";
    }

    private void getIntentData() {
        //此id是环信id
        hxid = getIntent().getStringExtra("id");
        preIntent = getIntent().getExtras();
        // A missing isfriend extra defaults to true, so a caller that passes only id gets the
        // friend view.
        isfriend = preIntent.getBoolean("isfriend", true);

    }

    private void initHeader() {
        // nearby matters only in stranger mode: it hides the account line and shows the distance
        // extra, "0米" when absent, in the number field.
        boolean isNearby=preIntent.getBoolean("nearby",false);
        if (isfriend) {
            //显示好友信息

            //显示头像
            EaseUserUtils.setUserAvatar(FriendDetailActivity.this, hxid, ivAvatar);
            //显示昵称
            EaseUser easeUser = EaseUserUtils.getUserInfo(hxid);
            // Without a cached record the name keeps its layout text, and nickname and headURL
            // stay null.
            if (easeUser != null) {
                tvName.setText(easeUser.getNick());
                nickname = easeUser.getNick();
                headURL = easeUser.getAvatar();
            }
            //显示环信id
            tvAccount.setText(hxid);
            universalheader.setRightImg(R.drawable.jy_btn_liaotian_shezhi);
            universalheader.setRightListener(new UniversalHeader.RightPressed() {
                @Override
                public void onRightPressed() {
                    Intent intent = new Intent(FriendDetailActivity.this, FriendDataSetActivity.class);
                    intent.putExtra("hxid", hxid);
                    startActivity(intent);
                }
            });
            // The left header button goes through onBackPressed rather than finish, so an edited
            // remark is still returned.
            universalheader.setLeftListener(new UniversalHeader.LeftPressed() {
                @Override
                public void onLeftPressed() {
                    FriendDetailActivity.this.onBackPressed();
                }
            });
        } else {
            //显示附近人信息或者搜索号码结果
            head=preIntent.getString("head","");
            String realname = preIntent.getString("realname","");
            String phone=preIntent.getString("id","");
            if (isNearby) {
                String distance = preIntent.getString("distance","0米");
                tvName.setText(realname);
                tvAccount.setText(phone);
                btnCall.setVisibility(View.GONE);
                tvAccount.setVisibility(View.GONE);
                tvNumber.setText(distance);
            } else {
                //搜索朋友显示详情页面
                tvName.setText(realname);
                tvAccount.setText(phone);
                btnCall.setVisibility(View.GONE);
            }
            // Stranger mode turns the send button into add-friend, hides the photo row and strips
            // the remark row's compound drawables; editRemarks ignores that row in this mode.
            btnSendmsg.setText("添加为好友");
            rlPhoto.setVisibility(View.GONE);
            tvSignTemp.setCompoundDrawables(null,null,null,null);
            // Any head containing "http" anywhere is loaded as a URL. A head of "" or "a.jpg"
            // shows default_avatar instead.
            if(head.indexOf("http")!=-1){
                Glide.with(this).load(head).into(ivAvatar);
            }else{
                Glide.with(this).load(R.drawable.default_avatar).into(ivAvatar);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one used in editRemarks. Any other result is ignored.
        if (requestCode == GlobalVar.REQUEST_CODE_COMMON && resultCode == RESULT_OK) {
            // A RESULT_OK that carries no data leaves the remark unchanged.
            if (data != null) {
                newRemark = data.getStringExtra("remark");
                tvName.setText(newRemark);
                // The name view now shows the remark in place of the nickname, and this flag tells
                // onBackPressed to return it.
                remarkChanged = true;
            }
        }
    }

    @OnClick(R.id.tv_sign_temp)
    public void editRemarks() {
        // Only friends can have a remark, so outside friend mode the row's click does nothing.
        if (isfriend) {
            Intent intent = new Intent(this, EditRemarkActivity.class);
            intent.putExtra("hxid", hxid);
            startActivityForResult(intent, GlobalVar.REQUEST_CODE_COMMON);
        }
    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        // Sends hxid, head and isfriend together; for friends head is "".
        Intent intent = new Intent(activityInstance, AvatarActivity.class);
        intent.putExtra("hxid", hxid);
        intent.putExtra("head", head);
        intent.putExtra("isfriend", isfriend);
        startActivity(intent);
    }

    @OnClick(R.id.btn_sendmsg)
    public void sendMsg() {
        if (isfriend) {
            // Comparing with the logged-in chat account prevents opening a chat with oneself from
            // one's own profile.
            if (hxid.equals(EMClient.getInstance().getCurrentUser())) {
                Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else {
                // Finishes any existing ChatActivity before starting a new one, so only one chat
                // screen stays open.
                if (ChatActivity.activityInstance != null) {
                    ChatActivity.activityInstance.finish();
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", hxid);
                intent.putExtra("nickname", nickname);
                intent.putExtra("headURL", headURL);
                startActivity(intent);

            }
        }else{
            //添加为好友
            String fid=preIntent.getString("friendId","");
            Intent intent=new Intent(this,FriendValidateActivity.class);
            intent.putExtra("friendId",fid);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_photo_temp)
    public void gotoSocialFriend() {
        if (isfriend) {
            Intent intent = new Intent(this, SocialFriendActivity.class);
            // hxid is passed under the key phone.
            intent.putExtra("phone", hxid);
            startActivity(intent);
        }
    }

    //实时获取朋友圈图片显示
    private void getMyCircleImg() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("Fphone", hxid);
        // Sent in both modes; for strangers the thumbnails may still be filled, though rlPhoto is
        // already hidden.
        FCS.postWithNetCheck(Constants.URLPREFIX + "GetUserNewPhoto", params, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject json = new JSONObject(dataPacket);
                    // getString returns the field's JSON text, which Gson parses into MyCircleImg
                    // objects through a TypeToken for the generic list type.
                    String friendCircleImgJson = json.getString("friendcircleimgList");
                    Gson gson = new Gson();
                    List<MyCircleImg> myCircleImgList = gson.fromJson(friendCircleImgJson, new TypeToken<List<MyCircleImg>>() {
                    }.getType());
                    showImg(myCircleImgList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().makeText(FriendDetailActivity.this, "当前网络不稳定或无法连接，请稍候再试");
                }
            }
        });
    }

    private void showImg(List<MyCircleImg> list) {
        String url;
        // Fills one thumbnail per entry in list order, up to four, running each path through
        // dealImgURL first. For example, a three-item list sets and shows imgPhoto1 to imgPhoto3
        // and leaves imgPhoto4 as it was. Sizes of 0 or above 4 match no case, so nothing changes.
        switch (list.size()) {
            case 1:
                url = list.get(0).getFilePath();
                imgPhoto1.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));
                imgPhoto1.setVisibility(View.VISIBLE);
                break;
            case 2:
                url = list.get(0).getFilePath();
                imgPhoto1.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                url = list.get(1).getFilePath();
                imgPhoto2.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                imgPhoto1.setVisibility(View.VISIBLE);
                imgPhoto2.setVisibility(View.VISIBLE);
                break;
            case 3:
                url = list.get(0).getFilePath();
                imgPhoto1.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                url = list.get(1).getFilePath();
                imgPhoto2.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                url = list.get(2).getFilePath();
                imgPhoto3.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                imgPhoto1.setVisibility(View.VISIBLE);
                imgPhoto2.setVisibility(View.VISIBLE);
                imgPhoto3.setVisibility(View.VISIBLE);
                break;
            case 4:
                url = list.get(0).getFilePath();
                imgPhoto1.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                url = list.get(1).getFilePath();
                imgPhoto2.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                url = list.get(2).getFilePath();
                imgPhoto3.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                url = list.get(3).getFilePath();
                imgPhoto4.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(url)));

                imgPhoto1.setVisibility(View.VISIBLE);
                imgPhoto2.setVisibility(View.VISIBLE);
                imgPhoto3.setVisibility(View.VISIBLE);
                imgPhoto4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.btn_call)
    public void callFriend() {
        // With no cached EaseUser record for hxid, the call button does nothing.
        EaseUser easeUser = EaseUserUtils.getUserInfo(hxid);
        if (easeUser != null) {
            String name = easeUser.getNick();
            // Only WAY_DIRECTLY and WAY_RETURN start a screen; any other value returned here does
            // nothing.
            int dialWay = DirectDialUtil.getInstance().getDirectDialWay(FriendDetailActivity.activityInstance);
            if (DirectDialUtil.WAY_DIRECTLY == dialWay) {
                //传统直拨
                boolean isSipServices = DirectDialUtil.getInstance().startSipServices(FriendDetailActivity.activityInstance);
                Intent intent = new Intent(FriendDetailActivity.activityInstance, MyInCallActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("callphone", hxid);
                intent.putExtra("isservices", isSipServices);
                startActivity(intent);
            } else if (DirectDialUtil.WAY_RETURN == dialWay) {
                //回拨
                Intent intent = new Intent(FriendDetailActivity.activityInstance, BackCallActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("city", "");
                intent.putExtra("call", hxid);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must run before super.onBackPressed, which finishes the activity and delivers
        // the result. When no remark was edited, the caller gets the default result.
        if (remarkChanged) {
            Intent data = new Intent();
            data.putExtra("remark", newRemark);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
