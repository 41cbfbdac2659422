/*
 * Binds a list of NearByPeoInfo entries to rows of the item_nearby_peo layout, showing name,
 * distance text and avatar, and opens FriendDetailActivity when a row is tapped. getView inflates
 * a row only when it gets no recycled view, and keeps the row's three child views in a ViewHolder
 * stored as the view tag, so later binds skip the lookups. The adapter keeps a reference to the
 * caller's list rather than its own copy. Each bind installs a new click listener that holds the
 * entry of that bind, so a recycled row opens the entry it currently shows.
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
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.model.NearByPeoInfo;

public class NearPeopleAdapter extends BaseAdapter {
    private Context context;

    private List<NearByPeoInfo> nearByPeoInfoList;

    private LayoutInflater mInflater;

    public NearPeopleAdapter(Context context, List<NearByPeoInfo> nearByPeoInfoList) {
        this.context = context;
        this.nearByPeoInfoList = nearByPeoInfoList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return nearByPeoInfoList.size();
    }

    @Override
    public NearByPeoInfo getItem(int position) {
        return nearByPeoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id changes when entries are added or
        // removed before it.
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

        final NearByPeoInfo nearByPeoInfo = nearByPeoInfoList.get(position);

        holder.tvNickName.setText(nearByPeoInfo.getUsername());

        // The distance comes from getJuli and is shown as it is, with no formatting here.
        holder.tvDistance.setText(nearByPeoInfo.getJuli());

        Utils.getInstance().setUserHeaderForSimpleDraweeView(context, nearByPeoInfo.getUserhead(), holder.svAvatar);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendDetailActivity.class);

                Bundle bundle = new Bundle();

                // An isfriend value of exactly "1" sends only the phone as "id" and the distance.
                // Any other value sends the stranger set: head, realname, id, nearby true and
                // isfriend false.
                if (nearByPeoInfo.getIsfriend().equals("1")) {
                    // In the friend branch the phone goes straight into the intent. putExtras
                    // below merges the bundle into it, and the bundle holds no "id" in this
                    // branch, so the phone is not overwritten.
                    intent.putExtra("id", nearByPeoInfo.getPhone() );
                    bundle.putString("distance", nearByPeoInfo.getJuli() );
                } else {
                    bundle.putBoolean("isfriend", false);
                    bundle.putString("head", nearByPeoInfo.getUserhead() );
                    bundle.putString("realname", nearByPeoInfo.getUsername() );
                    bundle.putString("id", nearByPeoInfo.getPhone() );
                    bundle.putBoolean("nearby", true);
                    bundle.putString("distance", nearByPeoInfo.getJuli() );
                }

                // friendId is added in both branches, after the keys that depend on the branch.
                bundle.putString("friendId", nearByPeoInfo.getId() );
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
