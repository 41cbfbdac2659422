/*
 * Shows one social post taken from the launching intent's "socialDetails" extra: its author, text,
 * relative time, place, photos, likes and comments. From here the user can like, unlike, comment,
 * reply, delete their own comments and delete the post. onCreate binds the views, unpacks the post
 * into its image, comment and like lists, then calls initView, initData and bindEvent in that
 * order. Each action posts a form with the stored token through FCS behind a progress dialog. On
 * success, the action edits the in-memory lists and redraws the likes or comments text through
 * setGoodTextClick or setCommentTextClick. Leaving through the done button, or after deleting the
 * post, returns RESULT_OK.
 */
package simi.android.microsixcall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.domain.EaseUser;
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
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.AlbumInfo;
import simi.android.microsixcall.widget.AddPopWindow;
import simi.android.microsixcall.widget.NinePhotoView;

/**
 * 点赞，评论列表详情页
 */
public class SocialDetailsActivity extends BaseNewActivity {

    private static final int SOCIALDELETE = 0x66;

    /**
     * Holds this activity, so the anonymous callbacks can pass it as the context for requests and
     * toasts.
     */
    private SocialDetailsActivity activityInstance;
    private CopyUtils copyUtils;
    /**
     * 返回按钮
     **/
    @Bind(R.id.iv_back)
    ImageView imgLeft;
    /**
     * 头像
     **/
    @Bind(R.id.sdv_image)
    SimpleDraweeView sdvimage;
    /**
     * 名字
     **/
    @Bind(R.id.tv_nick)
    TextView tvNick;
    /**
     * 内容
     **/
    @Bind(R.id.tv_content)
    TextView tvContent;
    /**
     * 点赞人数
     **/
    @Bind(R.id.tv_goodmembers)
    TextView tvGoodNumbers;
    /**
     * Row holding the liker names; hidden when nobody has liked the post.
     */
    @Bind(R.id.ll_goodmembers)
    LinearLayout llGoodMembers;
    /**
     * Divider between likes and comments, shown only when both lists are non-empty (see
     * setGoodTextClick and setCommentTextClick).
     */
    @Bind(R.id.view_pop)
    View viewPop;
    /**
     * 评论人列表
     **/
    @Bind(R.id.tv_commentmembers)
    TextView tvCommentmembers;
    /**
     * 删除
     **/
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    /**
     * 地址
     **/
    @Bind(R.id.tv_location)
    TextView tvLocation;
    /**
     * Header title, set to "详情" in initView.
     */
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    /**
     * Header "完成" button; the view binder routes its click to finishAty.
     */
    @Bind(R.id.tv_sys)
    TextView tvSys;
    /**
     * 照片
     **/
    @Bind(R.id.npvPhoto)
    NinePhotoView npvPhoto;
    /**
     * 时间
     **/
    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * 点赞图标
     **/
    @Bind(R.id.iv_pop)
    ImageView ivPop;
    /**
     * 输入框
     **/
    @Bind(R.id.re_edittext)
    RelativeLayout re_edittext;
    /**
     * 整体
     **/
    @Bind(R.id.rl_all)
    RelativeLayout rlAll;
    /**
     * 加载图片
     **/
    private ImageLoader mLoader;
    /**
     * 图片
     **/
    private List<AlbumInfo.PhotoinfoEntity.FriendCImgInfoEntity> cImgInfoEntityList;
    /**
     * 评论列表
     **/
    private List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> commentEntityList;
    /**
     * 点赞列表
     **/
    private List<AlbumInfo.PhotoinfoEntity.FriendZanEntity> zanEntityList;
    /**
     * 选片项参数
     **/
    private DisplayImageOptions options;
    /**
     * socialDetails
     **/
    private AlbumInfo.PhotoinfoEntity photoinfoEntity;

    /**
     * Author of the post; initData looks up the author's nick and avatar by this entry's phone.
     */
    private AlbumInfo.PhotoinfoEntity.SendUserInfoEntity sendUserInfoEntity;

