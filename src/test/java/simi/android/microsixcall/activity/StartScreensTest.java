/*
 * Drives the two screens shown at start, under Robolectric, against the stub server. The first
 * test signs in with a stale token and lets UiActivity swap it for the server's current one, then
 * checks that the main screen is opened next. The second taps both permission rows of
 * PermissionActivity and checks that the done menu item appears only after the second tap and
 * leads to the main screen.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** UiActivity (token refresh) and PermissionActivity (first-run rows). */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends AppTestBase {

    @Test
    public void uiActivityRefreshesTokenThenOpensMain() throws Exception {
        final StubServer.User user = server.addUser("13600000001", "abc123");
        PreferenceUtils.getInstance().setPhone("13600000001");
        PreferenceUtils.getInstance().setToken("old");
        UiActivity activity = Robolectric.buildActivity(UiActivity.class).setup().get();
        // The stored token is compared with the server user's token, not just checked for a
        // change, so the condition holds only once the refreshed value has been saved; a null
        // server token never satisfies it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.token != null && user.token.equals(PreferenceUtils.getInstance().getToken(""));
            }
        });
        assertNotEquals("old", PreferenceUtils.getInstance().getToken(""));
        Intent next = waitForStarted(activity);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void permissionDoneAppearsAfterBothRows() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        click(activity, R.id.lContacts);
        // Item id 1 is the done entry; after only the contacts row it must be absent, so one row
        // is not enough.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(1));
        click(activity, R.id.lCallLog);
        MenuItem done = shadowOf(activity).getOptionsMenu().findItem(1);
        assertEquals("完成", done.getTitle().toString());
        activity.onOptionsItemSelected(done);
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
