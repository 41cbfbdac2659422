/*
 * Shows the user's friend-circle feed as a paged pull-to-refresh list under a header that holds a
 * cover image, the user's avatar and an unread-comment banner. onCreate reads the session from
 * preferences, binds views, adds the header and loads page 1. Pull-down reloads from page 1 and
 * pull-up asks for the next page through getData, which appends parsed entries to the articles
 * list behind the adapter. A long press on the cover runs pick image, square crop, storage upload
 * and a server call, and the result is posted to myHandler to update the cover. The camera icon
 * opens DynamicActivity, and the feed reloads when it returns OK.
 */
package simi.android.microsixcall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ImageUtil;
import simi.android.microsixcall.Utils.OssUploadUtil;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.adapter.SocialMainAdapter;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.db.CircleOfFriendsDao;
import simi.android.microsixcall.db.CommentInfoDao;
import simi.android.microsixcall.domain.CommentInfo;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FriendCircleInfo;

/**
 * 朋友圈Activity
 */
public class SocialMainActivity extends BaseNewActivity {
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @Bind(R.id.img_right)
    ImageView imgRight;

    /**
     * Request codes: 4 returns from the gallery pick of a new cover and 5 from the crop of that
     * image; onActivityResult chains them as pick, then crop, then upload.
     */
    private static final int PHOTO_REQUEST_GALLERY_BG = 4;                            ////选择背景//
    private static final int PHOTO_REQUEST_CUT = 5;                                        ////剪切//
    private static final int SHAREWORD = 100;
    /**
     * Request code used by both DynamicActivity launches; an OK result reloads the feed from page
     * 1.
     */
    private static final int SHAREWORDORPIC = 101;
    /**
     * Read once when the activity object is built; it only goes into the cropped image's file
     * name.
     */
    private String id = PreferenceUtils.getInstance().getUserId("");
    private String phone;
    private String token;
    private ListView actualListView;
    private SimpleDraweeView ivAvatar;
    private SimpleDraweeView simpleDraweeView;
    private SimpleDraweeView msgAvatar;
    /**
     * Backing list shared with the adapter: getData appends to it and the refresh paths clear it,
     * and the adapter only redraws after notifyDataSetChanged.
     */
    private List<FriendCircleInfo> articles;
    private SocialMainAdapter adapter;
    /**
     * Current page sent to the server, starting at 1; pull-up increments it before requesting,
     * while pull-down and a returning post reset it to 1.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Loading dialog of the latest getData call; each call replaces it and the request callbacks
     * cancel it.
     */
    private ProgressDialog progressDialog;
    private SocialMainActivity activityInstance;
    // 请确保SD卡存在，否则会出现异常
    private String ALBUM_PATH;
    /**
     * Crop output file name, set in startPhotoZoom and read back when the crop result arrives; the
     * crop is told to write to a file (return-data false), so this name is what locates the
     * result.
     */
    private String imageName;
    private CommentInfoDao commentInfoDao;
    private List<CommentInfo> commentInfoList;
    private RelativeLayout llMsg;
    private TextView msgText;
    /**
     * Cover image address from the last feed response; it is applied to the header only when page
     * 1 loads.
     */
    private String friendcircleimgURL;//获取到的图片地址


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_social_main);
        ButterKnife.bind(this);
        // Kept for callbacks that need the activity as a Context.
        activityInstance = this;
        // initData must run first because it creates articles, which the adapter is built from.
        // initView must run before the header is added because it sets actualListView.
        initData();
        initView();
        /**
         * 朋友圈HeaderView
         */
        View headerView = getLayoutInflater().inflate(R.layout.item_header_social_main, null);
        simpleDraweeView = (SimpleDraweeView) headerView.findViewById(R.id.iv_bigimg);
        ivAvatar = (SimpleDraweeView) headerView.findViewById(R.id.iv_avatar);
        llMsg = (RelativeLayout) headerView.findViewById(R.id.ll_msg);
        msgText = (TextView) headerView.findViewById(R.id.msg_text);
        msgAvatar = (SimpleDraweeView) headerView.findViewById(R.id.msg_avatar);
        // Added before setAdapter, which older ListView versions require for header views.
        actualListView.addHeaderView(headerView);
        simpleDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPhotoDialogForBG();
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialMainActivity.this, SocialFriendActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
        adapter = new SocialMainAdapter(this, articles);
        actualListView.setAdapter(adapter);
        // Loads page 1 only after the adapter is attached, so the parsed entries have a list to
        // appear in.
        getData();
    }

    private void initData() {
        token = PreferenceUtils.getInstance().getToken("");
        phone = PreferenceUtils.getInstance().getPhone("");
        // Paging restarts at 1 with the app-wide page size each time the activity is created.
        pageIndex = 1;
        pageSize = Constants.PAGESIZE;
        // Opening the feed sets the stored unread friend-circle count to zero.
        new CircleOfFriendsDao(this).saveUnreadMessageCount(0);
        articles = new ArrayList<FriendCircleInfo>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar and the unread banner match the stored state each
        // time the screen returns.
        EaseUserUtils.setUserAvatar(this, phone, ivAvatar);
        if (commentInfoDao == null) {
            commentInfoDao = new CommentInfoDao(this);
        }
        commentInfoList = commentInfoDao.getMessagesList();
        // With unread comments the banner shows the count and the head image of the last entry in
        // commentInfoList; this relies on the list being non-empty whenever the count is positive.
        int num = commentInfoDao.getCommentMessagesCounts();
        if (num > 0) {
            llMsg.setVisibility(View.VISIBLE);
            msgText.setText(num + "条新消息");
            llMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping hides the banner before opening the comment list; onResume shows it
                    // again if the count is still positive on return.
                    llMsg.setVisibility(View.GONE);
                    Intent intent = new Intent(SocialMainActivity.this, CommentMessageActivity.class);
                    startActivity(intent);
                }
            });
            Utils.getInstance().setUserHeaderForSimpleDraweeView(this, commentInfoList.get(commentInfoList.size() - 1).getHead(), msgAvatar);
        }

    }

    private void initView() {
        tvTitleHeader.setText("朋友圈");
        ALBUM_PATH = ImageUtil.getMileDICMDir();
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to refresh and pull-up to load more.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                articles.clear();
                // The redraw comes before the reset to page 1, so old rows disappear while the
                // first page loads.
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                pageIndex++;
                getData();
            }
        });
        // actualListView is set here, and onCreate adds the header to it afterwards.
        actualListView = pullRefreshList.getRefreshableView();
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.icon_camera);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialMainActivity.this, DynamicActivity.class);
                // pageType 0 on tap and 1 on long press select the DynamicActivity mode; both
                // results come back under SHAREWORDORPIC.
                intent.putExtra("pageType", 0);
                SocialMainActivity.this.startActivityForResult(intent, SHAREWORDORPIC);
            }
        });
        imgRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final Intent intent = new Intent(SocialMainActivity.this, DynamicActivity.class);
                intent.putExtra("pageType", 1);
                SocialMainActivity.this.startActivityForResult(intent, SHAREWORDORPIC);
                return true;
            }
        });

    }

    @OnClick(R.id.btn_left)
    public void finishAty() {
        finish();
    }

    ////选择背景//
    private void showPhotoDialogForBG() {
        // setContentView is called after show, because the dialog installs its own layout when
        // first shown and would overwrite an earlier one. The first option starts the cover pick
        // and the second only closes.
        final AlertDialog dlg = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_social_main);
        TextView tv_paizhao = (TextView) window.findViewById(R.id.tv_content1);
        tv_paizhao.setText("更换相册封面");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks any image from external media; the result arrives under
                // PHOTO_REQUEST_GALLERY_BG, and the dialog closes at once.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY_BG);
                dlg.cancel();
            }
        });
        TextView tv_xiangce = (TextView) window.findViewById(R.id.tv_content2);
        tv_xiangce.setText("取消");
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

    }

    /**
     * Current local time in the yyyy-MM-dd HH:mm:ss pattern, recorded after each successful feed
     * load.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; a cancelled pick, crop or post does nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CUT:
                    ////上传图片//
                    updateImgInServer(imageName);
                    break;
                case PHOTO_REQUEST_GALLERY_BG:
                    if (data != null)
                        startPhotoZoom(data.getData(), 480);
                    break;
                case SHAREWORDORPIC:
                    // After a post from DynamicActivity the feed restarts at page 1.
                    pageIndex = 1;
                    articles.clear();
                    getData();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts token, page index and page size to GetMyFriendCircle; for example, page 2 sends
     * pageIndex "2" with pageSize from Constants.PAGESIZE. Results are appended, not replaced, so
     * callers clear articles first when restarting at page 1.
     */
    private void getData() {
        // Not cancelable, so the user waits on the request; the same dialog is also passed to
        // postWithNetCheck.
        progressDialog = ProgressDialog.show(this, "温馨提示", "正在加载", false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "GetMyFriendCircle", map, new VosMSCallCallback() {

            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                // Closes the dialog if it is still up, then stops the pull-to-refresh animation.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                pullRefreshList.onRefreshComplete();
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject jsonObject = new JSONObject(dataPacket);
                    // Both keys are read with getString, which throws if either is missing, so
                    // such a response ends in the parse-error toast.
                    friendcircleimgURL = jsonObject.getString("FriendCircleBigImg");
                    String str = jsonObject.getString("FriendCircleList");
                    // Records the time of this successful load in the application object.
                    App.getInstance().setTime(getTime());
                    Gson g = new Gson();
                    List<FriendCircleInfo> friendCircleInfoList = g.fromJson(
                            str, new TypeToken<List<FriendCircleInfo>>() {
                            }.getType());
                    // The cover changes only with the first page; a value that is not a URL falls
                    // back to the bundled header image stretched to fill.
                    if (pageIndex == 1) {
                        if (Utils.getInstance().isURL(friendcircleimgURL)) {
                            simpleDraweeView.setImageURI(Uri.parse(friendcircleimgURL));
                        } else {
                            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
                            simpleDraweeView.setImageResource(R.drawable.bg_social_header);
                        }
                    }
                    // There are three outcomes. An empty first page toasts no data and adds one
                    // entry whose only field is id "&". An empty later page only toasts. Otherwise
                    // the page's entries are appended and shown.
                    if (pageIndex == 1 && friendCircleInfoList.size() == 0) {
                        ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.nodata));
                        pullRefreshList.onRefreshComplete();
                        FriendCircleInfo f = new FriendCircleInfo();
                        f.setId("&");
                        articles.add(f);
                        adapter.notifyDataSetChanged();
                        progressDialog.cancel();
                    } else if (friendCircleInfoList.size() == 0) {
                        ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.nodata));
                        pullRefreshList.onRefreshComplete();
                        progressDialog.cancel();
                    } else {
                        articles.addAll(friendCircleInfoList);
                        adapter.notifyDataSetChanged();
                        pullRefreshList.onRefreshComplete();
                    }
                } catch (Exception e) {
                    // Any parse or type error ends in a toast, and the list keeps what it already
                    // had.
                    ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        }, progressDialog);
    }

    @SuppressLint("SdCardPath")
    private void startPhotoZoom(Uri uri, int size) {
        // Sends the image to the system crop action for a size-by-size square PNG written to a
        // file rather than returned in the intent; size 480 gives a 480x480 image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例,这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        // The name is A_, then the user id, then the current time string, then .png; id 42 gives
        // A_42 followed by the time and .png. It is stored in imageName for the crop result.
        imageName = "A_" + id + Utils.getInstance().getNowTime() + ".png";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ALBUM_PATH, imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    ////上传图片//
    @SuppressLint("SdCardPath")
    private void updateImgInServer(final String image) {
        String srcPath = ALBUM_PATH + image;
        File file = new File(srcPath);
        // Uploads only if the cropped file exists; otherwise the no-image toast is shown.
        if (file.exists()) {
            // A local dialog, separate from the feed's progressDialog field, that is cancelled on
            // each outcome below.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "温馨提示", "正在上传，请稍后", false);
            OssUploadUtil.getInstance().uploadImgFriendCircleBg(srcPath, new OssUploadUtil.UpLoadSingleFinish() {
                @Override
                public void onSuccess(String serverImgName) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", token);
                    // After the storage upload succeeds, the server records the path as the
                    // background prefix plus the file name.
                    map.put("ImgPath", OssUploadUtil.getInstance().getBgPrefix() + image);
                    FCS.post(Constants.URLPREFIX + "UploadFriendCircleBg", map, new VosMSCallCallback() {
                        @Override
                        public void onDataSuccess(String dataPacket) {
                            // Success posts what 2 with the same path to myHandler, so the cover
                            // update runs on the handler's thread.
                            Message msg = myHandler.obtainMessage();
                            msg.what = 2;
                            msg.obj = OssUploadUtil.getInstance().getBgPrefix() + image;
                            myHandler.sendMessage(msg);
                            progressDialog.cancel();
                        }

                        @Override
                        public void onDataError(JSONObject result) {
                            super.onDataError(result);
                            // A server-side error posts what 1, which shows the cover-failed
                            // toast.
                            myHandler.sendEmptyMessage(1);
                            progressDialog.cancel();
                        }
                    });
                }

                @Override
                public void onFail() {
                    // A storage upload failure shows a toast and skips the server call.
                    ToastUtil.getInstance().makeText(SocialMainActivity.this, "图片上传失败");
                    progressDialog.cancel();
                }
            });
        } else {
            ToastUtil.getInstance().makeText(this, getResources().getString(R.string.no_img));
        }
    }

    /**
     * Created with the activity, so messages are handled on the main thread, where views can be
     * changed. The codes are 0 for a network error toast, 1 for a failed cover update, and 2 for a
     * finished cover update with the path in obj.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //网络异常
                    ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.network_circle_bg_err));
                    break;
                case 1:
                    ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.circle_bg_err));
                    break;
                case 2:
                    String s = (String) msg.obj;
                    // The full URL is the image host constant plus the background prefix and file
                    // name sent with message 2.
                    s = Constants.ALIYUNIMGURL + s;
                    simpleDraweeView.setImageURI(Uri.parse(s));
                    ToastUtil.getInstance().makeText(getApplicationContext(), getResources().getString(R.string.circle_bg_success));
                    break;
            }
        }
    };

}
