/*
 * Robolectric tests for the sign-in screen. signIn() builds the screen, types a phone and password
 * and taps the button; tests then wait for the next started screen or a toast. A successful
 * sign-in stores the server token and logs the chat client in under the phone. It then goes to the
 * permission screen on a new install, or to the main screen once a previous version is stored. Bad
 * input is refused before sending, a wrong password shows the server's reason, and a failed chat
 * login leads to a chat-password resync.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    private SignInActivity signIn(String phone, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, password);
        click(activity, R.id.et_signin);
        return activity;
    }

    @Test
    public void newInstallSignsInToPermissionScreen() throws Exception {
        StubServer.User user = server.addUser("13800000001", "abc123");
        SignInActivity activity = signIn("13800000001", "abc123");
        Intent next = waitForStarted(activity);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.token, PreferenceUtils.getInstance().getToken(""));
        assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The profile must show the user's code from the server record, so sign-in has to have
        // saved profile data as well as the token.
        assertEquals(user.code, ((TextView) profile.findViewById(R.id.tv_wxid)).getText().toString());
    }

    @Test
    public void laterSignInGoesToMainScreen() throws Exception {
        server.addUser("13800000002", "abc123");
        // A stored previous version marks this as a later sign-in, which sends the user to the
        // main screen instead of the permission screen.
        PreferenceUtils.getInstance().setPreviousVersion(1);
        Intent next = waitForStarted(signIn("13800000002", "abc123"));
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeSending() throws Exception {
        // Seven digits fail the phone check, "abc" fails the password length check, and "abc12!"
        // is as long as the accepted "abc123" but contains '!', so it fails the password rule.
        SignInActivity activity = signIn("1380000", "abc123");
        assertEquals(activity.getString(R.string.hint_wrong_phone), ShadowToast.getTextOfLatestToast());
        signIn("13800000003", "abc");
        assertEquals(activity.getString(R.string.hint_wrong_pw), ShadowToast.getTextOfLatestToast());
        signIn("13800000003", "abc12!");
        assertEquals(activity.getString(R.string.hint_password_rule), ShadowToast.getTextOfLatestToast());
        // None of the three attempts may start a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerReason() throws Exception {
        server.addUser("13800000004", "abc123");
        SignInActivity activity = signIn("13800000004", "abc999");
        waitForToast("手机号或密码错误");
        // The empty token shows that nothing was stored after the refusal.
        assertEquals("", PreferenceUtils.getInstance().getToken(""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedImLoginResyncsImPassword() throws Exception {
        final StubServer.User user = server.addUser("13800000005", "abc123");
        final String issued = user.imPassword;
        // Creating the chat account first with "stale" makes the chat login with the server-issued
        // password fail, which starts the resync.
        EMClient.getInstance().createAccount("13800000005", "stale");
        signIn("13800000005", "abc123");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null
                        && ShadowToast.getTextOfLatestToast().contains("解析");
            }
        });
        // The user keeps the issued chat password, and logging in with it now works, so the resync
        // brought the chat account back in line with the server.
        assertEquals(issued, user.imPassword);
        assertTrue(imLogin("13800000005", issued));
    }
}
