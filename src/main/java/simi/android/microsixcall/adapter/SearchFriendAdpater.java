/*
 * Lists user search results in layout_item_searchfriend rows and opens FriendDetailActivity when a
 * row is tapped. An entry whose getIsmyfriend() is "1" is drawn from the chat library's stored
 * nickname and avatar, keyed by phone; any other entry uses the name and head portrait from the
 * search result. The tap passes the phone as "id". For non-friends it also passes the head
 * portrait, real name, friend flag and user id, so the detail screen can show a stranger who has
 * no stored contact.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.common.ViewHolder;
import simi.android.microsixcall.model.SearchUserInfo;

/**
 * 搜索好友适配器
 */

public class SearchFriendAdpater extends BaseAdapter {

    /**
     * Search results as given, not copied; the list must be non-null.
     */
    private List<SearchUserInfo> list;
    protected Context context;
    /**
     * Overwritten on each getView with the bound user's phone, so it only holds the last row
     * drawn.
     */
    private String phone;
    private Boolean isfriend;

    public SearchFriendAdpater(Context context, List<SearchUserInfo> items) {
        this.context = context;
        list = items;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchUserInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView ==null){
            // Inflated against parent but not attached to it; recycled rows reuse the same view.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_searchfriend,parent,false);
        }

       final TextView txt_name = ViewHolder.get(convertView, R.id.txt_name2);
        TextView  txt_msg = ViewHolder.get(convertView, R.id.txt_msg2);
        ImageView ivAvatar = ViewHolder.get(convertView, R.id.img_photo2);
        final SearchUserInfo user = list.get(position);

        txt_msg.setText(context.getString(R.string.mizhuan_number) + user.getPhone());
        phone = user.getPhone();
        // getIsmyfriend() must be non-null, since equals is called on it.
        if (user.getIsmyfriend().equals("1")) {
            EaseUserUtils.setUserNick(phone, txt_name);
            EaseUserUtils.setUserAvatar(context, phone, ivAvatar);
        } else {
            txt_name.setText(user.getName());
            Utils.getInstance().setUserHeader(context, user.getHeadportrait(), ivAvatar);
        }
        // Set on every bind, replacing a recycled row's listener; it captures this row's user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendDetailActivity.class);
                intent.putExtra("id", user.getPhone());
                if (user.getIsmyfriend().equals("1")) {
                    // isfriend is a single field shared by all rows and holds the outcome of the
                    // latest tap.
                    isfriend = true;
                } else {
                    isfriend = false;

                    Bundle bundle = new Bundle();
                    bundle.putString("head", user.getHeadportrait());
                    bundle.putString("realname", user.getName());
                    bundle.putBoolean("isfriend", isfriend);
                    bundle.putString("friendId", user.getId());
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
