/*
 * Binds a list of social-feed posts to list rows and handles the actions a row offers. getView
 * fills each row with the post's emoji-processed text, the sender's avatar and nick, a relative
 * time, an optional location, an image grid, a like line and a comment block. Liking, unliking,
 * commenting, replying and deleting each post to a server endpoint through FCS.postWithNetCheck.
 * On success, the handler edits the post's in-memory lists or the users list and calls
 * notifyDataSetChanged. Clicks on comment spans lead back into the reply input or the
 * delete-comment dialog. The comment input panel lives in the hosting activity and is shared by
 * all rows through re_edittext.
 */
package simi.android.microsixcall.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.CopyUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.SocialFriendActivity;
import simi.android.microsixcall.activity.SocialMainActivity;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendCircleInfo;
import simi.android.microsixcall.widget.AddPopWindow;
import simi.android.microsixcall.widget.NinePhotoView;

public class SocialMainAdapter extends BaseAdapter {

    /**
     * The hosting activity is used as the Context for inflating and dialogs, and also to look up
     * the comment input panel and to start SocialFriendActivity.
     */
    private SocialMainActivity context;
    // 朋友圈数据源
    private List<FriendCircleInfo> users;
    private LayoutInflater inflater;
    private String myuserID;
    private ImageView ivAvatar;
    // 评论输入框
    public RelativeLayout re_edittext;
    /**
     * These three values are read from preferences once, when the adapter is built. token goes
     * into every request. phone finds the current user's own like. userid is compared with a
     * comment's sender to choose between delete and reply.
     */
    private final String token;
    private final String phone;
    private final String userid;
    private final RequestQueue requestQueue;
    private ImageLoader mLoader;
    private DisplayImageOptions options;
    private CopyUtils copyUtils;