    /**
     * 全局缓存
     **/
    private String phone = PreferenceUtils.getInstance().getPhone("");
    /**
     * Read once when the activity is constructed, as are phone and userid. Every request sends
     * this token. phone is used in initData to find the user's own like, while setGood and
     * cancelGood read the stored phone again.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");
    /**
     * Compared with each comment's sender id in TextViewURLSpan.onClick to choose between deleting
     * a comment and replying to it, and stored as the sender of comments added locally.
     */
    private final String userid = PreferenceUtils.getInstance().getUserId("");
    /**
     * 全局缓存
     **/
    private RequestQueue requestQueue = App.getInstance().getRequestQueue();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra must hold a serializable PhotoinfoEntity. The lists taken from it feed every
        // later redraw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_details);
        ButterKnife.bind(this);
        activityInstance = this;
        photoinfoEntity = (AlbumInfo.PhotoinfoEntity) getIntent().getSerializableExtra("socialDetails");
        cImgInfoEntityList = photoinfoEntity.getFriendCImgInfo();
        commentEntityList = photoinfoEntity.getFriendComment();
        zanEntityList = photoinfoEntity.getFriendZan();
        sendUserInfoEntity = photoinfoEntity.getSendUserInfo();
        // initView builds the image options before initData passes them to the photo grid.
        // initData also assigns copyUtils, which bindEvent's listeners and onDestroy call.
        initView();
        initData();
        bindEvent();
        // Starts with the comment bar hidden; it appears only after the user picks comment from
        // the pop window or taps someone else's comment.
        hideCommentEditText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the copy popup so it does not stay over a window that is going away; copyUtils was
        // set at the end of initData.
        copyUtils.hideCopyPop();
    }

    // 事件
    private void bindEvent() {
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            // 长按，显示复制粘贴
            @Override
            public boolean onLongClick(View v) {
                copyUtils.showCopyPop(SocialDetailsActivity.this, tvContent, tvContent.getText().toString());
                // Returning false leaves the long click unconsumed after the copy popup is shown.
                return false;
            }
        });

        // 触摸
        rlAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch delivered to the root layout dismisses the copy popup. Returning false
                // lets the layout go on handling the touch as usual.
                copyUtils.hideCopyPop();
                return false;
            }
        });
    }

    private void initView() {
        // 标题栏
        tvTitleHeader.setText("详情");
        tvSys.setText("完成");
        tvSys.setVisibility(View.VISIBLE);
        // The back arrow is hidden, so the "完成" text is the header's only exit.
        imgLeft.setVisibility(View.GONE);
        // 设置图片的自定义参数
        mLoader = ImageLoader.getInstance();
        // An empty or failed URL shows bg_waitting. resetViewBeforeLoading clears a reused view so
        // it does not briefly show an old picture. RGB_565 stores two bytes per pixel instead of
        // ARGB_8888's four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_waitting)    //url为空
                .showImageOnFail(R.drawable.bg_waitting)        //加载失败
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true) //本地缓存
                .cacheInMemory(true) //内存缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }
    /**
     * The author's nick and avatar come from the chat user utilities, looked up by the author's
     * phone. copyUtils is assigned at the very end of this method, so the long-press and touch
     * listeners work only once initData has completed.
     */
    private void initData() {
        //初始化
        EaseUser easeUser = EaseUserUtils.getUserInfo(sendUserInfoEntity.getUserphone());
        // 昵称
        EaseUserUtils.setUserNick(easeUser.getNick(), tvNick);
        // 头像
        EaseUserUtils.setUserAvatar(SocialDetailsActivity.this, easeUser.getUsername(), sdvimage);
        // 内容
        if(photoinfoEntity.getMsgContent().equals("")){
            // INVISIBLE keeps the empty content's space in the layout, unlike the GONE used for
            // the location line.
            tvContent.setVisibility(View.INVISIBLE);
        }else {
            tvContent.setText(photoinfoEntity.getMsgContent());
        }
        // Post id, used by the like, comment and delete requests and stored in each comment span.
        final String friendCircleid = photoinfoEntity.getId();
        // 时间
        tvTime.setText(getTime(photoinfoEntity.getPostTime(), App.getInstance().getTime()));
        // 地址
        if (!photoinfoEntity.getSendaddress().equals("")) {
            tvLocation.setText(photoinfoEntity.getSendaddress());
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        // Each call gets the other list's size, because the divider shows only when both likes and
        // comments exist.
        setGoodTextClick(tvGoodNumbers, zanEntityList, llGoodMembers, viewPop, commentEntityList.size());
        setCommentTextClick(tvCommentmembers, commentEntityList, viewPop, zanEntityList.size(), friendCircleid);
        // 删除
        if (photoinfoEntity.getSendUserInfo().getIsMe().equals("1")) {
            // Deleting the post is offered only when the author entry's IsMe flag is "1".
            tvDelete.setVisibility(View.VISIBLE);
            // 删除对话框
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoDialog(String.valueOf(friendCircleid));
                }
            });
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // An Iszan value of "0" means the user has not liked the post yet.
        final boolean is_good = photoinfoEntity.getSendUserInfo().getIszan().equals("0");
        // The tag holds the next action: "赞" means the next tap likes the post, and "取消" means it
        // cancels the like.
        ivPop.setTag(is_good ? "赞" : "取消");

        // Finds the current user's own like by phone number and keeps its id for cancelGood. If no
        // match is found, myZanId stays at its "0" default.
        for (AlbumInfo.PhotoinfoEntity.FriendZanEntity m : zanEntityList) {
            //获取 zanid
            if (phone.equals(m.getPhone())) {
                myZanId = m.getZanid();
                break;
            }
        }
        // 点赞/评论弹出框
        ivPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In the pop window callback, type 1 toggles the like; any other type opens a
                // plain comment bar with no reply target.
                AddPopWindow addPopWindow = new AddPopWindow(SocialDetailsActivity.this, ivPop, new AddPopWindow.ClickCallBack() {
                    @Override
                    public void clicked(int type) {
                        if (type == 1) {
                            //赞
                            // The tag and Iszan are flipped at once, before the request returns.
                            // The next tap reads the new state.
                            if (ivPop.getTag().equals("赞")) {
                                // 赞
                                ivPop.setTag("取消");
                                photoinfoEntity.getSendUserInfo().setIszan("1");
                                // The last argument is the comment count, which decides whether
                                // the divider below the likes shows.
                                setGood(friendCircleid, tvGoodNumbers, zanEntityList, llGoodMembers, viewPop, commentEntityList.size());

                            } else {
                                // 取消赞
                                ivPop.setTag("赞");
                                photoinfoEntity.getSendUserInfo().setIszan("0");
                                cancelGood(myZanId, tvGoodNumbers, zanEntityList, llGoodMembers, viewPop, commentEntityList.size());
                            }
                        } else {
                            // Passes the post author's userid as replyToUserId. The seven-argument
                            // showCommentEditText then submits with type "0".
                            showCommentEditText(friendCircleid, tvCommentmembers, commentEntityList, viewPop, zanEntityList.size(), photoinfoEntity.getSendUserInfo().getUserid(), friendCircleid);
                        }
                    }
                });
                addPopWindow.showPopupWindow(ivPop);

            }
        });
        //设置图片
        if (cImgInfoEntityList.size() > 0) {
            // Collects every image's file path in list order for the grid. With no images, the
            // grid is removed instead.
            ArrayList<String> pics = new ArrayList<String>();
            for (int i = 0; i < cImgInfoEntityList.size(); i++) {
                AlbumInfo.PhotoinfoEntity.FriendCImgInfoEntity m = cImgInfoEntityList.get(i);
                pics.add(m.getFilePath());
            }
            npvPhoto.setPicClick(true);
            npvPhoto.setUrls(pics);
            npvPhoto.setLoader(mLoader, options);
            npvPhoto.display();
        } else {
            npvPhoto.setVisibility(View.GONE);
        }

        // 赋值复制单例
        copyUtils = CopyUtils.getInstance();

    }

    @OnClick(R.id.tv_sys)
    public void finishAty() {
        // Returns RESULT_OK to the caller whether or not anything on the post changed.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * @param tv_good    文本
     * @param zanEntityList 列表
     */
    private void setGoodTextClick(TextView tv_good, List<AlbumInfo.PhotoinfoEntity.FriendZanEntity> zanEntityList, LinearLayout ll_goodmembers, View view, int cSize) {
        // The likes row is shown when the list has at least one entry. The divider additionally
        // needs at least one comment (cSize).
        if (zanEntityList == null || zanEntityList.size() == 0) {
            ll_goodmembers.setVisibility(View.GONE);
        } else {
            ll_goodmembers.setVisibility(View.VISIBLE);
        }
        if (cSize > 0 && zanEntityList.size() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Joins names with the full-width comma. For example, likers A and B build "A，B，", and the
        // trim on the next step leaves "A，B". An empty list leaves "" and skips the trim.
        String str = "";
        for (AlbumInfo.PhotoinfoEntity.FriendZanEntity f : zanEntityList) {
            str += f.getName() + "，";
        }
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        tv_good.setText(str);
        tv_good.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @param tv_comment    文本
     * @param commentEntityList 列表
     */
    private void setCommentTextClick(TextView tv_comment, List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> commentEntityList, View view, int goodSize, String friendCId) {
        // goodSize is the like count. The divider needs at least one like and at least one
        // comment; with no comments the comment text is removed.
        if (goodSize > 0 && commentEntityList.size() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        if (commentEntityList.size() == 0) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
        }
        // Each comment becomes one line. The whole line is a clickable span, and the names on it
        // are styled with style0.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < commentEntityList.size(); i++) {
            AlbumInfo.PhotoinfoEntity.FriendCommentEntity f = commentEntityList.get(i);
            if (f.getIsReply().equals("0")) {
                SpannableString styledText2 = new SpannableString(f.getSendUsername() + ":" + f.getReplyContent());
                // Plain comment "Ann:hi": the clickable span covers 0..6, that is 3+2+1 for the
                // name, content and colon. The name style covers 0..3.
                styledText2.setSpan(new TextViewURLSpan(f.getSenduserid(), f.getSendUsername(), friendCId, f.getCommentid(), tv_comment, view, commentEntityList, goodSize), 0, (f.getSendUsername().length() + f.getReplyContent().length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText2.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, f.getSendUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(styledText2);
            } else {
                SpannableString styledText2 = new SpannableString(f.getSendUsername() + "回复 " + f.getReplyUsername() + ":" + f.getReplyContent());
                // Reply "Ann回复 Bob:hi": "回复 " is 3 characters and ":" is 1, so the span end is
                // 3+2+3+4 = 12, the full line.
                styledText2.setSpan(new TextViewURLSpan(f.getSenduserid(), f.getSendUsername(), friendCId, f.getCommentid(), tv_comment, view, commentEntityList, goodSize), 0, (f.getSendUsername().length() + f.getReplyContent().length() + f.getReplyUsername().length() + 4), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText2.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, f.getSendUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The reply target name starts after the sender and "回复 ". With the example above,
                // the style covers 6..9 for "Bob".
                styledText2.setSpan(new TextAppearanceSpan(this, R.style.style0), f.getSendUsername().length() + 3, (f.getSendUsername().length() + 3 + f.getReplyUsername().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(styledText2);
            }
            // A newline goes between entries but not after the last, so no blank line trails the
            // text.
            if (i + 1 < commentEntityList.size()) {
                ssb.append("\n");   //分行显示；
            }
        }
        // The SPANNABLE buffer type and LinkMovementMethod are what deliver taps to the
        // ClickableSpans.
        tv_comment.setText(ssb, TextView.BufferType.SPANNABLE);
        tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Click target for one comment line. It keeps the comment's sender id and name, the post id,
     * the comment id, and the list, view and like count needed to redraw the comments after a
     * reply.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String replyNeedId;
        private String friendCId;
        private String replyName;
        private String commentId;
        private TextView textView;
        private View view;
        private List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> list;
        private int size;

        public TextViewURLSpan(String replyneedid, String replyname, String friendcid, String commentid, TextView mTextView, View view, List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> data, int goodSize) {
            replyNeedId = replyneedid;
            friendCId = friendcid;
            commentId = commentid;
            replyName = replyname;
            textView = mTextView;
            this.view = view;
            list = data;
            size = goodSize;
        }

        /**
         * Left empty so ClickableSpan's default link colour and underline are not applied; the
         * line keeps its TextAppearanceSpan styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(final View widget) {
            // Flashes a gray highlight on the tapped text. The Handler, created on the UI thread
            // that runs onClick, resets it to transparent 1000 ms later.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.darker_gray));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));  //重新设置为透明
                    }
                }, 1000);
            }
            // If the sender is the current user, a delete confirmation is offered and any open
            // comment bar is closed. Otherwise, a reply bar addressed to the sender opens; the
            // post id is passed both as the request id and as the id used for redrawing spans.
            if (replyNeedId.equals(userid)) {
                // 自己删除回复
                showDeleteCommentDialog(friendCId, commentId);
                hideCommentEditText();
            } else {
                // 别人回复
                showCommentEditText(friendCId, replyName, textView, view, list, size, replyNeedId, friendCId);
            }
        }
    }

    /**
     * 取消赞
     *
     * @param tv_good
     * @param zanEntityList
     */
    public void cancelGood(final String sID, final TextView tv_good, List<AlbumInfo.PhotoinfoEntity.FriendZanEntity> zanEntityList, final LinearLayout ll_goodmembers_temp, final View view, final int cSize) {
        // cancelGood sends sID, normally myZanId, as CommentId to DeleteMyReply, the same endpoint
        // used for deleting comments. On success, it removes the user's like locally and redraws
        // the likes line.
        final ProgressDialog progressDialog = ProgressDialog.show(SocialDetailsActivity.this, "温馨提示", "正在操作", false);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("CommentId", sID);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX +
                        "DeleteMyReply",
                map, new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                        // Closes the progress dialog if it is still up once the callback has
                        // processed the response.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            String phone = PreferenceUtils.getInstance().getPhone("");
                            // Matches the like by the stored phone rather than by sID, and removes
                            // only the first match.
                            for (AlbumInfo.PhotoinfoEntity.FriendZanEntity m : zanEntityList) {
                                if (m.getPhone().equals(phone)) {
                                    zanEntityList.remove(m);
                                    // Breaking right after remove ends the for-each loop before
                                    // its iterator advances again, which would otherwise throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                            // cSize is the comment count captured when the pop window was tapped;
                            // it decides whether the divider shows.
                            setGoodTextClick(tv_good, zanEntityList, ll_goodmembers_temp, view, cSize);
                            progressDialog.cancel();
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }

                }, progressDialog);
    }

    /**
     * 赞
     *
     * @param tv_good
     * @param zanEntityList
     */
    public void setGood(final String sID, final TextView tv_good, final List<AlbumInfo.PhotoinfoEntity.FriendZanEntity> zanEntityList, final LinearLayout ll_goodmembers_temp, final View view, final int cSize) {
        // setGood sends the post id as FriendCId to SendFriendDetailZan. The response must be JSON
        // with a "commentid" key.
        final ProgressDialog progressDialog = ProgressDialog.show(SocialDetailsActivity.this, "温馨提示", "正在操作", false);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("FriendCId", sID);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX +
                        "SendFriendDetailZan",
                map, new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            // A missing key makes getString throw JSONException. The catch turns
                            // that into the parse-error toast, and no entry is added.
                            String commentid = (new JSONObject(dataPacket)).getString("commentid");
                            // Keeps the new like's id, so a cancel in the same session targets it.
                            myZanId = commentid;
                            AlbumInfo.PhotoinfoEntity.FriendZanEntity m = new AlbumInfo.PhotoinfoEntity.FriendZanEntity();
                            String phone = PreferenceUtils.getInstance().getPhone("");
                            EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
                            m.setZanid(commentid);
                            m.setName(easeUser.getNick());
                            m.setPhone(phone);
                            // Adds a local entry carrying the user's nick, phone and the new id,
                            // so the likes line updates without reloading the post.
                            zanEntityList.add(m);
                            setGoodTextClick(tv_good, zanEntityList, ll_goodmembers_temp, view, cSize);
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }

                }, progressDialog);
    }

    /**
     * 删除单个评论
     *
     * @param friendCId
     * @param CommentId
     */
    private void showDeleteCommentDialog(final String friendCId, final String CommentId) {
        //创建自定义风格的对话框界面
        final AlertDialog dlg = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        // The custom layout is set after show(), because the AlertDialog installs its own content
        // when first shown and would replace an earlier one.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_social_delete);
        final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SdCardPath")
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        final TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm posts the comment id to DeleteMyReply behind a progress dialog.
                final ProgressDialog progressDialog = ProgressDialog.show(SocialDetailsActivity.this, "温馨提示", "正在操作", false);
                final Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                map.put("CommentId", CommentId);
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX +
                                "DeleteMyReply",
                        map, new VosMSCallCallback() {
                            @Override
                            public void onDataProcessed() {
                                super.onDataProcessed();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                            }

                            @Override
                            public void onDataSuccess(String dataPacket) {
                                try {
                                    // On success, removes the first comment with that id from the
                                    // post's comment list, then redraws it with the current like
                                    // count.
                                    final List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> list = photoinfoEntity.getFriendComment();
                                    for (AlbumInfo.PhotoinfoEntity.FriendCommentEntity n : list) {
                                        if (CommentId.equals(n.getCommentid())) {
                                            list.remove(n);
                                            break;
                                        }
                                    }
                                    setCommentTextClick(tvCommentmembers, list, viewPop, zanEntityList.size(), photoinfoEntity.getId());
                                    ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.dosuccess));
                                } catch (Exception e) {
                                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                                    e.printStackTrace();
                                }
                            }
                        }, progressDialog);
                // The confirmation closes as soon as the request is sent; the progress dialog
                // covers the wait.
                dlg.cancel();

            }
        });
    }

    /**
     * 隐藏
     */
    public void hideCommentEditText() {
        // Does nothing when the bar is already hidden; otherwise it removes the bar from the
        // layout.
        if (re_edittext != null && re_edittext.getVisibility() == View.VISIBLE) {
            re_edittext.setVisibility(View.GONE);
        }
    }

    /**
     * Id of the current user's own like, sent as CommentId when unliking. It stays "0" until
     * initData finds the user's like or setGood stores a new one.
     */
    String myZanId = "0";

    /**
     * 回复的评论
     *
     * @param friendCId
     * @param replyToName   回复谁
     * @param replyToUserId 评论人id
     * @param FriendCId     动态id
     */
    public void showCommentEditText(final String friendCId, final String replyToName, final TextView tv_comment, final View view, final List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> jsons, final int goodSize, final String replyToUserId, final String FriendCId) {
        // After this call the bar is never VISIBLE, so the check on the next step passes whenever
        // re_edittext is non-null.
        hideCommentEditText();
        if (re_edittext == null || re_edittext.getVisibility() != View.VISIBLE) {
            // Looks up the bar again from the layout and shows it with a hint naming the person
            // being replied to.
            re_edittext = (RelativeLayout) findViewById(R.id.re_edittext);
            re_edittext.setVisibility(View.VISIBLE);
            final EditText et_comment = (EditText) re_edittext.findViewById(R.id.et_comment);
            et_comment.setHint("回复" + replyToName + "：");
            final Button btn_send = (Button) re_edittext.findViewById(R.id.btn_send);
            // setOnClickListener replaces the previous listener, so Send always uses the target of
            // the latest call.
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String comment = et_comment.getText().toString().trim();
                    // Empty or whitespace-only input shows a toast and leaves the bar open.
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtil.getInstance().makeText(SocialDetailsActivity.this, "请输入评论内容");
                    } else {
                        // Type "1" marks a reply. replyToUserId is sent as the request's target
                        // and also stored locally as the reply user id.
                        submitComment(friendCId, comment, tv_comment, jsons, view, goodSize, replyToUserId, FriendCId, "1", replyToUserId, replyToName);
                        et_comment.setText("");
                        hideCommentEditText();
                    }
                }
            });
        }
    }

    /**
     * 评论
     *
     * @param sID      动态id
     * @param tv_comment
     * @param jsons
     */
    public void showCommentEditText(final String sID, final TextView tv_comment, final List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> jsons, final View view, final int goodSize, final String replyToUserId, final String FriendCId) {
        // Same flow as the reply overload, but with a plain "评论：" hint.
        hideCommentEditText();
        if (re_edittext == null || re_edittext.getVisibility() != View.VISIBLE) {
            re_edittext = (RelativeLayout) findViewById(R.id.re_edittext);
            re_edittext.setVisibility(View.VISIBLE);
            final EditText et_comment = (EditText) re_edittext.findViewById(R.id.et_comment);
            et_comment.setHint("评论：");
            final Button btn_send = (Button) re_edittext.findViewById(R.id.btn_send);
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String comment = et_comment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(getApplicationContext(), "请输入评论", Toast.LENGTH_SHORT).show();
                    } else {
                        // Type "0" with empty reply id and name, so setCommentTextClick renders it
                        // as "name:content".
                        submitComment(sID, comment, tv_comment, jsons, view, goodSize, replyToUserId, FriendCId, "0", "", "");
                        et_comment.setText("");
                        hideCommentEditText();
                    }
                }
            });
        }
    }

    /**
     * 评论
     *
     * @param sID
     * @param comment
     * @param tv_comment
     * @param jsons
     * @param goodSize
     * @param replyToUserId
     * @param FriendCId
     */
    private void submitComment(final String sID, final String comment, final TextView tv_comment, final List<AlbumInfo.PhotoinfoEntity.FriendCommentEntity> jsons, final View view, final int goodSize, final String replyToUserId, final String FriendCId, final String type, final String repid, final String repname) {
        // submitComment posts the post id as FriendCId, the reply target, the trimmed text and the
        // type to SendFriendDetailContent. On success, it adds a matching local comment and
        // redraws the comments.
        final ProgressDialog progressDialog = ProgressDialog.show(SocialDetailsActivity.this, "温馨提示", "正在操作", false);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("FriendCId", sID);
        map.put("replyToUserId", replyToUserId);
        map.put("replyContent", comment);
        map.put("type", type);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX +
                        "SendFriendDetailContent",
                map, new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            // If the response has no readable "commentid", the id stays "" and the
                            // comment is still added.
                            String commentid = "";
                            try {
                                commentid = (new JSONObject(dataPacket)).getString("commentid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AlbumInfo.PhotoinfoEntity.FriendCommentEntity m = new AlbumInfo.PhotoinfoEntity.FriendCommentEntity();
                            m.setCommentid(commentid);
                            // IsReply takes the request type, matching the "0" check in
                            // setCommentTextClick.
                            m.setIsReply(type);
                            m.setReplyContent(comment);
                            String phone = PreferenceUtils.getInstance().getPhone("");
                            EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
                            m.setSendUsername(easeUser.getNick());
                            // The sender is the current userid, so tapping this new comment later
                            // leads to the delete path.
                            m.setSenduserid(userid);
                            // Reply target fields are filled only for type "1", which is the only
                            // case where setCommentTextClick reads them.
                            if(type.equals("1")){
                                m.setReplyUserid(repid);
                                m.setReplyUsername(repname);
                            }
                            jsons.add(m);
                            setCommentTextClick(tv_comment, jsons, view, goodSize, FriendCId);
                            ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.dosuccess));
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }

                }, progressDialog);
    }

    /**
     * 时间转换
     *
     * @param rel_time
     * @return
     */
    private String getTime(String rel_time, String now_time) {
        String backStr = "";
        // Both times must match this pattern; a parse failure is caught and the method returns "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        try {
            d1 = format.parse(rel_time);
            long diff = format.parse(now_time).getTime() - d1.getTime();
            // Days are whole 24-hour periods of the difference, not calendar days. For example, 23
            // hours across midnight gives 0 days and "23小时前".
            long days = diff / (1000 * 60 * 60 * 24);
            // Hours and minutes are the remainders after whole days and whole hours. A 90-minute
            // gap gives days 0, hours 1 and minutes 30, so the result is "1小时前".
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // Larger units win: 1 day gives "昨天", 2 days "前天", 3 to 29 days "N天前", and 30 or more
            // days "很久以前".
            if (days != 0) {
                if (days < 30) {
                    if (days == 1) {
                        backStr = "昨天";
                    } else if (days == 2) {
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
                // A gap under one minute, such as 45 seconds, gives "刚刚".
                backStr = "刚刚";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return backStr;
    }


    /**
     * 删除动态
     *
     * @param sID
     */
    private void showPhotoDialog(final String sID) {
        //创建自定义风格的对话框界面
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // As in showDeleteCommentDialog, the custom layout is set after show() so the dialog does
        // not replace it. This dialog uses the default theme.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_social_delete);
        final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SdCardPath")
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        final TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = ProgressDialog.show(SocialDetailsActivity.this, "温馨提示", "正在操作", false);
                final Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                // The post id goes out under the "friendCiId" key to DeleteFriendCircle.
                map.put("friendCiId", sID);
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX +
                                "DeleteFriendCircle",
                        map, new VosMSCallCallback() {
                            @Override
                            public void onDataProcessed() {
                                super.onDataProcessed();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                            }

                            @Override
                            public void onDataSuccess(String dataPacket) {
                                try {
                                    // Returns RESULT_OK and closes the screen once the post is
                                    // deleted on the server.
                                    setResult(RESULT_OK);
                                    finish();
                                    // The toast uses the application context, which outlives the
                                    // finishing activity.
                                    ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.dosuccess));
                                } catch (Exception e) {
                                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                                    e.printStackTrace();
                                }
                            }
                        }, progressDialog);
                // The confirmation closes as soon as the request is sent; the progress dialog
                // covers the wait.
                dlg.cancel();

            }
        });
    }



}
