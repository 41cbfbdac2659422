/*
 * Displays a remote image under a fixed title. onCreate binds the views, then hands a parsed URI
 * to the Fresco image view, which loads the image itself. The back icon finishes the activity.
 */
package simi.android.microsixcall.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import simi.android.microsixcall.R;

/**
 * @Description:微信认证
 */
public class WeixinAuth extends AppCompatActivity {

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxauth);
        ButterKnife.bind(this);
        tvTitleHeader.setText("微信认证");
        // The address is parsed on each creation; the image view does its own fetching, so no
        // loading code is needed here.
        Uri uri = Uri.parse("http://www.service-host.example/wxweb/qrcode.jpg");
        ivAvatar.setImageURI(uri);
    }

    @OnClick(R.id.btn_left)
    public void finishAty() {
        finish();
    }
}
