/*
 * Drives the friend profile, sign-in, friend-request, friend-settings and contact-section screens
 * under Robolectric against the base class's stub server, checking both what each screen shows and
 * what the server records afterwards. Server state is arranged through the helper as, which sends
 * a named call with key/value pairs on a given user's behalf. Screens are built with setup and
 * polled with waitFor because their loads finish asynchronously. Started activities are read back
 * with getNextStartedActivity, and results are handed back by hand with receiveResult, so the test
 * drives each step of a multi-screen flow in order.
 */
package simi.android.microsixcall.friends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.ChatActivity;
import simi.android.microsixcall.activity.EditRemarkActivity;
import simi.android.microsixcall.activity.FriendDataSetActivity;
import simi.android.microsixcall.activity.FriendDetailActivity;
import simi.android.microsixcall.activity.FriendValidateActivity;
import simi.android.microsixcall.activity.SearchFriendActivity;
import simi.android.microsixcall.activity.SectionActivity;
import simi.android.microsixcall.activity.SignInActivity;
import simi.android.microsixcall.circle.CircleTestBase;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest extends CircleTestBase {

    /**
     * Returns a user's friend list filtered by validType, parsing the array from the string form
     * of the response's FriendList field. In these tests "-1" yields pending requests and "0"
     * accepted friends: right after a request is sent, the "-1" list holds it and the "0" list is
     * empty.
     */
    private JSONArray friendList(StubServer.User user, String validType) throws Exception {
        return new JSONArray(new JSONObject(as(user, "GetFriendListByState", "validType", validType, "nameKey", ""))
                .getString("FriendList"));
    }

    @Test
    public void friendProfileShowsNewestPhotosAndOpensChatWithTheName() throws Exception {
        // The friend posts one dynamic with two images joined by the |@| separator, so the profile
        // should fill exactly two photo slots.
        as(friend, "SendDynamic", "dycontent", "两张", "ImgPath", "a.jpg|@|b.jpg", "address", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("id", friend.phone);
        final FriendDetailActivity activity = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        // Photos load asynchronously; the second slot becoming visible marks the load as done,
        // after which the third slot must still be hidden.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.img_photo2).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.img_photo3).getVisibility());
        assertEquals(friend.phone, ((TextView) activity.findViewById(R.id.tv_accout)).getText().toString());

        // The send-message button starts the chat with the friend's phone in both the userId and
        // the nickname extras.
        click(activity, R.id.btn_sendmsg);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.phone, chat.getStringExtra("userId"));
        assertEquals(friend.phone, chat.getStringExtra("nickname"));
    }

    @Test
    public void signInReadsFriendsNamesForSearchProfileAndChat() throws Exception {
        // The name is set before sign-in so that the friend data read during sign-in carries it.
        friend.name = "小红";
        // Replacing the first three digits of my number gives a second registered user whose phone
        // differs from mine.
        final StubServer.User second = server.addUser("159" + me.phone.substring(3), "abc123");
        me.friends.add(second.phone);
        // The remark is stored on the server before sign-in, so sign-in must pick up the remark
        // rather than the user's own name.
        as(me, "UpdateFriendNickName", "userphone", second.phone, "nickName", "老王");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.et_phone, me.phone);
        type(signIn, R.id.et_password, "abc123");
        click(signIn, R.id.et_signin);
        // Sign-in fills the user cache asynchronously; the second user's nick turning into the
        // remark shows the cache is filled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老王".equals(EaseUserUtils.getUserInfo(second.phone).getNick());
            }
        });

        // The uid extra carries a name here rather than a phone, so the search must match friends
        // by name.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class).putExtra("uid", "小红");
        final ListView list = (ListView) Robolectric.buildActivity(SearchFriendActivity.class, search).setup().get()
                .findViewById(R.id.searchview1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals("小红", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_name2)).getText().toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("id", friend.phone);
        FriendDetailActivity profile = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        assertEquals("小红", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        // A text message marked as coming from the friend goes through the IM client, so the chat
        // screen opens with it as its first item, labelled with the cached name as "小红: 在的".
        EMMessage message = EMMessage.createTxtSendMessage("在的", me.phone);
        message.setFrom(friend.phone);
        EMClient.getInstance().chatManager().sendMessage(message);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", friend.phone);
        View root = Robolectric.buildActivity(ChatActivity.class, chat).setup().get().getWindow().getDecorView();
        assertEquals("小红: 在的", ChatTest.find(root, ListView.class, null).getAdapter().getItem(0));
    }

    @Test
    public void strangerGetsAFriendRequestThatMakesFriendsOnceAccepted() throws Exception {
        StubServer.User stranger = server.addUser("158" + me.phone.substring(3), "abc123");
        server.login(stranger);
        // With isfriend false, a realname and the stranger's server id as friendId, the profile is
        // in stranger mode: the send button becomes an add-friend button and the photo row is
        // hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class)
                .putExtra("id", stranger.phone).putExtra("isfriend", false).putExtra("realname", "陌生人")
                .putExtra("friendId", stranger.id);
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        assertEquals("添加为好友", ((Button) detail.findViewById(R.id.btn_sendmsg)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_photo).getVisibility());

        // The add button passes friendId on to the validation screen, which prefills the reason
        // with "我是" followed by my phone.
        click(detail, R.id.btn_sendmsg);
        Intent validate = shadowOf(detail).getNextStartedActivity();
        assertEquals(stranger.id, validate.getStringExtra("friendId"));
        FriendValidateActivity activity = Robolectric.buildActivity(FriendValidateActivity.class, validate).setup().get();
        assertEquals("我是" + me.phone, ((EditText) activity.findViewById(R.id.et_reason)).getText().toString());
        click(activity, R.id.tv_right);
        // The success toast is the sign that the request has finished, so the server checks below
        // run only after it.
        waitForToast(activity.getString(R.string.addfriend_success));

        // The request sits in the stranger's pending list (validType -1) with State 1 and my
        // reason, and is not yet in their friends list (validType 0).
        JSONObject request = friendList(stranger, "-1").getJSONObject(0);
        assertEquals("1", request.getString("State"));
        assertEquals("我是" + me.phone, request.getString("descript"));
        assertEquals(0, friendList(stranger, "0").length());
        as(stranger, "ValidFriend", "friendUserID", me.id, "validType", "0");
        assertTrue(me.friends.contains(stranger.phone));
        assertEquals(me.phone, friendList(stranger, "0").getJSONObject(0).getJSONObject("FriendInfo").getString("phone"));
    }

    @Test
    public void friendSettingsSetTheRemarkAndDeleteTheFriend() throws Exception {
        // The settings screen is keyed by the hxid extra, the friend's phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDataSetActivity.class).putExtra("hxid", friend.phone);
        final FriendDataSetActivity settings = Robolectric.buildActivity(FriendDataSetActivity.class, intent).setup().get();
        // Tapping the remark row only records the started intent, so the test builds the edit
        // screen from it.
        click(settings, R.id.tv_sign_temp);
        Intent edit = shadowOf(settings).getNextStartedActivity();
        final EditRemarkActivity remark = Robolectric.buildActivity(EditRemarkActivity.class, edit).setup().get();
        assertEquals("保存", ((TextView) remark.findViewById(R.id.tv_right)).getText().toString());
        // A save before anything is typed must leave the edit screen open.
        click(remark, R.id.ll_right);
        assertFalse(remark.isFinishing());
        type(remark, R.id.et_phone, "老王");
        click(remark, R.id.ll_right);
        // Finishing marks the save as done, after which my friend list on the server shows the
        // remark as NickName.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return remark.isFinishing();
            }
        });
        assertEquals("老王", friendList(me, "0").getJSONObject(0).getString("NickName"));
        // The remark screen's result intent is handed to the settings screen by hand so that it
        // refreshes the shown nickname.
        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("老王", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());

        // Deleting removes the friendship from both users before the screen closes.
        click(settings, R.id.btn_del);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        assertFalse(me.friends.contains(friend.phone));
        assertFalse(friend.friends.contains(me.phone));

        // A fresh settings screen for the deleted friend still opens with its title, and its back
        // control closes it at once.
        FriendDataSetActivity again = Robolectric.buildActivity(FriendDataSetActivity.class, intent).setup().get();
        assertEquals("设置", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        click(again, R.id.ll_left);
        assertTrue(again.isFinishing());
    }

    @Test
    public void sectionListsFriendsByNameAndOffersThePicker() throws Exception {
        // The remark is set first so the section list shows the friend by that name.
        as(me, "UpdateFriendNickName", "userphone", friend.phone, "nickName", "阿B");
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class).setup().get();
        // The list is taken as the first child of the section screen's content frame.
        final ListView list = (ListView) ((ViewGroup) section.findViewById(R.id.aty_section_fl_conent)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // Item 0 is the remark, and the shared user cache now gives the same nick for the friend.
        assertEquals("阿B", list.getAdapter().getItem(0));
        assertEquals("阿B", EaseUserUtils.getUserInfo(friend.phone).getNick());
        // Clicking the row opens the profile with the friend's phone in the id extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(friend.phone, shadowOf(section).getNextStartedActivity().getStringExtra("id"));

        // The mainaty_messagefragment extra set to 1 turns the same screen into a contact picker
        // with its own title, a visible right-hand action and a list under R.id.list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class).putExtra("mainaty_messagefragment", 1);
        SectionActivity picker = Robolectric.buildActivity(SectionActivity.class, intent).setup().get();
        assertEquals("选择联系人", ((TextView) picker.findViewById(R.id.tv_title_header)).getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_right).getVisibility());
        assertTrue(picker.findViewById(R.id.list) instanceof ListView);
    }
}
