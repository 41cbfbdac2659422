/*
 * Hosts a WebViewFragment for the URL in the "url" extra and surrounds it with browser-style
 * controls. initData reads the extras, builds the share result listener and loads the token.
 * initView uses those values to choose between a titled header and a bottom toolbar, and installs
 * the fragment. bindEvent then wires the buttons and the fragment's callback, so the three must
 * run in that order. Toolbar buttons call the fragment's navigation methods, share the current
 * page, or post it to the AddCollect endpoint; the system back key steps back through the page
 * history.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ShareUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.fragment.BaseFragmentActivity;
import simi.android.microsixcall.fragment.WebViewFragment;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.UniversalHeader;

public class NewWebActivity extends BaseFragmentActivity implements View.OnClickListener {


    private ImageView iv_back;
    private ImageView iv_forward;
    private ImageView iv_refresh;
    private ImageView iv_share;
    private ImageView iv_save;
    private ImageView iv_close;
    private LinearLayout ll_bottom;
    /**
     * Created in initView; every click handler and onBackPressed call into it, so they all depend
     * on initView having run first.
     */
    private WebViewFragment webViewFragment;

    /**
     * Comes from the "name" extra and only decides which chrome is shown; onReceivedTitle does not
     * update it.
     */
    private String title;
    private String home_url;
    private UniversalHeader universalHeader;
    private UMShareListener shareListener;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_web;
    }

    @Override
    protected void initData() {
        Intent data = getIntent();
        home_url = data.getStringExtra("url");
        title  = data.getStringExtra("name");

        //分享的回调
        shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(getApplicationContext(), platform + " 分享失败啦" + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();

            }
        };
        token = PreferenceUtils.getInstance().getToken("");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        universalHeader = (UniversalHeader) findViewById(R.id.universalheader);
        iv_back = (ImageView) findViewById(R.id.iv_back_);
        iv_forward = (ImageView) findViewById(R.id.iv_forward);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        // Example: with no "name" extra, title is null, so the header is hidden and the bottom
        // toolbar is shown. With "name" set to "Help", the header shows Help and the toolbar,
        // including back, share and save, is hidden.
        if (TextUtils.isEmpty(title)){
            universalHeader.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }else{
            universalHeader.setVisibility(View.VISIBLE);
            universalHeader.setTitle(title);
            ll_bottom.setVisibility(View.GONE);
        }

        // The selected state of the forward icon serves as the marker that forward history exists;
        // it starts cleared because a freshly loaded page has none.
        iv_forward.setSelected(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        webViewFragment = WebViewFragment.newInstance();
        transaction.replace(R.id.fragment_web,webViewFragment);
        // commit only schedules the transaction, so setHomePage on the next line runs before the
        // fragment is attached; the fragment has to keep the URL until its view loads it.
        transaction.commit();
        webViewFragment.setHomePage(home_url);
    }

    @Override
    protected void bindEvent() {
        iv_back.setOnClickListener(this);
        iv_forward.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // onReceivedTitle is left empty, so page titles never reach the header; onClose lets the
        // fragment close this activity.
        webViewFragment.setActionCallBack(new WebViewFragment.ActionCallBack() {
            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onClose() {
                NewWebActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_:
                // canBack is checked before goBack. Stepping back from a page that has history
                // creates forward history, so the forward icon is marked.
                if (webViewFragment.canBack()) {
                    iv_forward.setSelected(true);
                }
                webViewFragment.goBack();
                break;
            case R.id.iv_forward:
                webViewFragment.forward();
                // After moving forward, the marker is cleared once the fragment reports that no
                // further forward step exists.
                if (!webViewFragment.canForward()) {
                    iv_forward.setSelected(false);
                }
                break;
            case R.id.iv_refresh:
                webViewFragment.refresh();
                break;
            case R.id.iv_share:
                // Shares the fragment's current page title and URL; shareListener reports success,
                // failure or cancellation as a toast naming the platform.
                ShareUtils.getInstance().share(this,webViewFragment.getTitle(),webViewFragment.getCurrentUrl(),shareListener);
                break;
            case R.id.iv_save:
                 saveServer();
                //收藏
                break;
            case R.id.iv_close:
                this.finish();
                break;


        }
    }

    //收藏server
    private void saveServer() {
        // This local title is the page's own title and shadows the title field read from the
        // intent.
        String currentUrl = webViewFragment.getCurrentUrl();
        String title = webViewFragment.getTitle();
        //请求网络
        HashMap<String,String> requestParams = new HashMap<>();
        requestParams.put("token",token);
        requestParams.put("title",title);
        requestParams.put("link",currentUrl);

        // This call passes no context, unlike the request in NewFriendsListActivity. Only
        // onDataSuccess is overridden, so any other outcome goes to VosMSCallCallback's own
        // handling.
        FCS.postWithNetCheck(
                Constants.URLPREFIX + "AddCollect",
                requestParams,
                new VosMSCallCallback() {

                    @Override
                    public void onDataSuccess(String data) {
                        ToastUtil.getInstance().makeText(NewWebActivity.this,"收藏成功！");

                    }

                }
        );

    }

    /**
     * super.onBackPressed is never called, so the back key only navigates the page; the activity
     * closes through the close button or the fragment's onClose.
     */
    @Override
    public void onBackPressed() {
        if (webViewFragment.canBack()) {
            iv_forward.setSelected(true);
        }
        webViewFragment.goBack();
    }
}
