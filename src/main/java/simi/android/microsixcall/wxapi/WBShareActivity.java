/*
 * Empty subclass; inherits the Umeng Weibo share callback handling unchanged.
 */
package simi.android.microsixcall.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
