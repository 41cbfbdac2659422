/*
 * Shows the friend-circle posts of one user, chosen by the phone number passed in the Intent. They
 * appear in a pull-to-load-more list topped by a header with that user's avatar and cover image.
 * getData posts the stored token, the phone and the page number to GetUserFriendCircleLSList,
 * appends the returned posts to articles and refreshes the adapter. Pulling up loads the next
 * page. A RESULT_OK reply to request code SOCIALDELETE clears the list and reloads from page 1.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.adapter.SocialFriendAdapter;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.AlbumInfo;

public class SocialFriendActivity extends BaseActivity {

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    private PullToRefreshListView pull_refresh_list;
    private ListView actualListView;
    private SocialFriendAdapter adapter;
    private List<AlbumInfo> articles;
    @Bind(R.id.tv_leftname)
    TextView tvLeftname;
    private SocialFriendActivity activityInstance;
    /**
     * Read once when the activity is constructed, with an empty string when no token is stored.
     */
    private final String token = PreferenceUtils.getInstance().getToken("");
    private String phone;
    /**
     * 1-based page number sent to the server. Page 1 also sets the cover image and handles the
     * empty-list case.
     */
    private int pageIndex = 1;
    private int pageSize = Constants.PAGESIZE;
    /**
     * Request code that onActivityResult answers by reloading the list.
     */
    private static final int SOCIALDELETE=100;
    private ProgressDialog progressDialog;
    private SimpleDraweeView ivAvatar;
    private String friendcircleimgURL;
    private SimpleDraweeView simpleDraweeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_friend);
        ButterKnife.bind(this);
        activityInstance = this;
        // Must be read before initView, which uses it to look up the nickname for the title.
        phone = getIntent().getStringExtra("phone");
        articles = new ArrayList<>();
        // initView attaches the adapter while it is still null. The real adapter is attached
        // below, after the header view has been added to the list.
        initView();
        View headerView = getLayoutInflater().inflate(R.layout.item_header_social_main, null);
        ivAvatar = (SimpleDraweeView) headerView.findViewById(R.id.iv_avatar);
        simpleDraweeView = (SimpleDraweeView) headerView.findViewById(R.id.iv_bigimg);
        actualListView.addHeaderView(headerView);
        adapter = new SocialFriendAdapter(this, articles);
        actualListView.setAdapter(adapter);
        // Flag "1" shows a blocking progress dialog while the first page loads.
        getData("1");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so an avatar changed while this screen was hidden shows up.
        EaseUserUtils.setUserAvatar(this,phone,ivAvatar);
    }

    private void initView() {
        EaseUser easeUser = EaseUserUtils.getUserInfo(phone);
        tvTitleHeader.setText(easeUser.getNick());
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pulling up from the end triggers a load, so onPullDownToRefresh is left empty.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载。
                pageIndex++;
                // The page number is raised before the request, so the server is asked for the
                // next page. The blocking dialog is shown for it too.
                getData("1");
            }
        });

        actualListView = pull_refresh_list.getRefreshableView();
        actualListView.setAdapter(adapter);

    }

    /**
     * Flag "1" shows a non-cancelable dialog. Any other value, as used after a delete, loads
     * without one.
     */
    private void getData(String flag) {
        if(flag.equals("1")){
            progressDialog = ProgressDialog.show(this, "温馨提示", "正在加载",false);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userphone", phone);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "GetUserFriendCircleLSList", map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                // Stops the pull-up spinner on every reply, failed ones included.
                pull_refresh_list.onRefreshComplete();
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject jsonObject=new JSONObject(dataPacket);
                    // FriendCircleBigImg is the cover image. It is applied only for page 1; if
                    // Utils.isURL rejects it, the bundled header background is stretched to fit
                    // instead.
                    friendcircleimgURL=jsonObject.getString("FriendCircleBigImg");
                    String friendCircleList=jsonObject.getString("FriendCircleList");
                    Gson gson = new Gson();
                    List<AlbumInfo> list = gson.fromJson(friendCircleList, new TypeToken<List<AlbumInfo>>() {
                    }.getType());
                    if(pageIndex==1){
                        if(Utils.getInstance().isURL(friendcircleimgURL)){
                            simpleDraweeView.setImageURI(Uri.parse(friendcircleimgURL));
                        }else {
                            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
                            simpleDraweeView.setImageResource(R.drawable.bg_social_header);
                        }
                    }
                    // An empty first page adds one placeholder AlbumInfo whose day is "&", so the
                    // adapter has a row to show. An empty later page only tells the user there is
                    // no more data.
                    if (pageIndex == 1 && list.size() == 0) {
                        ToastUtil.getInstance().makeText(getApplicationContext(),
                                getResources().getString(R.string.nodata));
                        pull_refresh_list.onRefreshComplete();
                        AlbumInfo album=new AlbumInfo();
                        album.setDay("&");
                        articles.add(album);
                        adapter.notifyDataSetChanged();
                        progressDialog.cancel();
                    } else if (list.size() == 0) {
                        ToastUtil.getInstance().makeText(getApplicationContext(),
                                getResources().getString(R.string.nodata));
                        pull_refresh_list.onRefreshComplete();
                        progressDialog.cancel();
                    } else {
                        // Later pages are appended to the same list, so earlier posts stay above
                        // them.
                        articles.addAll(list);
                        adapter.notifyDataSetChanged();
                        pull_refresh_list.onRefreshComplete();
                    }
                } catch (Exception e) {
                    // 数据解析错误
                    ToastUtil.getInstance().makeText(activityInstance,
                            getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        },progressDialog);
    }


    @OnClick(R.id.btn_left)
    public void finishAty() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resetting the page, clearing the list, then reloading with flag "0" rebuilds the list
        // from page 1 without the blocking dialog.
        switch (requestCode) {
            case SOCIALDELETE:
                if (resultCode==RESULT_OK){
                    pageIndex=1;
                    articles.clear();
                    getData("0");
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
