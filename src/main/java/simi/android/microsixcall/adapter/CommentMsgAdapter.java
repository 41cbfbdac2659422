/*
 * List adapter that renders comment and like notices for a CommentMessageActivity. For each
 * CommentInfo it parses the embedded post JSON into a PhotoinfoEntity and shows the commenter's
 * nick and avatar through EaseUserUtils. It then shows either a like icon or the comment text, and
 * either the post's first image or its text. A relative time is computed against App's current
 * time string. Tapping a row opens SocialDetailsActivity with the parsed post as a serializable
 * extra.
 */
package simi.android.microsixcall.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.CommentMessageActivity;
import simi.android.microsixcall.activity.SocialDetailsActivity;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.domain.CommentInfo;
import simi.android.microsixcall.model.AlbumInfo;

public class CommentMsgAdapter extends BaseAdapter {
    private CommentMessageActivity context;
    private List<CommentInfo> commentInfoList;

    public CommentMsgAdapter(CommentMessageActivity context, List<CommentInfo> commentInfoList) {
        this.context = context;
        this.commentInfoList = commentInfoList;
    }

    @Override
    public int getCount() {
        return commentInfoList.size();
    }

    @Override
    public CommentInfo getItem(int position) {
        return commentInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is recycled; its child views are cached in a
        // ViewHolder kept as the view's tag, so rebinding skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_layout, null);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.ivZan = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentInfo commentInfo = commentInfoList.get(position);
        // The post JSON is parsed again on every bind, including rebinds of recycled rows.
        // photoinfoEntity is final so the click listener below can capture it.
        Gson gson = new Gson();
        final AlbumInfo.PhotoinfoEntity photoinfoEntity = gson.fromJson(commentInfo.getFriendcircledetails(),
                new TypeToken<AlbumInfo.PhotoinfoEntity>() {}.getType());
        List<AlbumInfo.PhotoinfoEntity.FriendCImgInfoEntity> cImgInfoEntityList =photoinfoEntity.getFriendCImgInfo();
        String phone=commentInfo.getPhone();
        EaseUserUtils.setUserNick(phone, holder.tvNickname);
        EaseUserUtils.setUserAvatar(context, phone, holder.ivAvatar);
        // An isZan of "1" marks a like: the comment text is hidden and the like icon shown, while
        // any other value shows the comment content. Both branches set both views because a
        // recycled row may come from the other kind.
        if(commentInfo.getIsZan().equals("1")){
            holder.tvComment.setVisibility(View.GONE);
            holder.ivZan.setVisibility(View.VISIBLE);
        }else{
            holder.ivZan.setVisibility(View.GONE);
            holder.tvComment.setText(commentInfo.getContent());
            holder.tvComment.setVisibility(View.VISIBLE);
        }
        // A post with at least one image shows only its first image, passed through dealImgURL, in
        // place of the text; a post with none shows its message text.
        if(cImgInfoEntityList.size()>0){
            holder.tvContent.setVisibility(View.GONE);
            holder.sdvImage.setVisibility(View.VISIBLE);
            holder.sdvImage.setImageURI(Uri.parse(Utils.getInstance().dealImgURL(cImgInfoEntityList.get(0).getFilePath())));
        }else{
            holder.sdvImage.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(photoinfoEntity.getMsgContent());
        }
        // The age is measured from the comment time to App.getInstance().getTime(); both must
        // match "yyyy-MM-dd HH:mm:ss" for getTime to return a label.
        String s = getTime(commentInfo.getCommenttime(), App.getInstance().getTime());
        holder.tvTime.setText(s);
        // A fresh listener is attached on each bind, so a recycled row opens the post at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context,
                        SocialDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("socialDetails", photoinfoEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    static class ViewHolder{
        ImageView ivAvatar;
        ImageView ivZan;
        TextView tvNickname;
        TextView tvComment;
        TextView tvTime;
        TextView tvContent;
        SimpleDraweeView sdvImage;
    }
    @SuppressLint("SimpleDateFormat")
    private String getTime(String rel_time, String now_time) {
        String backStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date d1 = format.parse(rel_time);

            Date d2 = format.parse(now_time);

            long diff = d2.getTime() - d1.getTime();// 毫秒差值

            // A day is 86,400,000 ms and the division truncates, so 47 hours apart gives days=1
            // and hours=23.
            long days = diff / (1000 * 60 * 60 * 24);

            long hours = (diff - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);

            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            /**
             * 根据时间长短 ，返回不同的显示
             */
            if (days != 0) {
                // From 3 to 29 days the label is a count such as "5天前"; 30 days or more gives
                // "很久以前".
                if (days < 30) {
                    if (days == 1) {
                        backStr = "昨天";
                    }else if (days == 2) {
                        backStr = "前天";
                    } else {
                        backStr = days + "天前";
                    }
                } else {
                    backStr = "很久以前";
                }
            } else if (hours != 0) {
                backStr = hours + "小时前";
            } else if (minutes != 0) {
                backStr = minutes + "分钟前";
            } else {
                backStr = "刚刚";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backStr;
    }
}
