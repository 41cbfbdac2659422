/*
 * Shows one fixed remote page in a progress web view under a fixed title; the back icon finishes
 * the activity. The views are bound right after setContentView, so they exist before the title and
 * the URL are set on them.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.ProgressWebView;

/**
 * @Description:微信认证
 */
public class WeiXinAuthWeb extends AppCompatActivity {

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.webView)
    ProgressWebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxauth_web);
        ButterKnife.bind(this);
        tvTitleHeader.setText("微信认证");
        webView.loadUrl("http://www.service-host.example/dist/wxtxpage.html");
    }
    @OnClick(R.id.btn_left)
    public void finishAty(){
        finish();
    }
}
