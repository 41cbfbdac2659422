/*
 * Robolectric tests of the dial tab of NewMainActivity: the grouped call log, T9 search, dialling
 * from the pad, and the long-press actions on a row. The @Before step fakes the providers with two
 * contacts and three calls, then opens the main screen and waits for the grouped log. Most tests
 * share the main and records fields set there, and press() types on the on-screen pad by the
 * labels of its keys. Row actions are driven through list clicks, the long-press menu dialogs and
 * a local broadcast.
 */
package simi.android.microsixcall.dial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.TestProviders;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.BackCallActivity;
import simi.android.microsixcall.activity.NewMainActivity;
import simi.android.microsixcall.adapter.RecordAdapter;
import simi.android.microsixcall.model.ContactBean;
import simi.android.microsixcall.model.RecordEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dial tab of the main screen: call log, T9 search, dialling, the pad, row actions. */
@RunWith(RobolectricTestRunner.class)
public class DialTabTest extends AppTestBase {
    /**
     * Set in open() before each test, and replaced by the recreate test with its new activity.
     */
    private NewMainActivity main;
    private ListView records;

    @Before
    public void open() throws Exception {
        TestProviders.install();
        PreferenceUtils.getInstance().setOpenDirectdial("0");
        long now = System.currentTimeMillis();
        TestProviders.addPhone(RuntimeEnvironment.getApplication(), 7, "张三", "138 0013 8000");
        TestProviders.addPhone(RuntimeEnvironment.getApplication(), 8, "Anna", "13900139000");
        // Two calls share 13800138000, at one minute and one hour ago, and the missed call is the
        // newest at 30 seconds ago, so the log shows 2 rows.
        TestProviders.addCall(RuntimeEnvironment.getApplication(), "13800138000", now - 60000, CallLog.Calls.OUTGOING_TYPE, 30);
        TestProviders.addCall(RuntimeEnvironment.getApplication(), "13700137000", now - 30000, CallLog.Calls.MISSED_TYPE, 0);
        TestProviders.addCall(RuntimeEnvironment.getApplication(), "13800138000", now - 3600000, CallLog.Calls.INCOMING_TYPE, 10);
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        records = (ListView) main.findViewById(R.id.lv_record);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getAdapter() != null && records.getAdapter().getCount() == 2;
            }
        });
    }

    private RecordAdapter adapter() {
        return (RecordAdapter) records.getAdapter();
    }

    /**
     * Walks the pad two levels deep (lines, then keys) and clicks every key whose label equals
     * each argument in turn. A label not on the pad is skipped without error, and every child must
     * be a ViewGroup of TextViews, or the casts fail.
     */
    private void press(String... keys) {
        ViewGroup pad = (ViewGroup) main.findViewById(R.id.t9Keyboard);
        for (String key : keys) {
            for (int row = 0; row < pad.getChildCount(); row++) {
                ViewGroup line = (ViewGroup) pad.getChildAt(row);
                for (int i = 0; i < line.getChildCount(); i++) {
                    if (key.equals(((TextView) line.getChildAt(i)).getText().toString())) {
                        line.getChildAt(i).performClick();
                    }
                }
            }
        }
    }

    @Test
    public void callLogIsGroupedNewestFirstWithNames() {
        RecordEntity first = adapter().getItem(0);
        RecordEntity second = adapter().getItem(1);
        // Newest first: the missed call (30 s ago) comes before the group whose latest call was 60
        // s ago.
        assertEquals("13700137000", first.number);
        assertEquals("13800138000", second.number);
        assertEquals("张三", second.name);
        // Both calls to 13800138000 are merged into one row holding two ids, and the row title
        // shows the count as "张三(2)".
        assertEquals(2, second.ids.size());
        View row = adapter().getView(1, null, records);
        assertEquals("张三(2)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("今天", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void recreatedMainScreenKeepsOneWorkingDialTab() throws Exception {
        main = Robolectric.buildActivity(NewMainActivity.class).setup().recreate().get();
        // After recreation the content area must hold exactly one child, which is then checked to
        // load the call log again.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_content)).getChildCount());
        records = (ListView) main.findViewById(R.id.lv_record);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getAdapter() != null && records.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void tappingARowCallsBackTheNumber() {
        // Position 1 is the grouped row of 张三, so the callback carries both the number and the
        // name.
        records.performItemClick(null, 1, 1);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(BackCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800138000", call.getStringExtra("call"));
        assertEquals("张三", call.getStringExtra("name"));
    }

    @Test
    public void padSearchesContactsByT9AndDialsEightDigits() throws Exception {
        // "97" are the T9 keys of 张三's initials: z is on 9 and s on 7, so exactly one contact
        // matches.
        press("9", "7");
        final ListView results = (ListView) main.findViewById(R.id.lv_content_main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1;
            }
        });
        assertEquals("张三", ((ContactBean) results.getAdapter().getItem(0)).getDisplayName());

        // Five digits are refused with a toast; eight digits are accepted and dialled, and the
        // "call" extra is exactly the eight typed digits.
        press("8", "8", "8", "8", "8", "拨打");
        assertEquals(main.getString(R.string.hint_please_input_currrect_phone_num), ShadowToast.getTextOfLatestToast());
        press("8", "8", "8", "8", "8", "8", "8", "8", "拨打");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals("88888888", call.getStringExtra("call"));
    }

    @Test
    public void dialTabTogglesPadAndListTouchPutsItAway() {
        // isPopOut is static and true when the pad is out; each tab click toggles it, and the
        // tab's label changes to the open text when it is away.
        assertTrue(NewMainActivity.isPopOut);
        main.findViewById(R.id.tab_dial).performClick();
        assertFalse(NewMainActivity.isPopOut);
        assertEquals(main.getString(R.string.tab_dial_open), ((TextView) main.findViewById(R.id.tab_dial)).getText().toString());
        main.findViewById(R.id.tab_dial).performClick();
        assertTrue(NewMainActivity.isPopOut);
        // Action 0 is ACTION_DOWN; a touch on the search results list puts the pad away.
        main.findViewById(R.id.lv_content_main).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertFalse(NewMainActivity.isPopOut);
    }

    @Test
    public void finishedCallMovesRowToTopWithItsId() {
        // The same broadcast the app listens to after a call, carrying number, time and row id;
        // idling the looper delivers it.
        Intent done = new Intent("insert_call_log").putExtra("number", "13800138000")
                .putExtra("date", System.currentTimeMillis()).putExtra("_id", 99L);
        LocalBroadcastManager.getInstance(main).sendBroadcast(done);
        ShadowLooper.idleMainLooper();
        // The finished call makes 13800138000 the newest row, and its id joins the row's ids.
        assertEquals("13800138000", adapter().getItem(0).number);
        assertTrue(adapter().getItem(0).ids.contains(99));
    }

    @Test
    public void deleteRemovesRowAndItsCalls() {
        // Long-press on the grouped row; menu item 1 asks for deletion and the positive button
        // confirms it.
        records.getOnItemLongClickListener().onItemLongClick(records, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter().getCount());
        Cursor left = main.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        // Of the three calls only the missed one is left, since deleting the row removes both of
        // its calls.
        assertEquals(1, left.getCount());
        left.close();
    }

    @Test
    public void unnamedRowOffersAddToContacts() {
        // Row 0 is the missed call from an unnamed number; menu item 0 starts a contact-insert
        // request that carries the number as "phone".
        records.getOnItemLongClickListener().onItemLongClick(records, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent insert = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("13700137000", insert.getStringExtra("phone"));
    }
}
