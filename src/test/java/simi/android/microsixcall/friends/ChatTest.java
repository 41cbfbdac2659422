/*
 * Robolectric tests of one-to-one and group chat built on the EMClient SDK, with me and friend
 * taken from CircleTestBase. Views are found in each window's decor view with find() by class and
 * label. An incoming message is simulated by sending an EMMessage whose sender is set to the
 * friend, then idling the main looper so the list updates. The second test goes from chat details
 * to muting, clearing history and creating a group, then chats in that group.
 */
package simi.android.microsixcall.friends;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.AddGroupChat;
import simi.android.microsixcall.activity.ChatActivity;
import simi.android.microsixcall.activity.GroupInfoActivity;
import simi.android.microsixcall.activity.GroupPickContactsActivity;
import simi.android.microsixcall.circle.CircleTestBase;
import simi.android.microsixcall.db.DemoDBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends CircleTestBase {

    /**
     * Depth-first search that returns the first view, in child order, that is an instance of type
     * and, when text is given, has exactly that label; it returns null when none matches. A
     * non-null text requires type to be a TextView class, because of the cast.
     */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chatSendsShowsReceivedMessagesAndOpensItsDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", friend.phone).putExtra("nickname", "小B");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Building the chat sets the static activityInstance to this activity.
        assertEquals(chat, ChatActivity.activityInstance);
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class, null).setText("你好");
        find(root, Button.class, "发送").performClick();
        // Addressed to me with the friend as sender; the list then shows it under the friend's
        // phone.
        EMMessage reply = EMMessage.createTxtSendMessage("在的", me.phone);
        reply.setFrom(friend.phone);
        EMClient.getInstance().chatManager().sendMessage(reply);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = find(root, ListView.class, null);
        // The adapter's items are strings of the form "sender: text", in the order sent.
        assertEquals(me.phone + ": 你好", list.getAdapter().getItem(0));
        assertEquals(friend.phone + ": 在的", list.getAdapter().getItem(1));
        find(root, Button.class, "详情").performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddGroupChat.class.getName(), details.getComponent().getClassName());
        assertEquals(friend.phone, details.getStringExtra("hxid"));
        // chatType 1 here is a one-to-one chat, and its details open AddGroupChat.
        assertEquals(1, details.getIntExtra("chatType", 0));
    }

    @Test
    public void chatDetailsMuteClearHistoryAndCreateAGroup() throws Exception {
        // Seeds the conversation so that clearing the history has a message to remove.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("hi", friend.phone));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGroupChat.class)
                .putExtra("hxid", friend.phone).putExtra("chatType", 1);
        AddGroupChat details = Robolectric.buildActivity(AddGroupChat.class, intent).setup().get();
        click(details, R.id.tb_disturb);
        // The mute switch is stored through DemoDBManager as a message shield for the friend.
        assertTrue(DemoDBManager.getInstance().getMessageShield(friend.phone));
        click(details, R.id.aty_addgroup_chat_clear);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(friend.phone).getAllMessages().size());

        click(details, R.id.aty_addgroup_chat_createqz);
        // The group picker is built from the intent the details page started.
        final GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) pick.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(friend.phone, list.getAdapter().getItem(0));
        list.setItemChecked(0, true);
        click(pick, R.id.tv_right);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Creation is done once the picker finishes; the new group is then taken as the
                // last one the server lists.
                return pick.isFinishing();
            }
        });
        List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
        EMGroup group = groups.get(groups.size() - 1);
        assertEquals(me.phone, group.getOwner());
        assertTrue(group.getMembers().contains(friend.phone));

        Intent groupChat = shadowOf(pick).getNextStartedActivity();
        assertEquals(group.getGroupId(), groupChat.getStringExtra("userId"));
        // The picker opens the new group's chat with the group id as userId.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, groupChat).setup().get();
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class, null).setText("大家好");
        find(root, Button.class, "发送").performClick();
        EMMessage reply = EMMessage.createTxtSendMessage("好", group.getGroupId());
        reply.setFrom(friend.phone);
        EMClient.getInstance().chatManager().sendMessage(reply);
        shadowOf(Looper.getMainLooper()).idle();
        ListView messages = find(root, ListView.class, null);
        // Two messages: mine and the friend's reply, sent to the group id.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals(friend.phone + ": 好", messages.getAdapter().getItem(1));
        find(root, Button.class, "详情").performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        // In a group chat the details button opens GroupInfoActivity for that group instead of
        // AddGroupChat.
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(group.getGroupId(), info.getStringExtra("groupId"));
    }
}
