/*
 * Tests several separate screens: complaint sending with its length limits, and the crash handler
 * that logs, exits and offers a restart. It also covers the WeChat verification image and web
 * page, the contact dialler, and the share dialog with its Weibo result callback. Each test builds
 * its own activity and reads the outcome from toasts, started intents, views or the test server's
 * records.
 */
package simi.android.microsixcall.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.ContactUsActivity;
import simi.android.microsixcall.activity.CrashErrorActivity;
import simi.android.microsixcall.activity.FBActivity;
import simi.android.microsixcall.activity.FeedbackActivity;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.activity.WeiXinAuthWeb;
import simi.android.microsixcall.activity.WeixinAuth;
import simi.android.microsixcall.activity.WelcomeActivity;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.stub.StubServer;
import simi.android.microsixcall.wxapi.WBShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, crash restart, the WeChat verification pages, contact us and the share callbacks. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {

    @Test
    public void complaintIsCheckedAndSent() throws Exception {
        StubServer.User user = server.addUser("15100000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setToken(server.login(user));
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(activity, R.id.btn1);
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        // Builds 256 copies of one character by replacing each NUL in a fresh 256-char array,
        // which is one over the 255 limit.
        type(activity, R.id.et1, new String(new char[256]).replace('\0', '字'));
        click(activity, R.id.btn1);
        assertEquals("请精简反馈信息至255个以下", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et1, "通话有杂音");
        click(activity, R.id.btn1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A successful send finishes the screen. The wait ends only then, so the complaint
                // has been recorded before it is read.
                return activity.isFinishing();
            }
        });
        assertEquals("通话有杂音", user.complaints.get(0)[1]);
        // Each stored complaint holds the device info in slot 0, starting with version info and
        // "OS: ", and the text in slot 1.
        assertTrue(user.complaints.get(0)[0].startsWith("1.0_1 OS: "));
    }

    @Test
    public void feedbackScreenHostsTheFeedbackForm() {
        FBActivity activity = Robolectric.buildActivity(FBActivity.class).setup().get();
        assertEquals("反馈", ((TextView) activity.findViewById(R.id.tv_title_header)).getText().toString());
        // The feedback form is placed in the container exactly once.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        click(activity, R.id.btn_left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashIsRecordedAndOpensTheErrorScreenWhoseButtonRestarts() {
        SecurityManager original = System.getSecurityManager();
        // The handler ends the process by calling System.exit. This manager turns that call into a
        // SecurityException so the test JVM keeps running and the exit status can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other permission check, including restoring the original manager in the
            // finally block.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            // Invokes the installed default handler directly, as if the main thread had crashed.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom"));
            fail("the crash library ends the process");
        } catch (SecurityException e) {
            // The handler exits with status 10.
            assertEquals("exit 10", e.getMessage());
        } finally {
            // Always restores the previous manager so exits behave normally in later tests.
            System.setSecurityManager(original);
        }
        // The crash log directory sits under the app files dir at weisix/CrashLog, and at least
        // one trace must be written there.
        File[] traces = new File(RuntimeEnvironment.getApplication().getFilesDir(), "weisix/CrashLog").listFiles();
        assertTrue(traces != null && traces.length > 0);
        // The error screen is started from the application, not from an activity, so it is read
        // from the application's shadow.
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashErrorActivity.class.getName(), error.getComponent().getClassName());

        CrashErrorActivity activity = Robolectric.buildActivity(CrashErrorActivity.class, error).setup().get();
        click(activity, R.id.customactivityoncrash_error_activity_restart_button);
        // The restart button on the error screen opens WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinVerificationImageAndPage() {
        WeixinAuth image = Robolectric.buildActivity(WeixinAuth.class).setup().get();
        assertEquals("微信认证", ((TextView) image.findViewById(R.id.tv_title_header)).getText().toString());
        click(image, R.id.btn_left);
        assertTrue(image.isFinishing());
        WeiXinAuthWeb page = Robolectric.buildActivity(WeiXinAuthWeb.class).setup().get();
        // The verification page loads one fixed address into its WebView.
        assertEquals("http://www.service-host.example/dist/wxtxpage.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void contactUsOpensDiallerWithNumber() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        click(activity, R.id.btn_call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the button only opens the dialler with the number filled in. It uses
        // ACTION_DIAL, so no call is placed.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void shareReportsChoiceAndWeiboCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWebActivity.class).putExtra("url", Constants.SERVER + "/More/a.php");
        NewWebActivity web = Robolectric.buildActivity(NewWebActivity.class, intent).setup().get();
        click(web, R.id.iv_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        TextView shared = (TextView) shadowOf(board).getCustomTitleView();
        // The share dialog's title ends with a newline and the shared page URL.
        assertTrue(shared.getText().toString().endsWith("\n" + Constants.SERVER + "/More/a.php"));
        // Index 0 of getCompoundDrawables is the left drawable, which must be set on the title.
        assertNotNull(shared.getCompoundDrawables()[0]);
        // Item 0 of the share board is treated as the WeChat choice, and its success toast names
        // the platform.
        shadowOf(board).clickOnItem(0);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        // errCode 1 in the callback intent is reported as a cancelled share.
        Intent callback = new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class).putExtra("errCode", 1);
        WBShareActivity weibo = Robolectric.buildActivity(WBShareActivity.class, callback).setup().get();
        assertEquals("SINA 分享取消了", ShadowToast.getTextOfLatestToast());
        // The callback screen finishes as soon as it has reported the result.
        assertTrue(weibo.isFinishing());
    }
}
