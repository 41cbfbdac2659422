/*
 * Robolectric tests for the APK download dialog screen and the avatar viewer. The download tests
 * mark external storage as mounted and start DownloadDialogView with a link in the "ApkUrl" extra,
 * then tap the confirm button. One test publishes a version and waits for the installer intent,
 * whose file must hold the published bytes; the other uses an unknown link and waits for the
 * screen to close with the network-error toast. The avatar test only checks that a tap on the
 * image finishes the screen.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DownloadDialogView downloads the APK it is given and asks to install it; AvatarActivity closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

    @Test
    public void downloadsApkAndOpensInstaller() throws Exception {
        // 5000 bytes with the last one set to 42, so a download that is cut short or left
        // zero-filled fails the byte comparison.
        byte[] apk = new byte[5000];
        apk[4999] = 42;
        server.publishVersion("9.9", "new", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadDialogView.class);
        intent.putExtra("msg", "有新版本");
        intent.putExtra("ApkUrl", server.downlink());
        final DownloadDialogView activity = Robolectric.buildActivity(DownloadDialogView.class, intent).setup().get();
        click(activity, R.id.success);
        // The progress row must be visible right after the tap, before the download finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_progress).getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait only peeks, so the installer intent stays queued for
                // getNextStartedActivity below.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data URI points at the saved file, which is read back whole and compared
        // with the published bytes.
        File file = new File(install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void brokenDownloadClosesAndTells() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadDialogView.class);
        // Replacing the file name with one the server does not publish makes the download fail.
        // The screen should then close and show the network-error string.
        intent.putExtra("ApkUrl", server.downlink().replace("microsixcall.apk", "gone.apk"));
        final DownloadDialogView activity = Robolectric.buildActivity(DownloadDialogView.class, intent).setup().get();
        click(activity, R.id.success);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarActivity.class);
        intent.putExtra("head", "http://oss.microsixcall.test/userhead/a.png");
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class, intent).setup().get();
        click(activity, R.id.iv_avatar);
        assertTrue(activity.isFinishing());
    }
}
