/*
 * Robolectric tests for the launch path; launch() builds WelcomeActivity from the package's
 * launcher intent. With no stored version, the intro pager stays open and version 1 is saved. With
 * version 1 stored, WelcomeActivity finishes at once and starts AdActivity with a "logined" extra
 * that reflects whether a token is saved. After one second of main-looper time, AdActivity opens
 * sign-in or the main screen.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.application.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    private WelcomeActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsIntroAndStoresVersion() {
        // The app's request queue must already exist before any screen starts.
        assertNotNull(App.getInstance().getRequestQueue());
        WelcomeActivity welcome = launch();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_ad);
        assertEquals(3, pager.getAdapter().getCount());
        // The -1 default keeps a missing value from passing as 1.
        assertEquals(1, PreferenceUtils.getInstance().getStoreVersion(-1));
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void laterLaunchGoesThroughSplashToSignIn() throws Exception {
        PreferenceUtils.getInstance().setStoreVersion(1);
        WelcomeActivity welcome = launch();
        assertTrue(welcome.isFinishing());
        Intent toAd = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        // A default of true means the assert passes only if the extra is present and false.
        assertFalse(toAd.getBooleanExtra("logined", true));

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        // Advances the main looper clock by one second so the splash's delayed step runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(SignInActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainScreenWhenSignedIn() {
        PreferenceUtils.getInstance().setStoreVersion(1);
        // Storing any token, here "t", is enough for the welcome screen to pass logined=true.
        PreferenceUtils.getInstance().setToken("t");
        Intent toAd = shadowOf(launch()).getNextStartedActivity();
        // A default of false means only a present true extra passes.
        assertTrue(toAd.getBooleanExtra("logined", false));
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(NewMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
