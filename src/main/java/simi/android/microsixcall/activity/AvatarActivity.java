/*
 * Full-screen avatar viewer that closes when the image is tapped. The "isfriend" extra picks the
 * image source. For a friend, the avatar comes from the EaseUI user record, with all versions
 * cached on disk and a default placeholder. For anyone else, the "head" extra is loaded with
 * Glide's default settings.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import simi.android.microsixcall.R;

public class AvatarActivity extends BaseNewActivity {
    ImageView ivAvatar;
    RelativeLayout main;
    String hxid,head;
    boolean isfriend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ivAvatar=(ImageView)findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        main=(RelativeLayout)findViewById(R.id.main);
        hxid=getIntent().getStringExtra("hxid");
        isfriend=getIntent().getBooleanExtra("isfriend",false);
        head=getIntent().getStringExtra("head");
    }

    /**
     * Because the image loads in onResume, it is loaded again each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // isfriend defaults to false, so a caller that omits the extra falls through to the "head"
        // path.
        if(isfriend){
            EaseUser user= EaseUserUtils.getUserInfo(hxid);
            Glide.with(this).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_avatar).into(ivAvatar);
        }else {
            Glide.with(this).load(head).into(ivAvatar);
        }
    }
}
