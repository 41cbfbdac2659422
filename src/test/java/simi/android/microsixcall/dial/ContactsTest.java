/*
 * Robolectric tests of a contact's detail page and of the phone contact list, run against contact
 * and call-log providers faked by TestProviders. The @Before step fills those providers with four
 * contacts, one of them holding two formatted numbers, and one incoming call. detail() starts
 * ContactDetailActivity for one contact and waits for its record list to reach a row count. The
 * list test hosts PhoneContactListFragment in a plain FragmentActivity and checks its order,
 * sections and filter. It also checks reloading after a lifecycle restart and after the fragment's
 * view is rebuilt.
 */
package simi.android.microsixcall.dial;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.TestProviders;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.BackCallActivity;
import simi.android.microsixcall.activity.ContactDetailActivity;
import simi.android.microsixcall.adapter.PhoneContactAdapter;
import simi.android.microsixcall.fragment.PhoneContactListFragment;
import simi.android.microsixcall.model.RecordEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A contact's detail page, and the phone contact list with its side bar and filter. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    @Before
    public void contacts() {
        TestProviders.install();
        // Sets the direct-dial preference to "0" before any screen is built, so every test starts
        // with the same setting.
        PreferenceUtils.getInstance().setOpenDirectdial("0");
        Context context = RuntimeEnvironment.getApplication();
        // Contact 7 gets two numbers written with spaces and dashes; the detail page lists them
        // with the separators removed.
        TestProviders.addPhone(context, 7, "张三", "138 0013 8000");
        TestProviders.addPhone(context, 7, "张三", "010-8888 0000");
        TestProviders.addPhone(context, 8, "Anna", "13900139000");
        TestProviders.addPhone(context, 9, "李四", "13600136000");
        TestProviders.addPhone(context, 10, "9号", "13500135000");
        // 125 seconds is 2 × 60 + 5, which the detail row shows as "呼入2分5秒"; the call is placed
        // one minute in the past.
        TestProviders.addCall(context, "13800138000", System.currentTimeMillis() - 60000, CallLog.Calls.INCOMING_TYPE, 125);
    }

    /** Opens the contact's details, in front, and waits until its list shows the rows. */
    private static ContactDetailActivity detail(int id, String name, String phone, final int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("phone", phone).putExtra("color", 1);
        // Makes ActivityManager report ContactDetailActivity as the top of the only running task,
        // set before setup() so it holds during creation.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ContactDetailActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        final ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_record);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact count match, so detail(..., 0) returns while the list is still empty.
                return list.getCount() == rows;
            }
        });
        return activity;
    }

    @Test
    public void detailListsNumbersThenHistoryAndCalls() throws Exception {
        // Three rows: contact 7's two numbers first, then its one call record.
        final ContactDetailActivity activity = detail(7, "张三", "13800138000", 3);
        final ListView list = (ListView) activity.findViewById(R.id.lv_record);
        assertEquals("13800138000", list.getAdapter().getItem(0));
        assertEquals("01088880000", list.getAdapter().getItem(1));
        RecordEntity history = (RecordEntity) list.getAdapter().getItem(2);
        assertEquals(125, history.duration);
        View historyRow = list.getAdapter().getView(2, null, list);
        assertEquals("呼入2分5秒", ((TextView) historyRow.findViewById(R.id.tv_duration)).getText().toString());

        View phoneRow = list.getAdapter().getView(0, null, list);
        // The call icon on a number row starts BackCallActivity with that number in the "call"
        // extra.
        phoneRow.findViewById(R.id.iv_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800138000", call.getStringExtra("call"));

        activity.findViewById(R.id.btn_share).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void neverCalledContactShowsItsNumberOnceLoaded() throws Exception {
        final List<Runnable> tasks = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so the list stays empty until the test runs
        // the task itself.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                tasks.add(task);
            }
        });
        ListView list = (ListView) detail(8, "Anna", "13900139000", 0).findViewById(R.id.lv_record);
        // Runs the first queued task; remove(0) throws if the detail page queued nothing. Idling
        // the main looper then delivers the task's result to the list.
        tasks.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Anna has no calls, so her single number is the only row.
        assertEquals(1, list.getCount());
        assertEquals("13900139000", list.getItemAtPosition(0));
    }

    @Test
    public void contactListIsSortedIndexedAndFiltered() throws Exception {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        PhoneContactListFragment fragment = new PhoneContactListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.ly_contact_list_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four entries, because contact 7's two numbers count as one contact.
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        PhoneContactAdapter adapter = (PhoneContactAdapter) list.getAdapter();
        // Latin and pinyin names come in alphabetical order (Anna, li, zhang), and the name
        // starting with a digit comes last.
        assertEquals("Anna", adapter.getItem(0).getDisplayName());
        assertEquals("李四", adapter.getItem(1).getDisplayName());
        assertEquals("张三", adapter.getItem(2).getDisplayName());
        assertEquals("9号", adapter.getItem(3).getDisplayName());
        // The section of position 2 maps back to 2, so 张三 is the first entry of its index letter.
        assertEquals(2, adapter.getPositionForSection(adapter.getSectionForPosition(2)));

        ((TextView) fragment.getView().findViewById(R.id.query)).setText("李");
        // Typing "李" narrows the list at once to 李四 and shows the clear button, whose click brings
        // all four contacts back.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.search_clear).getVisibility());
        fragment.getView().findViewById(R.id.search_clear).performClick();
        assertEquals(4, list.getAdapter().getCount());

        TestProviders.addPhone(host, 11, "王五", "13400134000");
        // Adds a contact, then cycles pause, stop and start; the list must reload to five entries.
        controller.pause().stop().start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 5;
            }
        });

        // Detach and attach rebuild the fragment's view, so the new ListView is looked up again
        // and must load all five contacts.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        final ListView again = (ListView) fragment.getView().findViewById(R.id.ly_contact_list_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.getAdapter() != null && again.getAdapter().getCount() == 5;
            }
        });
    }
}
