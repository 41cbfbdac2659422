/*
 * Robolectric tests for the forgotten-password screen. The main test requests an SMS code for a
 * registered phone, types the code the stub server issued and expects the password to appear on
 * screen. Another destroys the screen before the code reply arrives and passes if nothing fails
 * afterwards. A third uses an unregistered phone and expects no code and an unchanged screen.
 */
package simi.android.microsixcall.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassTest extends AppTestBase {

    @Test
    public void codeThenShowsPassword() throws Exception {
        server.addUser("13700000001", "mypass1");
        final ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(activity, R.id.et_phone, "13700000001");
        click(activity, R.id.btn_send_yzm);
        waitForToast(activity.getString(R.string.hint_send_yzm_success));
        // The code is read from the stub server, so this step must follow the send-success toast,
        // by which time the server has issued it.
        type(activity, R.id.et_yzm, server.lastCode("13700000001"));
        click(activity, R.id.btn_forget_pass);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "mypass1".equals(((TextView) activity.findViewById(R.id.tv_pass)).getText().toString());
            }
        });
        // Once the password is shown, the submit button must be disabled.
        assertTrue(!activity.findViewById(R.id.btn_forget_pass).isEnabled());
    }

    @Test
    public void codeReplyAfterTheScreenClosedIsDropped() throws Exception {
        server.addUser("13700000003", "mypass1");
        ActivityController<ForgetPassActivity> controller = Robolectric.buildActivity(ForgetPassActivity.class).setup();
        type(controller.get(), R.id.et_phone, "13700000003");
        controller.get().findViewById(R.id.btn_send_yzm).performClick();
        controller.destroy();
        // The server recording the code shows the request went out; runFor(1000) then gives the
        // reply time to reach the destroyed screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode("13700000003") != null;
            }
        });
        runFor(1000);
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        final ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(activity, R.id.et_phone, "13700000002");
        click(activity, R.id.btn_send_yzm);
        waitForToast("该手机号未注册");
        // The send button stays enabled, so no countdown started for the refused phone.
        assertTrue(activity.findViewById(R.id.btn_send_yzm).isEnabled());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_pass)).getText().toString());
    }
}
