/*
 * Covers how calls are dialed. The picker screen stores the chosen way in DirectDialUtil and
 * returns its name. The call-settings screen saves the quick-call switch to the server and
 * preferences, and opens the picker only when direct dial is open. getDirectDialWay combines the
 * stored way, the direct-dial flag and the network type. Each test first signs in a fresh user on
 * the stub server.
 */
package simi.android.microsixcall.calls;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.CallWaySelectActivity;
import simi.android.microsixcall.activity.CallWaySetAcivity;
import simi.android.microsixcall.stub.StubServer;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dial-way picker, the call switches and the rule that picks the way for a call. */
@RunWith(RobolectricTestRunner.class)
public class CallWayTest extends AppTestBase {
    private StubServer.User user;

    @Before
    public void signIn() {
        // The three-digit suffix, from 100 to 998, keeps the phone at 11 digits and gives each
        // test a new user.
        user = server.addUser("13000000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setToken(server.login(user));
    }

    @Test
    public void pickedWayIsSavedAndReturned() {
        CallWaySelectActivity activity = Robolectric.buildActivity(CallWaySelectActivity.class).setup().get();
        assertEquals("拨打方式", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The auto row starts marked; tapping the direct row must store WAY_DIRECTLY and clear
        // that mark.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_auto).getVisibility());
        click(activity, R.id.rl_directly);
        assertEquals(DirectDialUtil.WAY_DIRECTLY, DirectDialUtil.getInstance().getDialWay());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_auto).getVisibility());
        activity.onBackPressed();
        // Leaving by back press still reports a result: code 2007 with the chosen way's display
        // name, the same code the settings screen is fed below.
        assertEquals(2007, shadowOf(activity).getResultCode());
        assertEquals("直拨", shadowOf(activity).getResultIntent().getStringExtra("dialName"));
    }

    @Test
    public void quickCallSwitchIsSavedOnServer() throws Exception {
        final CallWaySetAcivity activity = Robolectric.buildActivity(CallWaySetAcivity.class).setup().get();
        // With the direct-dial flag left unset here, the way row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_callway).getVisibility());
        click(activity, R.id.tb_quick);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // After the switch, the server user holds callMode "1" and callAppear "0" and the local
        // flag is on; a second screen built afterwards shows the switch on, so the saved state is
        // read back when the screen opens.
        assertEquals("1", user.callMode);
        assertEquals("0", user.callAppear);
        assertTrue(PreferenceUtils.getInstance().getCallQuick(false));
        assertTrue(((ToggleButton) Robolectric.buildActivity(CallWaySetAcivity.class).setup().get()
                .findViewById(R.id.tb_quick)).isToggleOn());
    }

    @Test
    public void wayRowOpensPickerWhenDirectDialIsOpen() {
        PreferenceUtils.getInstance().setOpenDirectdial("1");
        CallWaySetAcivity activity = Robolectric.buildActivity(CallWaySetAcivity.class).setup().get();
        click(activity, R.id.rl_callway);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallWaySelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's intent is answered with code 2007 and a name, and the screen must show that
        // name as its dial type.
        shadowOf(activity).receiveResult(picker, 2007, new Intent().putExtra("dialName", "回拨"));
        assertEquals("回拨", ((android.widget.TextView) activity.findViewById(R.id.tv_dial_type)).getText().toString());
    }

    @Test
    public void dialWayRule() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        PreferenceUtils.getInstance().setOpenDirectdial("0");
        DirectDialUtil.getInstance().storeDialWay(DirectDialUtil.WAY_DIRECTLY);
        // With direct dial closed ("0"), the stored direct way is overridden to callback; once
        // open ("1"), the stored way is returned as is, and auto resolves to callback off Wi-Fi.
        assertEquals(DirectDialUtil.WAY_RETURN, DirectDialUtil.getInstance().getDirectDialWay(context));
        PreferenceUtils.getInstance().setOpenDirectdial("1");
        assertEquals(DirectDialUtil.WAY_DIRECTLY, DirectDialUtil.getInstance().getDirectDialWay(context));
        DirectDialUtil.getInstance().storeDialWay(DirectDialUtil.WAY_AUTO);
        // Robolectric's default network is mobile, not Wi-Fi.
        assertEquals(DirectDialUtil.WAY_RETURN, DirectDialUtil.getInstance().getDirectDialWay(context));
    }
}
