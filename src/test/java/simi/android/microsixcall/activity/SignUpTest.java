/*
 * Robolectric tests for the sign-up screen. requestCode() builds the screen, types a phone, taps
 * send and checks that the button disables at once. The main test waits for the countdown text,
 * types the code the stub server issued and a password, and expects the screen to finish with
 * RESULTCODE_SIGNUP_OK. By then the user must exist, its token must be stored and the chat client
 * must be logged in. Other tests cover a wrong code, an already registered phone and an unticked
 * agreement.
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
import simi.android.microsixcall.http.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestBase {

    private SignUpActivity requestCode(String phone) throws Exception {
        final SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.btn_send_yzm);
        // The button is disabled right after the tap, before the server replies.
        assertFalse(activity.findViewById(R.id.btn_send_yzm).isEnabled());
        return activity;
    }

    @Test
    public void registersWithSmsCodeAndSignsIn() throws Exception {
        final SignUpActivity activity = requestCode("13900000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown text ending in "s后重发" shows the code was sent; only after that is
                // the issued code read from the server.
                return ((TextView) activity.findViewById(R.id.btn_send_yzm)).getText().toString().endsWith("s后重发");
            }
        });
        type(activity, R.id.et_yzm, server.lastCode("13900000001"));
        type(activity, R.id.et_password, "pass123");
        click(activity, R.id.btn_signup);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(SignInActivity.RESULTCODE_SIGNUP_OK, shadowOf(activity).getResultCode());
        assertEquals("pass123", server.user("13900000001").password);
        assertEquals(server.user("13900000001").token, PreferenceUtils.getInstance().getToken(""));
        assertEquals("13900000001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        SignUpActivity activity = requestCode("13900000002");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode("13900000002") != null;
            }
        });
        // "x" differs from the code the server issued, so the server refuses the sign-up.
        type(activity, R.id.et_yzm, "x");
        type(activity, R.id.et_password, "pass123");
        click(activity, R.id.btn_signup);
        waitForToast("验证码错误");
        // No user record exists for the phone after the refusal, and the screen stays open.
        assertNull(server.user("13900000002"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        server.addUser("13900000003", "pass123");
        final SignUpActivity activity = requestCode("13900000003");
        waitForToast("该手机号已注册");
        // The button is enabled again after the refusal, so no countdown runs.
        assertTrue(activity.findViewById(R.id.btn_send_yzm).isEnabled());
    }

    @Test
    public void agreementMustBeTickedAndOpensItsPage() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The tap toggles the agreement box; the refusal toast that follows shows it is then
        // unticked.
        click(activity, R.id.layout_condition);
        type(activity, R.id.et_phone, "13900000004");
        click(activity, R.id.btn_signup);
        assertEquals("请勾选同意服务条款和隐私政策", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.tv_condition);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link must open NewWebActivity on help.php with a non-null title extra.
        assertEquals(Constants.VOSURL + "/help.php", page.getStringExtra("url"));
        assertNotNull(page.getStringExtra("name"));
    }
}
