/*
 * Robolectric tests that drive the friend-circle screen against the test server reached through
 * CircleTestBase's helpers (as, popup, waitFor, server, me, friend). Each test first creates posts
 * on the server with as(), then builds SocialMainActivity through open(), which blocks until the
 * list holds the expected number of entries. Rows are then read through row(), which shifts a post
 * index past the list's leading entry. Results are checked with waitFor, which re-reads either the
 * server feed or the views until the condition holds.
 */
package simi.android.microsixcall.circle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.SocialMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friend-circle feed: paging, like and unlike, comment, delete. */
@RunWith(RobolectricTestRunner.class)
public class SocialMainTest extends CircleTestBase {

    /**
     * Builds the activity through setup() and waits until the inner ListView's adapter has one
     * entry more than the expected posts; for example, open(2) returns only once getCount() is 3.
     */
    private SocialMainActivity open(final int rows) throws Exception {
        final SocialMainActivity activity = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The extra entry is the leading one that row() skips with its index + 1 offset.
                return list.getAdapter().getCount() == rows + 1;
            }
        });
        return activity;
    }

    private View row(SocialMainActivity activity, int index) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Position index + 1 maps post 0 to adapter position 1; a null convertView asks the
        // adapter for a new row view, so the like test calls row() again after the like to see the
        // new tag.
        return list.getAdapter().getView(index + 1, null, list);
    }

    @Test
    public void feedShowsFriendsPostsAndLikesToggle() throws Exception {
        // Posts as the friend with an empty image path and address, so the feed has exactly the
        // one post that open(1) waits for.
        as(friend, "SendDynamic", "dycontent", "今天天气不错", "ImgPath", "", "address", "");
        final SocialMainActivity activity = open(1);
        View row = row(activity, 0);
        assertEquals("今天天气不错", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The delete link stays hidden because the post is the friend's; the own-post case in the
        // next test expects it to be VISIBLE.
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete).getVisibility());

        final TextView likes = (TextView) row.findViewById(R.id.tv_goodmembers);
        // Opens the row's action popup; popup(1) then picks the like action, while popup(2) in the
        // next test leads to the comment box.
        row.findViewById(R.id.iv_pop).performClick();
        popup(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Both sides must agree: the server feed, whose JSON arrives with escaped quotes,
                // must contain a zanid key, and the likes line must show my name.
                return as(friend, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10").contains("\\\"zanid\\\"")
                        && likes.getText().toString().contains(me.name);
            }
        });
        assertEquals(View.GONE, row.findViewById(R.id.view_pop).getVisibility());

        row = row(activity, 0);
        // The tag "取消" marks the post as already liked, so the same popup action now removes the
        // like, and the wait ends once zanid is gone from the feed.
        assertEquals("取消", row.findViewById(R.id.iv_pop).getTag());
        row.findViewById(R.id.iv_pop).performClick();
        popup(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !as(friend, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10").contains("\\\"zanid\\\"");
            }
        });
    }

    @Test
    public void commentIsSentAndOwnPostDeleted() throws Exception {
        as(friend, "SendDynamic", "dycontent", "周末去爬山", "ImgPath", "", "address", "");
        // Mine is posted after the friend's, yet it appears at index 0 and the friend's at index
        // 1, so the feed lists newest first.
        as(me, "SendDynamic", "dycontent", "我的动态", "ImgPath", "", "address", "");
        final SocialMainActivity activity = open(2);
        View friendsPost = row(activity, 1);
        friendsPost.findViewById(R.id.iv_pop).performClick();
        popup(2);
        // popup(2) must reveal the comment bar before any text can be typed and sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_edittext).getVisibility());
        ((TextView) activity.findViewById(R.id.et_comment)).setText("一起去");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return as(friend, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10").contains("一起去");
            }
        });

        View mine = row(activity, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        mine.findViewById(R.id.tv_delete).performClick();
        // The delete link asks for confirmation in a dialog; tv_ok confirms it, and the wait then
        // checks the server's count of my posts.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.circlePosts(me) == 0;
            }
        });
    }

    @Test
    public void coverIsCroppedUploadedAndSaved() throws Exception {
        as(me, "SendDynamic", "dycontent", "封面", "ImgPath", "", "address", "");
        final SocialMainActivity activity = open(1);
        // A long click on the cover image opens a choice dialog; tv_content1 starts the image
        // picker, whose result is supplied by hand below.
        activity.findViewById(R.id.iv_bigimg).performLongClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_content1).performClick();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/3")));
        android.content.Intent crop = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes the file itself,
        // as the crop screen would.
        java.io.File cropped = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        java.io.FileOutputStream out = new java.io.FileOutputStream(cropped);
        // Any bytes will do, because only the uploaded object and the file name are checked.
        out.write(new byte[]{9, 8, 7});
        out.close();
        // Null data because the cropped image is handed over through the file, not the result
        // intent.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.cover != null;
            }
        });
        // The saved cover is BACKGROUNDIMGURL followed by the cropped file's name, and the server
        // must hold an object at that path with a leading slash.
        assertEquals(simi.android.microsixcall.http.Constants.BACKGROUNDIMGURL + cropped.getName(), me.cover);
        assertTrue(server.object("/" + me.cover) != null);
    }

    @Test
    public void pullUpLoadsNextPage() throws Exception {
        // Twelve posts make two pages at page size 10: open(10) sees the first page, and loading
        // the second brings the count to 12 + 1 = 13.
        for (int i = 0; i < 12; i++) {
            as(me, "SendDynamic", "dycontent", "第" + i + "条", "ImgPath", "", "address", "");
        }
        final SocialMainActivity activity = open(10);
        final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        // Selects the last post and idles the main looper so the list is at its end before the
        // drag.
        pull.getRefreshableView().setSelection(10);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A drag from y 700 up to y 100 at the list's bottom triggers the pull-up load.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 700, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits until refreshing stops, so the test ends with the load fully
                // finished.
                return pull.getRefreshableView().getAdapter().getCount() == 13 && !pull.isRefreshing();
            }
        });
    }
}
