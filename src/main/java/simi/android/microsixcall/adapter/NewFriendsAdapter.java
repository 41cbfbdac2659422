/*
 * Shows friend requests as rows with avatar, nickname, message and an action label whose look
 * depends on each request's state string, and lets a pending request be accepted over the network.
 * getView takes a row from a recycled ViewHolder and chooses the label, avatar source and label
 * listener by state. It then sets a row listener that opens FriendDetailActivity, with extras that
 * differ for accepted and other requests. Tapping the label of a pending row shows a progress
 * dialog and posts a ValidFriend request through FCS. On success the request is marked accepted
 * and the list is bound again. The progressDialog field is shared by all rows and holds the most
 * recent dialog.
 */
package simi.android.microsixcall.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendInfo;

public class NewFriendsAdapter extends BaseAdapter {
    private List<FriendInfo> list;

    protected Context context;
    private ProgressDialog progressDialog;
    /**
     * The token is read once, when the adapter is built, and every accept request from this
     * adapter sends that value.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");
    RequestQueue requestQueue = App.getInstance().getRequestQueue();

    public NewFriendsAdapter(Context context, List<FriendInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FriendInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and attachToRoot false lets the row use the layout params
            // from its XML without adding it to the parent here.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_newfriend, parent, false);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txtMsg = (TextView) convertView.findViewById(R.id.txt_msg);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // txt_add is not kept in the holder, so it is looked up again on every bind.
        final TextView txt_add = (TextView) convertView.findViewById(R.id.txt_add);
        final FriendInfo friendInfo = list.get(position);
        final FriendInfo.FriendInfoEntity friendInfoEntity = friendInfo.getFriendInfo();
        // The old listener is cleared because only pending rows set a new one. Without this, a
        // recycled view that last showed a pending request would keep that request's accept
        // listener while it shows an accepted or rejected one.
        txt_add.setOnClickListener(null);

        // 0 -- 已添加，1 -- 待同意，其他 -- 已拒绝

        if (friendInfo.getState().equals("0")) {
            txt_add.setTextColor(context.getResources().getColor(R.color.black1));
            txt_add.setBackgroundResource(R.drawable.btn_bg_gray1);
            txt_add.setText("已添加");
            // Accepted requests load the avatar by phone through EaseUserUtils. The other two
            // states load the headportrait value with Glide instead.
            EaseUserUtils.setUserAvatar(context, friendInfoEntity.getPhone(), holder.ivHead);
        } else if (friendInfo.getState().equals("1")) {
            txt_add.setText("同意");
            txt_add.setTextColor(context.getResources().getColor(R.color.white));
            txt_add.setBackgroundResource(R.drawable.btn_bg_green);

            // A headportrait that contains "http" anywhere is loaded as a URL. Any other value
            // shows the default avatar.
            if (friendInfoEntity.getHeadportrait().indexOf("http") != -1) {
                Glide.with(context).load(friendInfoEntity.getHeadportrait()).into(holder.ivHead);
            } else {
                Glide.with(context).load(R.drawable.default_avatar).into(holder.ivHead);
            }

            txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is stored in the shared field so that both callbacks below can
                    // reach it. The same dialog is also passed to postWithNetCheck.
                    progressDialog = ProgressDialog.show(context, "温馨提示", "正在同意中···", false);
                    Map<String, String> param = new HashMap<>();
                    param.put("token", token);
                    // The accepted user is given by the entity's id, and validType "0" goes with
                    // it.
                    param.put("friendUserID", friendInfoEntity.getId());
                    param.put("validType", "0");
                    FCS.postWithNetCheck(context,
                            Constants.URLPREFIX + "ValidFriend",
                            param, new VosMSCallCallback() {
                                @Override
                                public void onDataProcessed() {
                                    super.onDataProcessed();
                                    // After the base handling, the dialog is cancelled only if it
                                    // exists and is still showing.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                }

                                @Override
                                public void onDataSuccess(String dataPacket) {
                                    // The button gets the accepted look and stops taking clicks,
                                    // and the item is marked accepted for the next bind.
                                    try {
                                        txt_add.setTextColor(context.getResources().getColor(R.color.black1));
                                        txt_add.setBackgroundResource(R.drawable.btn_bg_gray1);
                                        txt_add.setText("已添加");
                                        txt_add.setClickable(false);
                                        // The state change is made on the shared FriendInfo
                                        // object, so the row click below, which reads the state
                                        // when tapped, takes the accepted branch from then on.
                                        friendInfo.setState("0");
                                        // The rows are bound again, in case this view now
                                        // shows another request.
                                        notifyDataSetChanged();
                                        progressDialog.cancel();
                                        ToastUtil.getInstance().makeText(context.getApplicationContext(), context.getResources().getString(R.string.friend_add_success));
                                    } catch (Exception e) {
                                        // Any exception thrown while updating the row shows a
                                        // parse error toast instead of the success toast.
                                        ToastUtil.getInstance().makeText(context, context.getResources().getString(R.string.hint_http_data_parse_error));
                                        e.printStackTrace();
                                    }
                                }
                            }, progressDialog);
                }
            });
        } else {
            txt_add.setTextColor(context.getResources().getColor(R.color.black1));
            txt_add.setBackgroundResource(R.drawable.btn_bg_gray1);
            txt_add.setText("已拒绝");

            if (friendInfoEntity.getHeadportrait().indexOf("http") != -1) {
                Glide.with(context).load(friendInfoEntity.getHeadportrait()).into(holder.ivHead);
            } else {
                Glide.with(context).load(R.drawable.default_avatar).into(holder.ivHead);
            }
        }

        // Nickname and message are set in every state, after the part that depends on the state.
        holder.tvNickName.setText(friendInfo.getNickName());
        holder.txtMsg.setText(friendInfo.getDescript());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read when the row is tapped, not when it is bound. Accepted rows
                // pass the request's nickname and isfriend true. Other rows pass the entity's name
                // as both nickname and realname, plus friendId and isfriend false. Every row sends
                // the phone as "id" and headportrait as "head".
                if (friendInfo.getState().equals("0")) {
                    Intent intent = new Intent(context, FriendDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", friendInfo.getNickName());
                    bundle.putString("id", friendInfoEntity.getPhone());
                    bundle.putString("head", friendInfoEntity.getHeadportrait());
                    bundle.putBoolean("isfriend", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FriendDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", friendInfoEntity.getName());
                    bundle.putString("id", friendInfoEntity.getPhone());
                    bundle.putString("head", friendInfoEntity.getHeadportrait());
                    bundle.putString("realname", friendInfoEntity.getName());
                    bundle.putBoolean("isfriend", false);
                    bundle.putString("friendId", friendInfoEntity.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvNickName;
        TextView txtMsg;
    }
}
