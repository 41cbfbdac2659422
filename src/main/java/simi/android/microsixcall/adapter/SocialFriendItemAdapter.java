/*
 * Binds a list of album photo entries to list rows, each row showing the entry's text, its first
 * image and how many images it has. getView reuses inflated rows through a ViewHolder kept in the
 * view's tag, and rebinds every field on each call. Tapping a row serializes that row's entry into
 * a bundle and starts SocialDetailsActivity from the hosting SocialFriendActivity, so the result
 * comes back to that activity under request code SOCIALDELETE.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.SocialDetailsActivity;
import simi.android.microsixcall.activity.SocialFriendActivity;
import simi.android.microsixcall.model.AlbumInfo;

public class SocialFriendItemAdapter extends BaseAdapter {
    /**
     * Typed as the concrete activity rather than Context because the click handler calls
     * startActivityForResult on it.
     */
    private SocialFriendActivity context;
    LayoutInflater mInflater;

    /**
     * Held by reference, not copied, so changes the owner makes to this list show up after the
     * adapter is notified.
     */
    private List<AlbumInfo.PhotoinfoEntity> photoinfoEntityList;
    private int positionParent;
    /**
     * Request code that the hosting activity's result callback receives when the details screen
     * finishes.
     */
    private final static int SOCIALDELETE = 100;

    public SocialFriendItemAdapter(int positionParent, SocialFriendActivity context,
                                   List<AlbumInfo.PhotoinfoEntity> photoinfoEntityList) {
        super();
        this.context = context;
        this.positionParent = positionParent;
        this.photoinfoEntityList = photoinfoEntityList;
        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photoinfoEntityList.size();
    }

    @Override
    public AlbumInfo.PhotoinfoEntity getItem(int position) {
        return photoinfoEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever entries are inserted or
        // removed.
        return position;
    }

    static class ViewHolder {
        SimpleDraweeView sdwImg;
        TextView tvContent;
        TextView tvNum;
        LinearLayout llRight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; otherwise the cached holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_social_friend_item, null);
            holder = new ViewHolder();
            holder.sdwImg = (SimpleDraweeView) convertView.findViewById(R.id.sdw_img);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AlbumInfo.PhotoinfoEntity photoinfoEntity = photoinfoEntityList.get(position);
        List<AlbumInfo.PhotoinfoEntity.FriendCImgInfoEntity> cImgInfoEntityList = photoinfoEntity.getFriendCImgInfo();
        // INVISIBLE keeps the text's space in the row, and the else branch must reset VISIBLE
        // because a recycled row may have been hidden earlier.
        if (photoinfoEntity.getMsgContent().equals("")) {
            holder.tvContent.setVisibility(View.INVISIBLE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(photoinfoEntity.getMsgContent());
        }

        // Both image views are collapsed for entries without images; an entry with 3 images shows
        // the first one and the label "共3张".
        if (cImgInfoEntityList.size() == 0) {
            holder.sdwImg.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        } else {
            holder.sdwImg.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.sdwImg.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(cImgInfoEntityList
                    .get(0).getFilePath())));
            holder.tvNum.setText("共" + String.valueOf(cImgInfoEntityList.size()) + "张");
        }
        // A fresh listener on each bind captures this position's entry, so a recycled row opens
        // the entry it now shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("socialDetails", photoinfoEntity);
                intent.putExtras(bundle);
                context.startActivityForResult(intent, SOCIALDELETE);
            }
        });
        return convertView;
    }
}
