/*
 * Drives three things: one post's details page reached from an album, an album page whose loading
 * fails, and the counting of friend-circle photo uploads. The details test creates a post for A
 * with B's comment on the server, opens A's album and taps the post's row to get the details
 * intent. It then likes, comments and deletes from the details screen, checking the server after
 * each step. The upload test calls OssUploadUtil directly, first with one real file and one
 * missing path, then with an empty list, and expects exactly one report each time.
 */
package simi.android.microsixcall.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.OssUploadUtil;
import simi.android.microsixcall.activity.SocialDetailsActivity;
import simi.android.microsixcall.activity.SocialFriendActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One post's page from the album, the album's failed page, and the upload counting. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends CircleTestBase {

    private SocialFriendActivity album(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialFriendActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(SocialFriendActivity.class, intent).setup().get();
    }

    @Test
    public void postPageLikesWithDividerCommentsAndDeletes() throws Exception {
        as(me, "SendDynamic", "dycontent", "详情页", "ImgPath", "", "address", "");
        // The only post's Id is read from the feed: the FriendCircleList string is parsed again as
        // a JSON array and its first entry taken.
        String postId = new org.json.JSONArray(new org.json.JSONObject(as(me, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10"))
                .getString("FriendCircleList")).getJSONObject(0).getString("Id");
        as(friend, "SendFriendDetailContent", "FriendCId", postId, "replyToUserId", me.id, "replyContent", "不错", "type", "0");
        final SocialFriendActivity album = album(me.phone);
        final ListView days = ((PullToRefreshListView) album.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of 2 means the day row has loaded; it is read at index 1 below.
                return days.getAdapter().getCount() == 2;
            }
        });
        ListView posts = (ListView) days.getAdapter().getView(1, null, days).findViewById(R.id.lv_social_item);
        posts.getAdapter().getView(0, null, posts).performClick();
        // Tapping a post starts the details screen for a result, and that started intent is then
        // used to build the details screen itself.
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        final SocialDetailsActivity details = Robolectric.buildActivity(SocialDetailsActivity.class, open).setup().get();
        // With B's comment but no likes yet, view_pop is hidden; it must show once a like exists.
        assertEquals(View.GONE, details.findViewById(R.id.view_pop).getVisibility());

        details.findViewById(R.id.iv_pop).performClick();
        popup(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.tv_goodmembers)).getText().toString().contains(me.name);
            }
        });
        assertEquals(View.VISIBLE, details.findViewById(R.id.view_pop).getVisibility());

        details.findViewById(R.id.iv_pop).performClick();
        popup(2);
        ((TextView) details.findViewById(R.id.et_comment)).setText("谢谢");
        details.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Success is checked on the server: A's feed must contain the new comment text.
                return as(me, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10").contains("谢谢");
            }
        });

        details.findViewById(R.id.tv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Deleting confirms through the dialog's OK, closes with RESULT_OK and leaves A with no
        // posts on the server.
        assertEquals(0, server.circlePosts(me));
    }

    @Test
    public void failedAlbumPageStopsSpinner() throws Exception {
        // This phone is never added to the stub server here, so the album's request fails, and
        // only the spinner's stopping is checked.
        final SocialFriendActivity album = album("19900000000");
        final PullToRefreshListView pull = (PullToRefreshListView) album.findViewById(R.id.pull_refresh_list);
        // A press at y 700 released at y 100 after 10 ms is the gesture that starts a refresh, as
        // the assertion just after confirms.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
        assertTrue(pull.isRefreshing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        });
    }

    @Test
    public void uploadsReportOnceWhetherSomeFailOrNone() throws Exception {
        File good = new File(RuntimeEnvironment.getApplication().getCacheDir(), "good.jpg");
        FileOutputStream out = new FileOutputStream(good);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // Wrapped so the callback's adds and the test's size checks can share the list.
        final List<List<String>> reports = Collections.synchronizedList(new ArrayList<List<String>>());
        OssUploadUtil.UpLoadFinish finish = new OssUploadUtil.UpLoadFinish() {
            @Override
            public void onFinish(List<String> names) {
                reports.add(names);
            }
        };
        OssUploadUtil.getInstance().uploadFriendCircleImgs(Arrays.asList(good.getPath(), "/no/such/file.jpg"), finish);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reports.size() == 1;
            }
        });
        // The pause leaves time for a late second report; still only one may exist, listing just
        // the file name of the upload that worked.
        Thread.sleep(300);
        assertEquals(1, reports.size());
        assertEquals(Collections.singletonList("good.jpg"), reports.get(0));
        // An empty list reports at once with an empty list, so no wait comes before the
        // assertions.
        OssUploadUtil.getInstance().uploadFriendCircleImgs(new ArrayList<String>(), finish);
        assertEquals(2, reports.size());
        assertTrue(reports.get(1).isEmpty());
    }
}
