/*
 * Tests the Mine and Find tabs of NewMainActivity. open() installs TestProviders, registers a
 * signed-in user and adds one call record timed now, then builds the main screen so the Mine tab
 * has a call from today to show. The Find tab pages news in two categories from the test server,
 * and the tests count adapter rows with waitFor and the helper waitForRows. opened() clicks a view
 * and returns the class of the activity it started.
 */
package simi.android.microsixcall.tabs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.TestProviders;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.AccountActivity;
import simi.android.microsixcall.activity.CallWaySetAcivity;
import simi.android.microsixcall.activity.MyInfoActivity;
import simi.android.microsixcall.activity.NewMainActivity;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.activity.RechargeActivity;
import simi.android.microsixcall.fragment.base.ListBaseAdapter;
import simi.android.microsixcall.model.News;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine and Find tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineAndFindTest extends AppTestBase {
    private StubServer.User user;
    private NewMainActivity main;

    @Before
    public void open() throws Exception {
        TestProviders.install();
        user = server.addUser("15200000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setPhone(user.phone);
        PreferenceUtils.getInstance().setToken(server.login(user));
        // The record holds five strings. The timestamp is the current time, so it counts as today,
        // and the last value 12 is the call time the Mine tab must show.
        user.calls.add(new String[]{"13800138000", "callback", "1", String.valueOf(System.currentTimeMillis()), "12"});
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    private String opened(int id) {
        main.findViewById(id).performClick();
        // Reads the next started activity, so each call to opened() consumes exactly one started
        // intent.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTodayAndOpensItsLinks() throws Exception {
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12".equals(((TextView) main.findViewById(R.id.tv_today_call_time)).getText().toString());
            }
        });
        // For the 12 in the call record, the tab shows a saving of "1.20元".
        assertEquals("1.20元", ((TextView) main.findViewById(R.id.tv_today_save_money)).getText().toString());
        assertEquals(user.phone, ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_ad).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_run_text).getVisibility());
        // Two images are expected in the image strip.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.ll_images)).getChildCount());

        assertEquals(RechargeActivity.class.getName(), opened(R.id.ll_open));
        assertEquals(AccountActivity.class.getName(), opened(R.id.ll_wallet));
        assertEquals(CallWaySetAcivity.class.getName(), opened(R.id.ll_achievement));
        assertEquals(MyInfoActivity.class.getName(), opened(R.id.rl_my_header));
        assertEquals(NewWebActivity.class.getName(), opened(R.id.ll_help));

        main.findViewById(R.id.tv_share).performClick();
        // Sharing before any recharge shows this toast and still opens a dialog.
        assertEquals("充值后分享才能获得返利", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        main.findViewById(R.id.tab_dial).performClick();
        // After switching to the dial tab, the Mine fragment is hidden, not removed. It sits at
        // index 2 of the fragment list.
        Fragment mine = main.getSupportFragmentManager().getFragments().get(2);
        assertTrue(mine.isHidden());
    }

    @Test
    public void findTabPagesNewsAndSwitchesTabs() throws Exception {
        // Starts from the current count and tops category "1" up to 23 items, so earlier items
        // count toward the total.
        for (int i = server.newsCount("1"); i < 23; i++) {
            server.addNews("1", "资讯" + i);
        }
        // Category "0" is topped up to 12 items, which is more than one page of 10.
        for (int i = server.newsCount("0"); i < 12; i++) {
            server.addNews("0", "新闻" + i);
        }
        main.findViewById(R.id.tab_find).performClick();
        final ListView list = (ListView) main.findViewById(R.id.listview);
        // The list wraps its adapter with a header, so the paging adapter is unwrapped to read its
        // rows and state.
        final ListBaseAdapter<News> adapter = (ListBaseAdapter<News>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 10 rows. More remain on the server, so the state is
        // STATE_LOAD_MORE.
        waitForRows(adapter, 10);
        assertEquals(ListBaseAdapter.STATE_LOAD_MORE, adapter.getState());
        GridView menus = (GridView) main.findViewById(R.id.gv_menus);
        assertEquals("直播", ((TextView) menus.getAdapter().getView(0, null, menus).findViewById(R.id.item_name)).getText().toString());
        menus.performItemClick(null, 0, 0);
        // The first menu entry opens a page whose URL ends in /More/0.php.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/More/0.php"));

        // Clicking position getCount() loads the next page: 10 rows become 20, then 23.
        list.performItemClick(null, adapter.getCount(), 0);
        waitForRows(adapter, 20);
        list.performItemClick(null, adapter.getCount(), 0);
        waitForRows(adapter, 23);
        // 23 is fewer than the 30 that a third full page would give, so the adapter reports no
        // more pages.
        assertEquals(ListBaseAdapter.STATE_NO_MORE, adapter.getState());

        // Position 1 maps to the first data row, getItem(0), because the header takes position 0.
        list.performItemClick(null, 1, 0);
        Intent row = shadowOf(main).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(adapter.getItem(0).getLinkUrl(), row.getStringExtra("url"));

        main.findViewById(R.id.tv_news).performClick();
        // Switching to news shows its first page of 10 rows straight away, with no wait.
        assertEquals(10, adapter.getData().size());
        assertTrue(adapter.getItem(0).getTitle().startsWith("新闻"));
        main.findViewById(R.id.tv_information).performClick();
        // Switching back shows all 23 rows already loaded for that category at once.
        assertEquals(23, adapter.getData().size());
    }

    @Test
    public void newsTabCanComeFromTheNewsFeed() throws Exception {
        for (int i = server.newsCount("0"); i < 12; i++) {
            server.addNews("0", "新闻" + i);
        }
        // Switches the server to its other news source. The finally block switches it back so
        // other tests see the normal one.
        server.useNewsFeed(true);
        try {
            main.findViewById(R.id.tab_find).performClick();
            final ListView list = (ListView) main.findViewById(R.id.listview);
            final ListBaseAdapter<News> adapter = (ListBaseAdapter<News>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            waitForRows(adapter, 10);
            main.findViewById(R.id.tv_news).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Rows from the feed have titles starting with "[", which tells them apart
                    // from the server's own news items.
                    return adapter.getData().size() == 10 && adapter.getItem(0).getTitle().startsWith("[");
                }
            });
            assertTrue(adapter.getItem(0).getImgUrl().endsWith(".png"));
        } finally {
            server.useNewsFeed(false);
        }
    }

    private void waitForRows(final ListBaseAdapter<News> adapter, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares for an exact count, so a list that grows past the target never matches.
                return adapter.getData().size() == rows;
            }
        });
    }
}
