/*
 * Covers the ways of finding new friends: the incoming-request list, search by phone, matching the
 * device's contacts, nearby people and the location radar, each run as me against the stub server.
 * A stranger is added before every test as a registered user who is not yet my friend. Lists are
 * awaited with waitForList, and rows are built straight from the adapter and read with text. My
 * location comes from the microsixcall.location system property, set just around the call that
 * reads it and then cleared, while Baidu radar uploads place other users on the map.
 */
package simi.android.microsixcall.friends;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.TestProviders;
import simi.android.microsixcall.activity.AddFriendActivity;
import simi.android.microsixcall.activity.ContactsFriendActivity;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.activity.FriendValidateActivity;
import simi.android.microsixcall.activity.NearByPeoActivity;
import simi.android.microsixcall.activity.NewFriendsListActivity;
import simi.android.microsixcall.activity.RadarActivity;
import simi.android.microsixcall.activity.SearchFriendActivity;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.circle.CircleTestBase;
import simi.android.microsixcall.model.PhoneListInfo;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest extends CircleTestBase {
    private StubServer.User stranger;

    @Before
    public void addStranger() {
        // Replacing the first three digits of my phone gives a distinct number for the stranger.
        stranger = server.addUser("158" + me.phone.substring(3), "abc123");
        server.login(stranger);
    }

    /**
     * Waits until the list has at least one row beyond its headers, because once headers are added
     * the adapter's count includes them, and returns that adapter.
     */
    private static ListAdapter waitForList(final ListView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
            }
        });
        return list.getAdapter();
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newFriendsListAcceptsAPendingRequest() throws Exception {
        // The stranger sends me a request with a message, which the new friends list shows as a
        // pending row.
        as(stranger, "AddFriend", "friendUserID", me.id, "addMsg", "我是C");
        NewFriendsListActivity activity = Robolectric.buildActivity(NewFriendsListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.firendlistview);
        ListAdapter adapter = waitForList(list);
        // Position 1 is the pending request and position 2 an accepted one; the pending row's
        // action reads 同意 and the accepted row's 已添加.
        View pending = adapter.getView(1, null, list);
        assertEquals("我是C", text(pending, R.id.txt_msg));
        assertEquals("同意", text(pending, R.id.txt_add));
        View accepted = adapter.getView(2, null, list);
        assertEquals("已添加", text(accepted, R.id.txt_add));
        // A row recycled from the pending one no longer accepts anything.
        assertFalse(adapter.getView(2, pending, list).findViewById(R.id.txt_add).hasOnClickListeners());

        // Accepting builds a fresh row for position 1 and clicks its action, making us friends;
        // the same position then renders as accepted.
        adapter.getView(1, null, list).findViewById(R.id.txt_add).performClick();
        waitForToast(activity.getString(R.string.friend_add_success));
        assertTrue(me.friends.contains(stranger.phone));
        assertEquals("已添加", text(adapter.getView(1, null, list), R.id.txt_add));

        // The header controls open the contacts matcher and the add-friend screen.
        click(activity, R.id.txt_tel);
        assertEquals(ContactsFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.tv_right);
        assertEquals(AddFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFriendRefusesMyOwnPhoneAndSearchFindsOthers() throws Exception {
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        // Typing shows the search row; with my own number the search is refused by a toast and
        // nothing starts.
        type(add, R.id.et_search1, me.phone);
        assertEquals(View.VISIBLE, add.findViewById(R.id.re_search).getVisibility());
        click(add, R.id.re_search);
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        // With the stranger's phone the search screen is started.
        type(add, R.id.et_search1, stranger.phone);
        click(add, R.id.re_search);
        Intent search = shadowOf(add).getNextStartedActivity();

        SearchFriendActivity found = Robolectric.buildActivity(SearchFriendActivity.class, search).setup().get();
        ListView list = (ListView) found.findViewById(R.id.searchview1);
        View row = waitForList(list).getView(0, null, list);
        assertEquals(stranger.name, text(row, R.id.txt_name2));
        // A found user who is not a friend opens the profile in stranger mode, with isfriend false
        // and their server id as friendId.
        row.performClick();
        Intent detail = shadowOf(found).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getBooleanExtra("isfriend", true));
        assertEquals(stranger.id, detail.getStringExtra("friendId"));

        // A number with no user behind it must end in the no-result view.
        final SearchFriendActivity none = Robolectric.buildActivity(SearchFriendActivity.class,
                new Intent().putExtra("uid", "99999999999")).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void contactsFriendsMarkFriendsUsersAndUnregisteredNumbers() throws Exception {
        // Installs test content providers so the screen reads these four phone contacts, whose ids
        // 1 to 4 come back as the id extra on a tap.
        TestProviders.install();
        TestProviders.addPhone(RuntimeEnvironment.getApplication(), 1, "Bob", friend.phone);
        TestProviders.addPhone(RuntimeEnvironment.getApplication(), 2, "Carl", stranger.phone);
        TestProviders.addPhone(RuntimeEnvironment.getApplication(), 3, "Dan", "130 0000 0001");
        TestProviders.addPhone(RuntimeEnvironment.getApplication(), 4, "Eve", "130 0000 0002");
        ContactsFriendActivity activity = Robolectric.buildActivity(ContactsFriendActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ly_contact_list_lv);
        ListAdapter adapter = waitForList(list);
        // One row per contact, in the order added: Bob is already a friend, Carl is registered but
        // not a friend, Dan and Eve have no account.
        assertEquals(4, adapter.getCount());
        assertEquals("已添加", text(adapter.getView(0, null, list), R.id.txt_add));
        View carl = adapter.getView(1, null, list);
        assertEquals("Carl", text(carl, R.id.txt_name));
        assertEquals("添加", text(carl, R.id.txt_add));
        View dan = adapter.getView(2, null, list);
        assertEquals("未注册", text(dan, R.id.txt_add));
        // Tapping an unregistered row starts an activity with that contact's provider id, 3 for
        // Dan.
        dan.performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
        // The add action on Carl's row goes straight to the validation screen with the stranger's
        // server id.
        carl.findViewById(R.id.txt_add).performClick();
        Intent validate = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendValidateActivity.class.getName(), validate.getComponent().getClassName());
        assertEquals(stranger.id, validate.getStringExtra("friendId"));

        // Typing in the query field filters by name, so "Da" leaves only Dan of the four.
        type(activity, R.id.query, "Da");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void nearbyPeopleListsOthersWhoSearchedCloseBy() throws Exception {
        // The stranger's search at 39.91,116.4 is what records them as nearby on the stub server.
        as(stranger, "GetDistributorList", "lat", "39.91", "lon", "116.4");
        // My location is 39.9,116.4, 0.01 degrees of latitude south of the stranger; at about
        // 111.2 km per degree that is the 1112 m the row shows.
        System.setProperty("microsixcall.location", "39.9,116.4");
        NearByPeoActivity activity = Robolectric.buildActivity(NearByPeoActivity.class).setup().get();
        // Cleared right after setup so no later test inherits the location.
        System.clearProperty("microsixcall.location");
        ListView list = (ListView) activity.findViewById(R.id.lv_nearpeo);
        View row = waitForList(list).getView(0, null, list);
        assertEquals(stranger.name, text(row, R.id.name));
        assertEquals("1112米", text(row, R.id.tv_distance));
        // The row opens the profile flagged as nearby, with the stranger's server id as friendId.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertTrue(detail.getBooleanExtra("nearby", false));
        assertEquals(stranger.id, detail.getStringExtra("friendId"));
    }

    @Test
    public void radarListsUsersWithinTwoKilometres() throws Exception {
        // The first radar instance is kept so the test can later see it replaced.
        final RadarSearchManager radar = RadarSearchManager.getInstance();
        RadarUploadInfo near = new RadarUploadInfo();
        // The friend is 0.005 degrees north and east of 39.9,116.4, about 0.7 km away and inside
        // the 2 km range; the stranger at 40.2 is about 33 km north and must be left out.
        near.pt = new LatLng(39.905, 116.405);
        radar.setUserID(friend.phone);
        radar.uploadInfoRequest(near);
        RadarUploadInfo far = new RadarUploadInfo();
        far.pt = new LatLng(40.2, 116.4);
        radar.setUserID(stranger.phone);
        radar.uploadInfoRequest(far);
        System.setProperty("microsixcall.location", "39.9,116.4");
        // Starting the location client with the property set, then running the main looper, stores
        // 39.9 as the app's latitude.
        App.getInstance().mLocationClient.start();
        ShadowLooper.idleMainLooper();
        System.clearProperty("microsixcall.location");
        assertEquals("39.9", App.getLatitude());

        org.robolectric.android.controller.ActivityController<RadarActivity> controller = Robolectric.buildActivity(RadarActivity.class).setup();
        final RadarActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        // Advances the main looper's clock by seven seconds so delayed work queued by the radar
        // screen runs.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(R.id.fl_content);
                return content.getChildCount() > 0 && ((ListView) content.getChildAt(0)).getAdapter() != null;
            }
        });
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0);
        // Only the friend is within range.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(friend.name, text(row, R.id.name));
        // The row opens the profile with the friend's phone as the id extra.
        row.performClick();
        assertEquals(friend.phone, shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // The list screen's arguments survive being parcelled, as when the system saves the screen.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writes the list fragment's arguments to a parcel and rewinds it so they can be read back
        // from the start.
        activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getArguments().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle copy = android.os.Bundle.CREATOR.createFromParcel(parcel);
        // The class loader is set before the list is read so the PhoneListInfo items can be
        // unparcelled.
        copy.setClassLoader(PhoneListInfo.class.getClassLoader());
        assertEquals(friend.phone, ((PhoneListInfo) copy.getParcelableArrayList("list").get(0)).getPhone());

        // Back from the profile, the radar searches again and finds a user who came within 0.2 km.
        controller.pause();
        // Pausing lets go of the radar, so a new instance appears; the next upload goes through
        // that instance.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RadarSearchManager.getInstance() != radar;
            }
        });
        RadarUploadInfo close = new RadarUploadInfo();
        // At 39.901 the stranger is 0.001 degrees, about 111 m, north of me.
        close.pt = new LatLng(39.901, 116.4);
        RadarSearchManager.getInstance().setUserID(stranger.phone);
        RadarSearchManager.getInstance().uploadInfoRequest(close);
        // Resuming searches again, and once the delayed search runs the list holds both the friend
        // and the stranger.
        controller.resume();
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = ((ListView) ((android.view.ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0)).getAdapter();
                return adapter != null && adapter.getCount() == 2;
            }
        });
    }
}
