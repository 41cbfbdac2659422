/*
 * Checks posting to the friend circle from DynamicActivity, one user's album, and the comment
 * notices. Posts are composed on screen: text with a place taken from the microsixcall.location
 * system property, or photos returned from the picker. Each post is then confirmed by reading A's
 * feed from the stub server through as(). The album test posts twice as B and opens B's album. The
 * notice test has B comment on and like A's post, then follows the notice bar from the circle's
 * main screen to the notice list.
 */
package simi.android.microsixcall.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.CommentMessageActivity;
import simi.android.microsixcall.activity.DynamicActivity;
import simi.android.microsixcall.activity.SocialFriendActivity;
import simi.android.microsixcall.activity.SocialMainActivity;
import simi.android.microsixcall.db.CommentInfoDao;
import simi.android.microsixcall.http.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New posts (text, photos, place), one user's album, and the comment notices. */
@RunWith(RobolectricTestRunner.class)
public class PostAndAlbumTest extends CircleTestBase {

    @After
    public void noPlace() {
        // The place property is cleared after every test, so a location set by one test cannot
        // reach another.
        System.clearProperty("microsixcall.location");
    }

    private DynamicActivity compose(int pageType) {
        // pageType 1 opens a text post and 0 a photo post, as the tests below use them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class).putExtra("pageType", pageType);
        return Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
    }

    private void waitFinished(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each photo is a solid 64 by 48 image saved as JPEG at quality 90 in the cache dir and
        // returned as a file URI string.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return Uri.fromFile(file).toString();
    }

    @Test
    public void textPostWithPlace() throws Exception {
        // The property holds three comma-separated values, and the third, the address, is what the
        // place row must show.
        System.setProperty("microsixcall.location", "39.9,116.4,北京市朝阳区");
        DynamicActivity activity = compose(1);
        // Before any text is entered, the send button is not drawn in the primary colour.
        assertNotEquals(activity.getResources().getColor(R.color.colorPrimary),
                ((TextView) activity.findViewById(R.id.tv_right)).getCurrentTextColor());
        activity.findViewById(R.id.ll_place).performClick();
        // Idling the main looper runs any work the place tap queued before the row is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("北京市朝阳区", ((TextView) activity.findViewById(R.id.tv_place)).getText().toString());
        activity.findViewById(R.id.ll_right).performClick();
        // Sending with no text is refused with the write_content toast.
        assertEquals(activity.getString(R.string.write_content), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_info)).setText("早上好");
        activity.findViewById(R.id.ll_right).performClick();
        waitFinished(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String feed = as(me, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10");
        // Both the text and the place must reach the server in the saved post.
        assertTrue(feed.contains("早上好") && feed.contains("北京市朝阳区"));
    }

    @Test
    public void photoPostUploadsPicturesThenPosts() throws Exception {
        DynamicActivity activity = compose(0);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("a.jpg", Color.RED));
        picked.add(photo("b.jpg", Color.BLUE));
        // The picked photos come back under the extra_string_array_list key, as the result of the
        // activity the photo button started.
        Intent result = new Intent().putStringArrayListExtra("extra_string_array_list", picked);
        activity.findViewById(R.id.iv_demand_choose_photo).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        ((TextView) activity.findViewById(R.id.et_info)).setText("两张照片");
        activity.findViewById(R.id.ll_right).performClick();
        waitFinished(activity);
        String feed = as(me, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10");
        org.json.JSONArray images = new org.json.JSONArray(new org.json.JSONObject(feed).getString("FriendCircleList"))
                .getJSONObject(0).getJSONArray("FriendCImgInfo");
        // Images keep the picked order and are stored as CIRCLEIMGURL plus the file name, and the
        // stub server holds the uploaded object at that path with a leading slash.
        assertEquals(Constants.CIRCLEIMGURL + "a.jpg", images.getJSONObject(0).getString("FilePath"));
        assertEquals(Constants.CIRCLEIMGURL + "b.jpg", images.getJSONObject(1).getString("FilePath"));
        assertNotNull(server.object("/" + Constants.CIRCLEIMGURL + "a.jpg"));
    }

    @Test
    public void albumGroupsPostsByDay() throws Exception {
        as(friend, "SendDynamic", "dycontent", "相册一", "ImgPath", "", "address", "");
        as(friend, "SendDynamic", "dycontent", "相册二", "ImgPath", "", "address", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialFriendActivity.class).putExtra("phone", friend.phone);
        final SocialFriendActivity activity = Robolectric.buildActivity(SocialFriendActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both posts fall on the same day, so the list holds 2 entries with the day row at
                // index 1, and that row lists both posts.
                return list.getAdapter().getCount() == 2;
            }
        });
        View day = list.getAdapter().getView(1, null, list);
        assertEquals(2, ((ListView) day.findViewById(R.id.lv_social_item)).getAdapter().getCount());
    }

    @Test
    public void commentNoticeIsShownOnceThenCleared() throws Exception {
        as(me, "SendDynamic", "dycontent", "求评论", "ImgPath", "", "address", "");
        String postId = new org.json.JSONArray(new org.json.JSONObject(as(me, "GetMyFriendCircle", "pageIndex", "1", "pageSize", "10"))
                .getString("FriendCircleList")).getJSONObject(0).getString("Id");
        as(friend, "SendFriendDetailContent", "FriendCId", postId, "replyToUserId", me.id, "replyContent", "沙发", "type", "0");
        as(friend, "SendFriendDetailZan", "FriendCId", postId);

        final SocialMainActivity main = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_msg).getVisibility());
        // One comment and one like make two unread notices, shown as the count in the bar.
        assertEquals("2条新消息", ((TextView) main.findViewById(R.id.msg_text)).getText().toString());
        main.findViewById(R.id.ll_msg).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentMessageActivity.class.getName(), notices.getComponent().getClassName());

        CommentMessageActivity activity = Robolectric.buildActivity(CommentMessageActivity.class, notices).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_commentmessage);
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 of the notice list holds the comment; opening the list must also reset the
        // stored unread count to 0.
        View comment = list.getAdapter().getView(1, null, list);
        assertEquals("沙发", ((TextView) comment.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(0, new CommentInfoDao(activity).getCommentMessagesCounts());
    }
}