    public SocialMainAdapter(SocialMainActivity context, List<FriendCircleInfo> friendCircles) {
        this.context = context;
        this.users = friendCircles;
        inflater = LayoutInflater.from(context);
        this.myuserID = App.getInstance().getUserName();
        this.token = PreferenceUtils.getInstance().getToken("");
        this.phone = PreferenceUtils.getInstance().getPhone("");
        this.userid = PreferenceUtils.getInstance().getUserId("");
        this.requestQueue = App.getInstance().getRequestQueue();
        re_edittext = (RelativeLayout) context.findViewById(R.id.re_edittext);
        mLoader = ImageLoader.getInstance();
        // Shared by every NinePhotoView row. Empty or failed URLs show bg_waitting, images are
        // cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_waitting)
                .showImageOnFail(R.drawable.bg_waitting).resetViewBeforeLoading(true).cacheOnDisc(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        copyUtils = CopyUtils.getInstance();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public FriendCircleInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A post whose id is "&" gets the item_social_nothave layout with no holder and no
        // bindings. That inflated view carries no tag, which the reuse check below relies on.
        if (users.get(position).getId().equals("&")) {
            convertView = inflater.inflate(R.layout.item_social_nothave, parent, false);
            return convertView;
        } else {
            ViewHolder holder;
            // A recycled view may be one of those tagless placeholder rows, so a null tag forces a
            // fresh item_social_main inflate instead of a failing cast to ViewHolder.
            if (convertView == null || (convertView != null && convertView.getTag() == null)) {
                convertView = inflater.inflate(R.layout.item_social_main, parent, false);
                holder = new ViewHolder();
                holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.npvPhoto = (NinePhotoView) convertView.findViewById(R.id.npvPhoto);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.iv_avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
                holder.view_pop = convertView.findViewById(R.id.view_pop);
                holder.tv_goodmembers = (TextView) convertView.findViewById(R.id.tv_goodmembers);
                holder.ll_goodmembers = (LinearLayout) convertView.findViewById(R.id.ll_goodmembers);
                holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.tv_commentmembers = (TextView) convertView.findViewById(R.id.tv_commentmembers);
                holder.iv_pop = (ImageView) convertView.findViewById(R.id.iv_pop);
                holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FriendCircleInfo friendCircleInfo = users.get(position);
            final String friendCircleid = friendCircleInfo.getId();
            // The message text goes through EaseSmileUtils.getSmiledText, so emoji markup in the
            // content shows as images rather than raw codes.
            holder.tv_content.setText(EaseSmileUtils.getSmiledText(context, friendCircleInfo.getMsgContent()));
            holder.tv_nick.setText(friendCircleInfo.getSendUserInfo().getName());
            final String userphone = friendCircleInfo.getSendUserInfo().getUserphone();
            // The avatar is resolved from the sender's phone. A tap opens SocialFriendActivity
            // with that phone as the "phone" extra.
            EaseUserUtils.setUserAvatar(context, userphone, holder.iv_avatar);
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SocialFriendActivity.class);
                    intent.putExtra("phone", userphone);
                    context.startActivity(intent);
                }
            });
            // The post time is compared with the time held by App rather than the device clock.
            // Both must be in getTime's "yyyy-MM-dd HH:mm:ss" form, or the label comes out empty.
            holder.tv_time.setText(getTime(friendCircleInfo.getPostTime(), App.getInstance().getTime()));
            // The delete link shows only when the server marks the sender as the current user with
            // "1". The listener is attached on every bind because a recycled row may have belonged
            // to another post.
            if (friendCircleInfo.getSendUserInfo().getIsMe().equals("1")) {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoDialog(position, String.valueOf(friendCircleInfo.getId()));
                    }
                });
            } else {
                holder.tv_delete.setVisibility(View.GONE);
            }

            // These lists belong to the post model itself, so a like or comment added or removed
            // here survives the rebind that notifyDataSetChanged triggers.
            final List<FriendCircleInfo.FriendZanEntity> friendZanEntityList = friendCircleInfo.getFriendZan();
            final List<FriendCircleInfo.FriendCommentEntity> friendCommentEntityList = friendCircleInfo.getFriendComment();
            final List<FriendCircleInfo.FriendCImgInfoEntity> friendCImgInfoEntityList = friendCircleInfo.getFriendCImgInfo();
            // The comment count decides whether the divider below the likes shows. The like count
            // does the same in the next call, and liking or unliking below passes the comment count
            // too.
            setGoodTextClick(holder.tv_goodmembers, friendZanEntityList, holder.ll_goodmembers, holder.view_pop,
                    friendCommentEntityList.size());
            setCommentTextClick(holder.tv_commentmembers, friendCommentEntityList, holder.view_pop, friendZanEntityList.size(),
                    friendCircleid);
            // An empty send address hides the location view, so a recycled row never shows another
            // post's location.
            if (!friendCircleInfo.getSendaddress().equals("")) {
                holder.tv_location.setText(friendCircleInfo.getSendaddress());
                holder.tv_location.setVisibility(View.VISIBLE);
            } else {
                holder.tv_location.setVisibility(View.GONE);
            }
            // Every image's file path is collected in order. The grid gets its URLs, loader and
            // options before display() runs, and is hidden when the post has no images.
            int size = friendCImgInfoEntityList.size();
            if (size > 0) {
                ArrayList<String> pics = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    pics.add(friendCImgInfoEntityList.get(i).getFilePath());
                }
                holder.npvPhoto.setVisibility(View.VISIBLE);
                holder.npvPhoto.setPicClick(true);
                holder.npvPhoto.setUrls(pics);
                holder.npvPhoto.setLoader(mLoader, options);
                holder.npvPhoto.display();

            } else {
                holder.npvPhoto.setVisibility(View.GONE);
            }
            // is_good is true when the current user has not liked the post (iszan "0"). The tag on
            // iv_pop then holds the like label, so the next menu tap knows whether to like or
            // unlike.
            final boolean is_good = friendCircleInfo.getSendUserInfo().getIszan().equals("0");
            holder.iv_pop.setTag(is_good ? "赞" : "取消");
            // Finds the current user's like by matching phone and keeps its zan id for unliking.
            // If no like matches, the id stays "0".
            String CommentId_temp = "0";
            for (FriendCircleInfo.FriendZanEntity m : friendZanEntityList) {
                if (phone.equals(m.getPhone())) {
                    CommentId_temp = m.getZanid();
                    break;
                }
            }
            // This id is captured at bind time. A like added in this same bind cycle only shows up
            // here after notifyDataSetChanged rebinds the row.
            final String CommentId = CommentId_temp;
            holder.iv_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup reports type 1 for the like toggle; any other type opens the
                    // top-level comment input for this post.
                    AddPopWindow addPopWindow = new AddPopWindow(context, holder.iv_pop, new AddPopWindow.ClickCallBack() {
                        @Override
                        public void clicked(int type) {
                            if (type == 1) {
                                // The tag flips at once and iszan is updated in the model too.
                                // Without the model update, the next rebind would read the old
                                // iszan and reset the tag.
                                if (holder.iv_pop.getTag().equals("赞")) {
                                    holder.iv_pop.setTag("取消");
                                    friendCircleInfo.getSendUserInfo().setIszan("1");
                                    setGood(friendCircleid, holder.tv_goodmembers, friendZanEntityList, holder.ll_goodmembers, holder.view_pop,
                                            friendCommentEntityList.size());
                                } else {
                                    holder.iv_pop.setTag("赞");
                                    friendCircleInfo.getSendUserInfo().setIszan("0");
                                    cancelGood(CommentId, holder.tv_goodmembers, friendZanEntityList, holder.ll_goodmembers, holder.view_pop,
                                            friendCommentEntityList.size());
                                }
                            } else {
                                // The post id is passed both as the request id and as the id for
                                // redrawing. The post's sender id is used as the reply target.
                                showCommentEditText(friendCircleid, holder.tv_commentmembers, friendCommentEntityList, holder.view_pop,
                                        friendZanEntityList.size(), friendCircleInfo.getSendUserInfo().getUserid(),
                                        friendCircleid);
                            }
                        }
                    });
                    addPopWindow.showPopupWindow(holder.iv_pop);
                }
            });
            // A long press opens the copy popup with the visible text. Returning true consumes the
            // long press, so no click follows.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyUtils.showCopyPop(context, holder.tv_content, holder.tv_content.getText().toString());
                    return true;
                }
            });
            // Any touch on the row closes an open copy popup. Returning false lets the touch go on
            // to the row's children and the list.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    copyUtils.hideCopyPop();
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * Turns two timestamps into a relative label. It takes the whole days between them, or else
     * the leftover hours, or else the leftover minutes. If either string fails to parse, the
     * exception is printed and the empty label is returned.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime(String rel_time, String now_time) {
        String backStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = format.parse(rel_time); // 发表时间
            Date d2 = format.parse(now_time); // 现在时间
            long diff = d2.getTime() - d1.getTime();
            // Each unit is the remainder within its larger unit. For example, a gap of 26 h 5 min
            // gives diffDays 1, diffHours 2 and diffMinutes 5, and the label becomes the one-day
            // word because days win.
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            // Days take precedence: 1 and 2 have their own words, 3 to 29 give "N天前", and 30 or
            // more collapse into one fixed label. Under a day, hours are used; under an hour,
            // minutes; under a minute, the just-now word.
            if (diffDays != 0) { // 超过一天时间
                if (diffDays < 30) {
                    if (diffDays == 1) {
                        backStr = "昨天";
                    } else if (diffDays == 2) {
                        backStr = "前天";
                    } else {
                        backStr = String.valueOf(diffDays) + "天前";
                    }
                } else {
                    backStr = "很久以前";
                }
            } else {
                if (diffHours != 0) {
                    backStr = String.valueOf(diffHours) + "小时前";
                } else if (diffMinutes != 0) {
                    backStr = String.valueOf(diffMinutes) + "分钟前";
                } else {
                    backStr = "刚刚";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backStr;
    }

    /**
     * 设置赞 textview 显示内容
     */
    private void setGoodTextClick(TextView tvGood, final List<FriendCircleInfo.FriendZanEntity> data,
                LinearLayout ll_goodmembers, View view, int cSize) {
        // The like row hides when there are no likes, so a recycled row never shows stale names.
        if (data == null || data.size() == 0) {
            ll_goodmembers.setVisibility(View.GONE);
        } else {
            ll_goodmembers.setVisibility(View.VISIBLE);
        }
        // The divider between likes and comments shows only when both lists have entries.
        // setCommentTextClick writes the same view with the same rule, so whichever runs last
        // decides.
        if (cSize > 0 && data.size() > 0) {
            // 显示点赞和评论中间的虚线
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Names are joined with a full-width comma and the trailing one is cut off. Three likers
        // A, B and C give "A，B，C".
        String nick = "";
        for (FriendCircleInfo.FriendZanEntity f : data) {
            nick = nick + f.getName() + "，";
        }
        if (nick.length() > 0) {
            nick = nick.substring(0, nick.length() - 1);
        }
        tvGood.setText(nick);
        tvGood.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置评论 textview 显示内容
     */
    private void setCommentTextClick(TextView tvComment, final List<FriendCircleInfo.FriendCommentEntity> data, View view,
            int goodSize, final String friendCId) {
        // Same divider rule as in setGoodTextClick, seen from the comment side. goodSize is the
        // like count the caller had when the span or row was built.
        if (goodSize > 0 && data.size() > 0) {
            // 显示点赞和评论中间的虚线
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        if (data.size() == 0) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
        }
        // Builds one styled line per comment, joined by newlines, with no newline after the last
        // one.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < data.size(); i++) {
            final FriendCircleInfo.FriendCommentEntity f = data.get(i);
            SpannableString styledText;
            // A plain comment is "sender:content". The clickable span covers all of it, from 0 to
            // sender + content + 1. For sender "Al" and content "hi", that is 0..5 over "Al:hi",
            // and the sender name alone gets style0.
            if (f.getIsReply().equals("0")) {
                styledText = new SpannableString(f.getSendUsername() + ":" + f.getReplyContent());
                styledText.setSpan(
                        new TextViewURLSpan(f.getSenduserid(), f.getSendUsername(), friendCId, f.getCommentid(),
                                tvComment, view, data, goodSize), 0,
                        f.getSendUsername().length() + f.getReplyContent().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, f.getSendUsername().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A reply is sender, the three characters "回复 ", the replied-to name, ":" and the
                // content, so the full length is sender + reply + content + 4. For "Al", "Bo" and
                // "hi", the text is "Al回复 Bo:hi", 10 characters, and the span runs 0..10.
                styledText = new SpannableString(f.getSendUsername() + "回复 " + f.getReplyUsername() + ":"
                        + f.getReplyContent());
                styledText.setSpan(
                        new TextViewURLSpan(f.getSenduserid(), f.getSendUsername(), friendCId, f.getCommentid(),
                                tvComment, view, data, goodSize), 0,
                        f.getSendUsername().length() + f.getReplyContent().length() + f.getReplyUsername().length() + 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, f.getSendUsername().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The replied-to name starts after the sender and the three-character infix. In
                // the "Al"/"Bo" example it covers 5..7 and gets style0 like the sender.
                styledText.setSpan(
                        new TextAppearanceSpan(context, R.style.style0),
                        f.getSendUsername().length() + 3,
                        f.getSendUsername().length() + 3 + f.getReplyUsername().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(styledText);
            if (i + 1 < data.size()) {
                ssb.append("\n");
            }
        }
        // LinkMovementMethod is what routes taps to the ClickableSpan. Without it, the comment
        // lines would not react to clicks.
        tvComment.setText(ssb, TextView.BufferType.SPANNABLE);
        tvComment.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 向list中添加一个赞
     */
    public void setGood(final String sID, final TextView tv_good, final List<FriendCircleInfo.FriendZanEntity> data,
            final LinearLayout ll_goodmembers_temp, final View view, final int cSize) {
        final ProgressDialog progressDialog = ProgressDialog.show(context, "温馨提示", "正在操作", false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("FriendCId", sID);
        // Sends the like for post sID. The server's reply must carry a "commentid", which becomes
        // the new like's zan id.
        FCS.postWithNetCheck(context, Constants.URLPREFIX + "SendFriendDetailZan", map, new VosMSCallCallback() {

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
                    // The new like's nick comes from the local EaseUI user info for the stored
                    // phone. Any failure, including a missing "commentid", ends in the parse-error
                    // toast, and nothing is added.
                    String str = new JSONObject(dataPacket).getString("commentid");
                    FriendCircleInfo.FriendZanEntity m = new FriendCircleInfo.FriendZanEntity();
                    String phone = PreferenceUtils.getInstance().getPhone("");
                    EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
                    m.setZanid(str);
                    m.setName(easeUser.getNick());
                    m.setPhone(phone);
                    data.add(m);
                    // The like line is redrawn in place at once. notifyDataSetChanged then rebinds
                    // all rows from the updated model.
                    setGoodTextClick(tv_good, data, ll_goodmembers_temp, view, cSize);
                    SocialMainAdapter.this.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(context, context.getResources().
                            getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, progressDialog);
    }

    /**
     * 取消点赞
     */
    public void cancelGood(final String sID, final TextView tv_good, final List<FriendCircleInfo.FriendZanEntity> data,
            final LinearLayout ll_goodmembers_temp, final View view, final int cSize) {
        final ProgressDialog progressDialog = ProgressDialog.show(context, "温馨提示", "正在操作", false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("CommentId", sID);
        // Unliking uses the same DeleteMyReply endpoint as comment deletion, keyed by the like's
        // id sent as CommentId.
        FCS.postWithNetCheck(context, Constants.URLPREFIX + "DeleteMyReply", map, new VosMSCallCallback() {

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
                    String phone = PreferenceUtils.getInstance().getPhone("");
                    // Only the first like whose phone matches the current user is removed. The
                    // break leaves the for-each loop right after the removal, so the iterator is
                    // never advanced over the modified list.
                    for (FriendCircleInfo.FriendZanEntity m : data) {
                        if (m.getPhone().equals(phone)) {
                            data.remove(m);
                            break;
                        }
                    }
                    setGoodTextClick(tv_good, data, ll_goodmembers_temp, view, cSize);
                    SocialMainAdapter.this.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(context, context.getResources().
                            getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, progressDialog);
    }

    /**
     * The reply variant opens the input with a hint naming the person being replied to. Its send
     * handler posts with type "1" and that person's id and name.
     */
    public void showCommentEditText(final String friendCId, final String replyName, final TextView tv_comment, final View view,
            final List<FriendCircleInfo.FriendCommentEntity> jsons, final int goodSize, final String replyToUserId, final String friendCircleid) {
        // Because the panel is hidden first, the visibility test below always passes. Each call
        // therefore re-fetches the panel and installs a fresh send listener.
        hideCommentEditText();
        if (re_edittext == null || re_edittext.getVisibility() != View.VISIBLE) {
            re_edittext = (RelativeLayout) context.findViewById(R.id.re_edittext);
            re_edittext.setVisibility(View.VISIBLE);
            final EditText et_comment = (EditText) re_edittext.findViewById(R.id.et_comment);
            et_comment.setHint("回复" + replyName + "：");
            Button btn_send = (Button) re_edittext.findViewById(R.id.btn_send);
            // setOnClickListener replaces the previous listener, so the shared send button always
            // acts for the most recently opened post or comment.
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String comment = et_comment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show();
                    } else {
                        // replyToUserId is sent as the request's reply target and is also stored
                        // as the new comment's reply user id.
                        submitComment(friendCId, comment, tv_comment, jsons, view, goodSize, replyToUserId, friendCircleid, "1",
                                replyToUserId, replyName);
                        // The input is cleared and hidden, and the keyboard is dismissed, right
                        // after the request is started. None of this waits for the server.
                        et_comment.setText("");
                        hideCommentEditText();
                        Utils.getInstance().hideInput(context);
                    }
                }
            });
        }
    }

    /**
     * 显示输入框
     */
    public void showCommentEditText(final String sID, final TextView tv_comment, final List<FriendCircleInfo.FriendCommentEntity> jsons,
            final View view, final int goodSize, final String replyToUserId, final String friendCircleid) {
        hideCommentEditText();
        if (re_edittext == null || re_edittext.getVisibility() != View.VISIBLE) {
            re_edittext = (RelativeLayout) context.findViewById(R.id.re_edittext);
            re_edittext.setVisibility(View.VISIBLE);
            final EditText et_comment = (EditText) re_edittext.findViewById(R.id.et_comment);
            et_comment.setHint("评论：");
            Button btn_send = (Button) re_edittext.findViewById(R.id.btn_send);
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String comment = et_comment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show();
                    } else {
                        submitComment(sID, comment, tv_comment, jsons, view, goodSize, replyToUserId, friendCircleid, "0", "", "");
                        et_comment.setText("");
                        hideCommentEditText();
                        Utils.getInstance().hideInput(context);
                    }
                }
            });
        }
    }

    /**
     * 提交评论
     */
    private void submitComment(final String sID, final String comment, final TextView tv_comment,
            final List<FriendCircleInfo.FriendCommentEntity> jsons, final View view, final int goodSize,
            final String replyToUserId, final String friendCircleid, final String type, final String repid, final String repname) {
        final ProgressDialog progressDialog = ProgressDialog.show(context, "温馨提示", "正在操作", false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("FriendCId", sID);
        map.put("replyToUserId", replyToUserId);
        map.put("replyContent", comment);
        map.put("type", type);
        FCS.postWithNetCheck(context, Constants.URLPREFIX + "SendFriendDetailContent", map, new VosMSCallCallback() {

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
                    // If the reply has no "commentid", the comment is still added, with an empty
                    // id.
                    String str = "";
                    try {
                        str = new JSONObject(dataPacket).getString("commentid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FriendCircleInfo.FriendCommentEntity m = new FriendCircleInfo.FriendCommentEntity();
                    m.setCommentid(str);
                    m.setIsReply(type);
                    m.setReplyContent(comment);
                    String phone = PreferenceUtils.getInstance().getPhone("");
                    EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
                    m.setSendUsername(easeUser.getNick());
                    m.setSenduserid(userid);
                    // Reply fields are filled only for type "1". setCommentTextClick reads them
                    // only when isReply is not "0".
                    if (type.equals("1")) {
                        m.setReplyUserid(repid);
                        m.setReplyUsername(repname);
                    }
                    jsons.add(m);
                    setCommentTextClick(tv_comment, jsons, view, goodSize, friendCircleid);
                    SocialMainAdapter.this.notifyDataSetChanged();
                    ToastUtil.getInstance().makeText(context, context.getResources().getString(R.string.dosuccess));
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(context, context.getResources().
                            getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, progressDialog);
    }

    /**
     * 隐藏输入框
     */
    public void hideCommentEditText() {
        // Hides the shared input panel only if it is currently visible. A null panel is left
        // alone.
        if (re_edittext != null && re_edittext.getVisibility() == View.VISIBLE) {
            re_edittext.setVisibility(View.GONE);
        }
    }

    // 删除朋友圈
    private void showPhotoDialog(final int index, final String sID) {
        final AlertDialog dlg = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The dialog window gets a transparent background, so only the dialog_social_delete
        // layout's own shapes show.
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_social_delete);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = ProgressDialog.show(context, "温馨提示", "正在操作", false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                map.put("friendCiId", sID);
                FCS.postWithNetCheck(context, Constants.URLPREFIX + "DeleteFriendCircle", map, new VosMSCallCallback() {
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
                            if (index >= 0) {
                                users.remove(index);
                            }
                            SocialMainAdapter.this.notifyDataSetChanged();
                            ToastUtil.getInstance().makeText(context.getApplication(),
                                    context.getResources().getString(R.string.dosuccess));
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(context, context.getResources().
                                    getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }
                }, progressDialog);
                // The confirm dialog closes as soon as the request is sent. The progress dialog
                // stays until onDataProcessed.
                dlg.cancel();
            }
        });
    }

    // 删除评论
    private void showDeleteCommentDialog(final String friendCId, final String CommentId) {
        final AlertDialog dlg = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_social_delete);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = ProgressDialog.show(context, "温馨提示", "正在操作", false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                map.put("CommentId", CommentId);
                FCS.postWithNetCheck(context, Constants.URLPREFIX + "DeleteMyReply", map, new VosMSCallCallback() {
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
                            // Finds every post whose id matches and removes the first comment with
                            // the given id. The break leaves the inner loop right after the
                            // removal.
                            for (FriendCircleInfo u : users) {
                                if (friendCId.equals(u.getId())) {
                                    List<FriendCircleInfo.FriendCommentEntity> list = u.getFriendComment();
                                    for (FriendCircleInfo.FriendCommentEntity n : list) {
                                        if (CommentId.equals(n.getCommentid())) {
                                            list.remove(n);
                                            break;
                                        }
                                    }
                                }
                            }
                            SocialMainAdapter.this.notifyDataSetChanged();
                            ToastUtil.getInstance().makeText(context,
                                    context.getResources().getString(R.string.dosuccess));
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(context, context.getResources().
                                    getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }
                }, progressDialog);
                dlg.cancel();
            }
        });
    }

    /**
     * A click target over one comment line. It carries the comment's sender id and name, the post
     * and comment ids, and the views and list needed to reopen the input or redraw the block.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String replyNeedId;
        private String friendCId;
        private String commentId;
        private String replyName;
        private TextView textView;
        private View view;
        private List<FriendCircleInfo.FriendCommentEntity> list;
        private int size;

        public TextViewURLSpan(String replyneedid, String replyname, String friendcid, String commentid, TextView mTextView,
                View view, List<FriendCircleInfo.FriendCommentEntity> data, int goodSize) {
            super();
            replyNeedId = replyneedid;
            this.friendCId = friendcid;
            this.commentId = commentid;
            this.replyName = replyname;
            this.textView = mTextView;
            this.view = view;
            this.list = data;
            this.size = goodSize;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 不使用默认的链接颜色和下划线
        }

        @Override
        public void onClick(final View widget) {
            // Grey is used as the tap highlight, and a Handler on the current thread sets it back
            // to transparent 1000 ms later.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.darker_gray)); // 设置点击后的颜色
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent)); // 1秒后设置回来透明
                    }
                }, 1000);
            }
            // Tapping your own comment offers deletion and closes any open input. Tapping someone
            // else's opens a reply to that sender, with the post id used both as the request id
            // and for redrawing.
            if (replyNeedId.equals(userid)) {
                showDeleteCommentDialog(friendCId, commentId);
                hideCommentEditText();
            } else {
                showCommentEditText(friendCId, replyName, textView, view, list, size, replyNeedId, friendCId);
            }
        }
    }

    /**
     * Caches a row's child views so a recycled convertView is rebound without repeated
     * findViewById calls. The instance is stored as the row's tag.
     */
    public static class ViewHolder {
        NinePhotoView npvPhoto;
        ImageView iv_pop;
        TextView tv_commentmembers;
        TextView tv_goodmembers;
        LinearLayout ll_goodmembers;
        View view_pop;
        TextView tv_delete;
        TextView tv_content;
        TextView tv_time;
        TextView tv_nick;
        TextView tv_location;
        SimpleDraweeView iv_avatar;
    }
}
