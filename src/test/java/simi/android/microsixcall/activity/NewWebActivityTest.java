/*
 * Robolectric tests for the in-app web page screen, opened with "name" and "url" extras. With a
 * name, the title header shows it and the bottom bar is hidden; without one, the bottom bar with
 * the save button is shown. The tests check the URL the WebView loaded and the favourite stored on
 * the stub server's user. They also check that back with no history closes the page.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewWebActivityTest extends AppTestBase {

    private NewWebActivity open(String name, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWebActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(NewWebActivity.class, intent).setup().get();
    }

    @Test
    public void namedPageShowsTitleHeader() {
        String url = Constants.VOSURL + "/help.php";
        NewWebActivity activity = open("协议", url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.universalheader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is the first child of the fragment_web container, and its shadow reports the
        // last URL it loaded.
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.fragment_web)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void favouriteIsSavedForTheUser() throws Exception {
        final StubServer.User user = server.addUser("13500000001", "abc123");
        server.login(user);
        // The token from the stub login is stored so the save request is made for this user.
        PreferenceUtils.getInstance().setToken(user.token);
        NewWebActivity activity = open(null, Constants.VOSURL + "/help.php");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        click(activity, R.id.iv_save);
        waitForToast("收藏成功！");
        assertEquals(1, user.collects.size());
        // Each favourite is stored as an array whose index 1 holds the page URL.
        assertEquals(Constants.VOSURL + "/help.php", user.collects.get(0)[1]);
    }

    @Test
    public void backWithoutHistoryClosesPage() {
        NewWebActivity activity = open(null, Constants.VOSURL + "/help.php");
        // A freshly loaded WebView has no back history, so back must finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
