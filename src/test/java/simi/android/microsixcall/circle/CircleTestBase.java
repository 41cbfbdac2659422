/*
 * Base for the friend-circle tests. Each test gets a signed-in user A, also logged in to IM, and a
 * friend B with the same random suffix. as() sends server actions under either user's token, so B
 * can post, comment or like without a screen.
 */
package simi.android.microsixcall.circle;

import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Signs in user A (app and IM) with a friend B, and lets B act on the server directly. */
public abstract class CircleTestBase extends AppTestBase {
    protected StubServer.User me;
    protected StubServer.User friend;

    @Before
    public void signIn() {
        // Suffix 457 gives A "15600000457" and B "15700000457"; B is logged in only on the server,
        // so its token exists for as().
        String suffix = String.valueOf(100 + (int) (Math.random() * 899));
        me = server.addUser("15600000" + suffix, "abc123");
        friend = server.addUser("15700000" + suffix, "abc123");
        server.login(friend);
        me.friends.add(friend.phone);
        PreferenceUtils.getInstance().setPhone(me.phone);
        PreferenceUtils.getInstance().setToken(server.login(me));
        simi.android.microsixcall.db.DemoDBManager.getInstance().closeDB();
        simi.android.microsixcall.HXBase.HXHelper.getInstance().setCurrentUserName(me.phone);
        imLogin(me.phone, me.imPassword);
    }

    /** Runs a server action as the user. */
    protected String as(StubServer.User user, String action, String... keyValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("token", user.token);
        // Arguments are read as key, value pairs: an odd count throws on the missing value, a
        // repeated key keeps the last value, and a "token" key overrides the user's token because
        // it is put afterwards.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return server.call(action, params).toString();
    }

    /** Taps "赞"/"取消" (1) or "评论" (2) in the popup a post's button opened. */
    protected static void popup(int choice) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        // Choice 1 taps the like entry; any other value taps comment.
        content.findViewById(choice == 1 ? R.id.tv_pop_good : R.id.tv_pop_comment).performClick();
    }
}
