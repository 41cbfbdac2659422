/*
 * Robolectric tests for the main screen's drawer. Before each test a user with a random phone is
 * registered, its phone and token are stored, and NewMainActivity is built, so the drawer shows a
 * signed-in user. Row taps are checked by the class name of the next started activity. The
 * balance, sign-out and update tests also read the stub server's user record, the chat and push
 * clients, and the dialogs the screen shows. One update test destroys the screen before the reply
 * arrives.
 */
package simi.android.microsixcall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's drawer: its rows, sign-out and the update check. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {
    private StubServer.User user;
    /**
     * Main screen built in signIn after the token is stored; every test uses it.
     */
    private NewMainActivity main;

    @Before
    public void signIn() {
        // Same scheme as the other account tests: 100 plus a random 0..898 keeps the suffix three
        // digits, giving an 11-digit phone such as "13400000549".
        user = server.addUser("13400000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setPhone(user.phone);
        PreferenceUtils.getInstance().setToken(server.login(user));
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    /**
     * Clicks a row and returns the class name of the activity it started. getNextStartedActivity
     * removes the intent it returns, so consecutive calls each see only their own row's start.
     */
    private String opened(int row) {
        click(main, row);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        // With no nick set, the header shows the phone.
        assertEquals(user.phone, ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(MyInfoActivity.class.getName(), opened(R.id.ll_header));
        assertEquals(BalanceQueryActivity.class.getName(), opened(R.id.ll_balance));
        assertEquals(AboutActivity.class.getName(), opened(R.id.ll_about));
        assertEquals(UpdatePwdActivity.class.getName(), opened(R.id.ll_change_pw));
    }

    @Test
    public void balanceRowShowsNumberBalanceAndExpiryDates() throws Exception {
        // These values are set on the server record after the main screen is built, so the balance
        // screen must fetch them when it opens.
        user.money = 12.5;
        user.accountExpiry = "2027-12-01";
        user.monthlyExpiry = "2027-01-01";
        click(main, R.id.ll_balance);
        final BalanceQueryActivity balance = Robolectric.buildActivity(BalanceQueryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A balance of 12.5 must be shown with two decimals and the yuan suffix, "12.50元".
                // The wait ends only once the reply has been rendered.
                return "12.50元".equals(((TextView) balance.findViewById(R.id.tv_account_money)).getText().toString());
            }
        });
        assertEquals(user.phone, ((TextView) balance.findViewById(R.id.tv_account_number)).getText().toString());
        assertEquals("2027-12-01", ((TextView) balance.findViewById(R.id.tv_account_time)).getText().toString());
        assertEquals("2027-01-01", ((TextView) balance.findViewById(R.id.tv_account_mouth)).getText().toString());
    }

    @Test
    public void signOutClearsLoginAndOpensSignIn() {
        // Signing in to the chat client and setting a push alias first gives sign-out something to
        // clear.
        assertTrue(imLogin(user.phone, user.imPassword));
        JPushInterface.setAlias(main, user.phone, null);
        click(main, R.id.ll_sign_out);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the confirm click posted, before the checks
        // read the cleared state.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("", JPushInterface.getAlias());
        assertEquals("", PreferenceUtils.getInstance().getToken(""));
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckSaysUpToDateForSameVersion() throws Exception {
        // A published version of "1.0" is expected to equal the app's own version, which gives the
        // up-to-date toast.
        server.publishVersion("1.0", "", new byte[0]);
        click(main, R.id.ll_check_update);
        waitForToast("已经是最新版本咯~");
    }

    @Test
    public void updateReplyAfterTheScreenClosedShowsNothing() throws Exception {
        server.publishVersion("1.1", "修复若干问题", new byte[]{1});
        // A separate controller lets the test destroy the screen while the check is in flight.
        // runFor then lets the reply arrive, and the test passes as long as nothing throws.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        controller.get().findViewById(R.id.ll_check_update).performClick();
        controller.destroy();
        runFor(2000);
    }

    @Test
    public void updateCheckOffersNewVersionDownload() throws Exception {
        server.publishVersion("1.1", "修复若干问题", new byte[]{1});
        click(main, R.id.ll_check_update);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition requires the content view, so the wait ends only when the update
                // dialog is the latest one.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null;
            }
        });
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // OK must open the published download link with an ACTION_VIEW intent.
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.downlink(), view.getDataString());
    }
}
