/*
 * Tests the settings rows that are built from server data inside the layout_setting container, and
 * the mall WebView fragment. signIn() stores a phone, password and token before each test, and the
 * row URLs are built from these values. SettingActivity shows two rows. SettingFragment shows five
 * rows, whether made through newInstance or the plain constructor, ending with a logout button.
 * waitForRows waits for an exact child count, because rows arrive after the screen is built.
 */
package simi.android.microsixcall.tabs;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.MD5;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.AboutActivity;
import simi.android.microsixcall.activity.AdActivity;
import simi.android.microsixcall.activity.FeedbackActivity;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.activity.SettingActivity;
import simi.android.microsixcall.fragment.FindFragment;
import simi.android.microsixcall.fragment.SettingFragment;
import simi.android.microsixcall.http.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server-configured settings rows, and the mall page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    @Before
    public void signIn() {
        PreferenceUtils.getInstance().setPhone("15300000001");
        PreferenceUtils.getInstance().setPassWd("135790");
        PreferenceUtils.getInstance().setToken("t1");
    }

    private static void waitForRows(final LinearLayout rows, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == count;
            }
        });
    }

    @Test
    public void settingScreenRowsOpenTheirPages() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.layout_setting);
        waitForRows(rows, 2);
        assertEquals("查询余额", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.layout_item_setting).performClick();
        // In SettingActivity's row, the stored password goes into the URL unchanged.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("/More/balance.php?phone=15300000001&passwd=135790&"));
        rows.getChildAt(1).findViewById(R.id.layout_item_setting).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/More/rate.php"));
    }

    @Test
    public void settingRowsCarryHashedPasswordAndFixedRows() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is attached to a bare FragmentActivity, so started intents and finishing
        // are checked on that host.
        SettingFragment fragment = SettingFragment.newInstance(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LinearLayout rows = (LinearLayout) fragment.getView().findViewById(R.id.layout_setting);
        waitForRows(rows, 5);
        rows.getChildAt(0).findViewById(R.id.layout_item_setting).performClick();
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("url");
        // The fragment's password is the MD5 of a fixed prefix plus the two-digit day of the
        // month. On the 5th, for example, the hashed input is "68024505". Near midnight, the day
        // can change between the click and this line.
        String day = new SimpleDateFormat("dd").format(new Date());
        assertTrue(url.endsWith("/More/balance.php?phone=15300000001&passwd=" + MD5.getMD5Str("680245" + day)
                + "&lon=" + simi.android.microsixcall.application.App.getLongitude() + "&lat=" + simi.android.microsixcall.application.App.getLatitude()));

        rows.getChildAt(2).findViewById(R.id.layout_item_setting).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(3).findViewById(R.id.layout_item_setting).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ((Button) rows.getChildAt(4)).performClick();
        assertEquals(AdActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Sign-out clears the phone and token and finishes the host after starting AdActivity.
        assertEquals("", PreferenceUtils.getInstance().getPhone(""));
        assertEquals("", PreferenceUtils.getInstance().getToken(""));
        assertTrue(host.isFinishing());
    }

    @Test
    public void mallPageLoadsFromVosServer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment fragment = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = (WebView) fragment.getView().findViewById(R.id.wv_find);
        // The mall page address is built from Constants.VOSURL.
        assertEquals(Constants.VOSURL + "/More/mall.php", shadowOf(web).getLastLoadedUrl());
        fragment.webBack();
        // With no history to go back to, webBack only shows a toast.
        assertEquals("已返回到最上层", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingRowsShowInAFragmentMadeAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Five rows still appear when the fragment is made without newInstance and without a host
        // passed in.
        waitForRows((LinearLayout) fragment.getView().findViewById(R.id.layout_setting), 5);
    }
}
