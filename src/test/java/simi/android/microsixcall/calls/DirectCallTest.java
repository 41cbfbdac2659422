/*
 * Exercises direct SIP calls placed by MyInCallActivity through the Linphone core from
 * LinphoneManager. A call is dialed from the intent's number, and the account is registered with
 * the user's phone and the SIP password the stub server issued. The test follows the call to a
 * running stream, checks codecs and speaker, then hangs up. Destroying the screen must remove
 * every saved account and clear the issued password on the server. Hanging up before the server
 * answers, or being refused, must leave no current call.
 */
package simi.android.microsixcall.calls;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCall;
import org.linphone.core.PayloadType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.TestProviders;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.MyInCallActivity;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Direct SIP calls: sign-in with the issued password, the call's states, speaker, hang-up. */
@RunWith(RobolectricTestRunner.class)
public class DirectCallTest extends AppTestBase {
    private StubServer.User user;

    @Before
    public void signIn() {
        // The core comes from a static accessor and outlives each test, so calls left by an
        // earlier test are ended before anything else.
        LinphoneManager.getLc().terminateAllCalls();
        TestProviders.install();
        user = server.addUser("13100000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setPhone(user.phone);
        PreferenceUtils.getInstance().setToken(server.login(user));
    }

    private ActivityController<MyInCallActivity> dial(String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInCallActivity.class);
        intent.putExtra("callphone", number);
        intent.putExtra("name", "王五");
        return Robolectric.buildActivity(MyInCallActivity.class, intent).setup();
    }

    @Test
    public void directCallConnectsAndHangsUp() throws Exception {
        // The "+86" prefix and the spaces are stripped, so the call goes to "13800138000", as
        // checked below.
        ActivityController<MyInCallActivity> controller = dial("+86 138 0013 8000");
        final MyInCallActivity activity = controller.get();
        assertEquals(activity.getString(R.string.building_direct_call),
                ((android.widget.TextView) activity.findViewById(R.id.tv_call_wait)).getText().toString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                return call != null && call.getState() == LinphoneCall.State.StreamsRunning;
            }
        });
        String[] account = LinphonePreferences.instance().getAccount(0);
        assertEquals(user.phone, account[0]);
        assertEquals(user.sipPassword, account[1]);
        assertEquals(Constants.SIPURL, account[2]);
        // A second account is added mid-call so that the later count of zero shows destroy removes
        // every account, not only the one it registered.
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername("old").setPassword("x")
                .setDomain(Constants.SIPURL).saveNewAccount();
        assertEquals("13800138000", LinphoneManager.getLc().getCurrentCall().getTo());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.callTimer).getVisibility());
        // Only G729 may be enabled: each codec's enabled flag must equal whether its MIME type is
        // G729.
        for (PayloadType codec : LinphoneManager.getLc().getAudioCodecs()) {
            assertEquals(codec.getMime().equals("G729"), LinphoneManager.getLc().isPayloadTypeEnabled(codec));
        }

        click(activity, R.id.btn_speakerset);
        assertTrue(LinphoneManager.getLc().isSpeakerEnabled());
        click(activity, R.id.btn_speakerset);
        assertFalse(LinphoneManager.getLc().isSpeakerEnabled());

        click(activity, R.id.btn_hangup);
        assertTrue(activity.isFinishing());
        assertNull(LinphoneManager.getLc().getCurrentCall());
        controller.destroy();
        // After destroy, the issued SIP password is also cleared on the server, checked as a null
        // field.
        assertEquals(0, LinphonePreferences.instance().getAccountCount());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.sipPassword == null;
            }
        });
    }

    @Test
    public void hangUpBeforeTheReplyPlacesNoCall() throws Exception {
        MyInCallActivity activity = dial("13800138000").get();
        click(activity, R.id.btn_hangup);
        // Hang-up comes right after setup, before the server replies; running five seconds lets
        // any late reply arrive, and it still must not start a call.
        runFor(5000);
        assertNull(LinphoneManager.getLc().getCurrentCall());
    }

    @Test
    public void refusedSipCallClosesScreen() throws Exception {
        // With a token the server does not accept, the SIP request is refused and the screen
        // closes with no call.
        PreferenceUtils.getInstance().setToken("expired");
        final MyInCallActivity activity = dial("13800138000").get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertNull(LinphoneManager.getLc().getCurrentCall());
    }
}
