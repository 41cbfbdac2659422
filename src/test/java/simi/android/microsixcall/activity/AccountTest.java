/*
 * Robolectric tests that drive the account screens against the stub server held by the base class,
 * then check both the server-side user record and the app's local state. A @Before step registers
 * a fresh user with a random phone and stores its phone and login token in preferences, so every
 * test starts signed in. Each test builds the screen it needs and types and clicks through the
 * helpers inherited from the base class. It then waits for the asynchronous reply before asserting
 * on toasts, started intents, the user record or saved preferences.
 */
package simi.android.microsixcall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceManager;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, change nick, the profile's avatar and QR code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {
    /**
     * User created for the current test; assertions read its fields after the screens act, so they
     * see what the stub server stored rather than what the form held.
     */
    private StubServer.User user;

    @Before
    public void signIn() {
        // The suffix is 100 plus a random int in 0..898, so it stays three digits (100..998) and
        // the phone always has 11 digits; for example, a random value of 0.5 gives 100 + 449,
        // which is "13300000549".
        user = server.addUser("13300000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setPhone(user.phone);
        // The screens send this stored token with their requests, so without it the password, nick
        // and avatar calls would not be tied to this user.
        PreferenceUtils.getInstance().setToken(server.login(user));
    }

    /**
     * Opens the change-password screen, fills the old, new and repeat fields in that order and
     * taps submit. The caller decides whether to wait: the mismatch check answers at once, while
     * the old-password check needs the server.
     */
    private UpdatePwdActivity changePassword(String old, String fresh, String again) {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(activity, R.id.et_old_pwd, old);
        type(activity, R.id.et_new_pwd, fresh);
        type(activity, R.id.et_pwd_aga, again);
        click(activity, R.id.btn_sendmsg);
        return activity;
    }

    @Test
    public void changedPasswordSignsOutAndClosesMain() throws Exception {
        // Main is built first so the test can see that a successful change also finishes it, not
        // only the password screen.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        UpdatePwdActivity activity = changePassword("abc123", "new456", "new456");
        Intent next = waitForStarted(activity);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // user.password comes from the stub server's record, so this proves the new password
        // reached the server.
        assertEquals("new456", user.password);
        // An empty token means the local sign-in was cleared; passing "" as the default makes a
        // missing key read the same way.
        assertEquals("", PreferenceUtils.getInstance().getToken(""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void passwordChangeIsCheckedHereAndOnServer() throws Exception {
        // The new and repeat values differ, so the screen refuses locally and sends nothing; that
        // is why the toast is read at once without waiting.
        changePassword("abc123", "new456", "new457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Here both new values match, so the request goes out and the toast comes from the
        // server's old-password check; the stored password must stay "abc123".
        changePassword("wrong1", "new456", "new456");
        waitForToast("原密码错误");
        assertEquals("abc123", user.password);
    }

    @Test
    public void nickIsSavedAndShownOnProfile() throws Exception {
        final UpdateNickActivity activity = Robolectric.buildActivity(UpdateNickActivity.class).setup().get();
        // A single character is below the 2 to 12 range that the toast names, so the save is
        // refused before any request.
        type(activity, R.id.et_phone, "A");
        click(activity, R.id.tv_right);
        assertEquals("请输入2—12位字母、数字和符号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "小六");
        click(activity, R.id.tv_right);
        // The nick screen finishing marks the save as done. The asserts then read the server
        // record, the nick kept by PreferenceManager and a freshly built profile screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("小六", user.name);
        assertEquals("小六", PreferenceManager.getInstance().getCurrentUserNick());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("小六", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void galleryAvatarIsCroppedUploadedAndSaved() throws Exception {
        final MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(activity, R.id.re_avatar);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This dialog option must lead to the ACTION_PICK intent asserted next.
        dialog.findViewById(R.id.tv_content2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a media content URI, which should make the screen start a crop
        // request next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT. The test writes bytes there
        // itself and then answers with a null data intent, so the screen has to read the file it
        // named.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // These bytes begin like a PNG header, but only byte-for-byte equality with the uploaded
        // object is checked.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(png);
        out.close();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The object key is the head-image prefix plus the cropped file's name, and the stored
        // head URL is the image base URL plus that key, so the crop file's name decides both.
        String key = Constants.USERHEADIMGURL + cropped.getName();
        assertEquals(Constants.ALIYUNIMGURL + key, user.head);
        assertArrayEquals(png, server.object("/" + key));
        assertEquals(user.head, EaseUserUtils.getUserInfo(user.phone).getAvatar());
        // The cropped file must be gone once the upload and save finish.
        assertFalse(cropped.exists());
    }

    @Test
    public void qrCodeHoldsThePhone() throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(info, R.id.re_erweima);
        Intent intent = shadowOf(info).getNextStartedActivity();
        // The code screen is built from the intent the QR row started, so it receives the same
        // extras.
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with the bitmap width as stride, then binarized and
        // decoded; the decoded text must equal the user's phone.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(user.phone, text);
    }
}
