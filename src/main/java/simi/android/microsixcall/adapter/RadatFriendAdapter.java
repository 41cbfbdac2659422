/*
 * Shows PhoneListInfo entries in the same item_nearby_peo row layout as the nearby list, with name
 * and avatar but with the distance field hidden, and opens FriendDetailActivity when a row is
 * tapped. getView reuses rows through a ViewHolder tag and installs a click listener for the entry
 * shown. That listener chooses the extras by the entry's isaccount code. Every branch sends a
 * fixed distance of "0米" and the entry's id as friendId.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.model.PhoneListInfo;

public class RadatFriendAdapter extends BaseAdapter {
    private Context context;

    private List<PhoneListInfo> phoneListInfoList;

    private LayoutInflater mInflater;

    /**
     * The adapter keeps the caller's list itself, so getCount and getView always reflect that
     * list's current contents.
     */
    public RadatFriendAdapter(Context context, List<PhoneListInfo> phoneListInfoList) {
        this.context = context;
        this.phoneListInfoList = phoneListInfoList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return phoneListInfoList.size();
    }

    @Override
    public PhoneListInfo getItem(int position) {
        return phoneListInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_nearby_peo, null);
            holder = new ViewHolder();

            holder.svAvatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.name);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE, unlike GONE, keeps the distance field's space in the layout. It is set on
        // every bind, so reused rows stay hidden as well.
        holder.tvDistance.setVisibility(View.INVISIBLE);

        final PhoneListInfo phoneListInfo = phoneListInfoList.get(position);

        holder.tvNickName.setText(phoneListInfo.getName());

        // The avatar comes from headportrait through the same Utils call used for nearby people.
        Utils.getInstance().setUserHeaderForSimpleDraweeView(context, phoneListInfo.getHeadportrait(), holder.svAvatar);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendDetailActivity.class);

                Bundle bundle = new Bundle();

                // Code "2" puts only the phone straight into the intent as "id", plus the
                // distance. putExtras below merges the bundle, which has no "id" in this branch,
                // so the phone is kept.
                if (phoneListInfo.getIsaccount().equals("2")) {
                    intent.putExtra("id", phoneListInfo.getPhone() );
                    bundle.putString("distance", "0米" );
                } else if (phoneListInfo.getIsaccount().equals("1") || phoneListInfo.getIsaccount().equals("4")) {
                    bundle.putBoolean("isfriend", false);
                    bundle.putString("head", phoneListInfo.getHeadportrait() );
                    bundle.putString("realname", phoneListInfo.getName() );
                    bundle.putString("id", phoneListInfo.getPhone() );
                    bundle.putBoolean("nearby", true);
                    bundle.putString("distance", "0米" );
                } else {
                    bundle.putString("id", phoneListInfo.getPhone() );
                    bundle.putString("realname", phoneListInfo.getName() );
                    bundle.putBoolean("isfriend", false);
                    bundle.putString("distance", "0米" );
                    ToastUtil.getInstance().makeText(context, "发现可疑人员，请慎重查看~~~");
                }

                // friendId is added after all three branches, so every tap sends it.
                bundle.putString("friendId", phoneListInfo.getId() );
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });


        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView svAvatar;
        TextView tvNickName;
        TextView tvDistance;
    }
}
