/*
 * Places callback calls through BackCallActivity against the stub server and checks what each
 * leaves behind: the number and call mode the server received, the outgoing call-log row and its
 * local broadcast, the screen's text, and the hang-up request. Each test signs in a fresh user,
 * and a local receiver collects every "insert_call_log" broadcast so the tests can wait for the
 * log write as well as the server call. Invalid numbers are refused with a toast, and a destroyed
 * screen must have stopped listening for phone state.
 */
package simi.android.microsixcall.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.TestProviders;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.BackCallActivity;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Callback calls: domestic and international, the call-log row, hang-up and its retry. */
@RunWith(RobolectricTestRunner.class)
public class BackCallTest extends AppTestBase {
    private StubServer.User user;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void signIn() {
        TestProviders.install();
        // The suffix is 100 plus a value from 0 to 898, so it always has three digits: 457 gives
        // "13200000457", an 11-digit number, and each test gets its own user so earlier calls stay
        // out of user.calls.
        user = server.addUser("13200000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setPhone(user.phone);
        PreferenceUtils.getInstance().setToken(server.login(user));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("insert_call_log"));
    }

    private BackCallActivity call(String number, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackCallActivity.class);
        intent.putExtra("call", number);
        intent.putExtra("name", name);
        intent.putExtra("city", "北京");
        return Robolectric.buildActivity(BackCallActivity.class, intent).setup().get();
    }

    /**
     * Waiting on both counts means the server request and the call-log broadcast have each
     * happened count times before the caller inspects either.
     */
    private void waitForCalls(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.calls.size() == count && broadcasts.size() == count;
            }
        });
    }

    @Test
    public void domesticCallbackLogsCallAndHangsUp() throws Exception {
        final BackCallActivity activity = call("138-0013 8000", "张三");
        waitForCalls(1);
        // Dashes and spaces are removed from the number sent, and entry [1] holds the call mode,
        // "callback" for a domestic number.
        assertEquals("13800138000", user.calls.get(0)[0]);
        assertEquals("callback", user.calls.get(0)[1]);
        assertEquals("13800138000 张三 中国手机", ((TextView) activity.findViewById(R.id.tv_number_city)).getText().toString());
        Cursor row = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("13800138000", row.getString(row.getColumnIndex(CallLog.Calls.NUMBER)));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, row.getInt(row.getColumnIndex(CallLog.Calls.TYPE)));
        assertEquals("北京", row.getString(row.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL)));
        // The broadcast's _id extra must name the very row just written; -1 is only the default
        // used when the extra is missing.
        assertEquals(row.getLong(row.getColumnIndex(CallLog.Calls._ID)), broadcasts.get(0).getLongExtra("_id", -1));

        click(activity, R.id.btn_gd);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // After the hang-up, entry [2] of the server's call record reads "1".
        assertEquals("1", user.calls.get(0)[2]);
    }

    @Test
    public void plusOrDoubleZeroGoesInternationalAndPlus86Domestic() throws Exception {
        call("+44 20 7946 0000", "");
        waitForCalls(1);
        // A leading + becomes 00 and spaces are dropped, giving "00442079460000" with the "guoji"
        // mode, while "+86" is stripped from "+8613900139000" so it goes out as a domestic
        // callback to "13900139000".
        assertEquals("00442079460000", user.calls.get(0)[0]);
        assertEquals("guoji", user.calls.get(0)[1]);
        call("+8613900139000", "李四");
        waitForCalls(2);
        assertEquals("13900139000", user.calls.get(1)[0]);
        assertEquals("callback", user.calls.get(1)[1]);
    }

    @Test
    public void shortNumberIsRefused() {
        BackCallActivity activity = call("12345", "");
        assertEquals("呼叫号码不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Even a number refused at start goes through pause, stop and destroy here, and afterwards the
     * telephony service must have no events listened for.
     */
    @Test
    public void closedScreenStopsListeningForCalls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackCallActivity.class).putExtra("call", "12345");
        Robolectric.buildActivity(BackCallActivity.class, intent).setup().pause().stop().destroy();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }

    @Test
    public void failedHangUpIsRetriedOnceThenCloses() throws Exception {
        final BackCallActivity activity = call("13800138000", "张三");
        waitForCalls(1);
        // Marking the server's call as already hung up makes the hang-up request fail; the test
        // then expects the refusal toast last and exactly two toasts in all, one per attempt,
        // before the screen closes.
        user.calls.get(0)[2] = "1";
        click(activity, R.id.btn_gd);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("没有正在进行的通话", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
