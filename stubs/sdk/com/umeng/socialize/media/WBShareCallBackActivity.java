/*
 * Stand-in for umeng share's Weibo callback screen (umeng and Weibo are not here): it reports the
 * share result it is started with (int extra "errCode": 0 shared, 1 cancelled, else failed) to
 * the listener of the share board last opened, then closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareListener listener = ShareAction.lastListener();
        int code = getIntent().getIntExtra("errCode", 2);
        if (listener != null) {
            if (code == 0) {
                listener.onResult(SHARE_MEDIA.SINA);
            } else if (code == 1) {
                listener.onCancel(SHARE_MEDIA.SINA);
            } else {
                listener.onError(SHARE_MEDIA.SINA, new Exception("share failed: " + code));
            }
        }
        finish();
    }
}
