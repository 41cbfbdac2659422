package simi.android.microsixcall.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.EditGroupNameActivity;
import simi.android.microsixcall.activity.EditGroupNickNameActivity;
import simi.android.microsixcall.activity.GroupAddContactsActivity;
import simi.android.microsixcall.activity.GroupInfoActivity;
import simi.android.microsixcall.circle.CircleTestBase;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest extends CircleTestBase {
    /**
     * A third user, befriended with me in both directions before each test, who is the one friend
     * left for the member picker to offer.
     */
    private StubServer.User third;

    @Before
    public void addThirdFriend() {
        // Replacing the first three digits of my number gives a phone distinct from mine.
        third = server.addUser("158" + me.phone.substring(3), "abc123");
        server.login(third);
        me.friends.add(third.phone);
        third.friends.add(me.phone);
    }

    /** A group of the owner and the members, made in the IM and registered as the owner. */
    private String group(StubServer.User owner, String imPassword, StubServer.User... members) throws Exception {
        // The IM login switches to the owner so the group is created with them as its owner.
        imLogin(owner.phone, imPassword);
        String ids = "";
        String[] phones = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            phones[i] = members[i].phone;
            // Server ids are joined with a trailing comma; for one member with id 7 this gives
            // "7,".
            ids += members[i].id + ",";
        }
        // The group is created in the IM with the member phones and the fixed name 老友, which the
        // info screen later shows as the group name.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("老友", "", phones, "", new EMGroupManager.EMGroupOptions());
        // Registers the IM group id and the member ids on the server on the owner's behalf.
        as(owner, "UserAddFGroup", "groupId", group.getGroupId(), "membersIdList", ids);
        // Switches the IM login back to me, so callers must call group before opening any screen.
        imLogin(me.phone, me.imPassword);
        return group.getGroupId();
    }

    /**
     * Opens the info screen for a group and returns only once the grid holds the expected number
     * of cells.
     */
    private GroupInfoActivity open(String groupId, final int cells) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", groupId);
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        waitForCells(activity, cells);
        return activity;
    }

    /**
     * Polls until the grid's adapter exists and reports exactly cells items; an exact count lets
     * callers wait for additions and removals alike.
     */
    private static void waitForCells(GroupInfoActivity activity, final int cells) throws Exception {
        final GridView grid = (GridView) activity.findViewById(R.id.gridview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == cells;
            }
        });
    }

    /**
     * Builds a fresh view for the position and clicks it, so only a click listener set on the cell
     * view itself reacts, not the grid's item click.
     */
    private static void tapCell(GroupInfoActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void creatorAddsAndRemovesMembersThenDissolvesTheGroup() throws Exception {
        // With me as owner and the friend as member, the owner's grid has four cells: the two
        // members and two more.
        String groupId = group(me, me.imPassword, friend);
        final GroupInfoActivity activity = open(groupId, 4);
        // As owner, the exit button offers to dissolve the group rather than leave it.
        assertEquals("解散群聊", ((Button) activity.findViewById(R.id.btn_exit_grp)).getText().toString());
        assertEquals("老友", ((TextView) activity.findViewById(R.id.tv_groupname)).getText().toString());

        // Cell 2, right after the two members, opens the member picker.
        tapCell(activity, 2);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupAddContactsActivity.class.getName(), pick.getComponent().getClassName());
        final GroupAddContactsActivity add = Robolectric.buildActivity(GroupAddContactsActivity.class, pick).setup().get();
        final ListView list = (ListView) add.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // The picker offers only the third user, my one friend not yet in the group.
        assertEquals(1, list.getAdapter().getCount());
        list.setItemChecked(0, true);
        click(add, R.id.tv_right);
        assertArrayEquals(new String[]{third.phone}, shadowOf(add).getResultIntent().getStringArrayExtra("newmembers"));
        // The picker's result is fed back by hand; the screen adds the new member, so the grid
        // grows from four cells to five.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitForCells(activity, 5);
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(third.phone));

        // Tapping the last cell (4 of 5) and then cell 1 removes the friend, shrinking the grid
        // back to four.
        tapCell(activity, 4);
        tapCell(activity, 1);
        waitForCells(activity, 4);
        assertFalse(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(friend.phone));

        // Dissolving as owner closes the screen and leaves no group under that id in the IM.
        click(activity, R.id.btn_exit_grp);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
    }

    @Test
    public void creatorRenamesTheGroupAndSetsTheirNickname() throws Exception {
        String groupId = group(me, me.imPassword, friend);
        GroupInfoActivity activity = open(groupId, 4);
        // Renaming goes through a separate screen whose save updates the IM group before that
        // screen finishes.
        click(activity, R.id.rl_change_group_name);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        final EditGroupNameActivity name = Robolectric.buildActivity(EditGroupNameActivity.class, edit).setup().get();
        type(name, R.id.et_phone, "新群名");
        click(name, R.id.tv_right);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.isFinishing();
            }
        });
        assertEquals("新群名", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());
        // The result is handed back by hand so the info screen shows the new name.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("新群名", ((TextView) activity.findViewById(R.id.tv_groupname)).getText().toString());

        // My own nickname in the group is saved on the server, where GetGroupUserList reports it
        // as MyNickName.
        click(activity, R.id.rl_Mygroupname);
        Intent mine = shadowOf(activity).getNextStartedActivity();
        final EditGroupNickNameActivity nick = Robolectric.buildActivity(EditGroupNickNameActivity.class, mine).setup().get();
        type(nick, R.id.et_nickname, "群主");
        click(nick, R.id.tv_right);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nick.isFinishing();
            }
        });
        assertEquals("群主", new JSONObject(as(me, "GetGroupUserList", "groupId", groupId)).getString("MyNickName"));
    }

    @Test
    public void membersReloadedAfterTheScreenClosedAreDropped() throws Exception {
        String groupId = group(me, me.imPassword, friend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", groupId);
        // The controller is kept so the screen can be destroyed while a load is still pending.
        ActivityController<GroupInfoActivity> controller = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup();
        waitForCells(controller.get(), 4);
        // Starts another member load, gives it half a second to run in the background, then
        // destroys the screen before the main thread delivers its result.
        controller.get().refreshMembers();
        Thread.sleep(500);
        controller.destroy();
        // Running the queued main-thread work hands the late result to the destroyed screen; with
        // no assertions, the test passes as long as that does not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownNicknameIsShownAfterAFailedLoad() throws Exception {
        String groupId = group(friend, friend.imPassword, third);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", groupId);
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        waitForToast("不是群成员");
        click(activity, R.id.rl_Mygroupname);
        Intent mine = shadowOf(activity).getNextStartedActivity();
        // Even after the failed load, a returned remark must appear as my group nickname.
        shadowOf(activity).receiveResult(mine, Activity.RESULT_OK, new Intent().putExtra("remark", "路人"));
        assertEquals("路人", ((TextView) activity.findViewById(R.id.tv_mygroupname)).getText().toString());
    }

    @Test
    public void memberCannotRenameAndLeavesTheGroup() throws Exception {
        // With the friend as owner and me as a member, my grid has three cells: the two members
        // and one more.
        String groupId = group(friend, friend.imPassword, me);
        final GroupInfoActivity activity = open(groupId, 3);
        assertEquals("退出群聊", ((Button) activity.findViewById(R.id.btn_exit_grp)).getText().toString());
        // A member's rename tap only shows a toast and starts nothing.
        click(activity, R.id.rl_change_group_name);
        assertEquals("要改名，找群主~~~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Cell 2 is clicked through its avatar button and still opens the member picker.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.button_avatar).performClick();
        assertEquals(GroupAddContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Leaving as a member closes the screen while the group itself remains, without me in it.
        click(activity, R.id.btn_exit_grp);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertFalse(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(me.phone));
    }
}
