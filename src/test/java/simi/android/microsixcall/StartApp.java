/*
 * A Robolectric test that walks the app from its launcher activity through each screen that gets
 * started, printing each screen's visible texts and hints and saving a 480 by 800 PNG of it. In
 * start, show builds and sets up an activity from an intent, and the loop then takes the next
 * intent that activity started. If there is none, the loop either pages the intro to its end and
 * taps its start button, or lets 2 seconds of main-looper time pass. The walk ends when a screen
 * starts nothing.
 */
package simi.android.microsixcall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher activity with the real App against
 * the stub server, follows the screens to sign-in and prints what each one shows. A PNG of each
 * screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The launcher intent is resolved from the manifest, so the walk begins with the activity
        // a launcher tap would open.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(launch);
        while (screen != null) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                // A btn_start view marks the intro pager screen, which needs a tap before it moves
                // on.
                View start = screen.findViewById(R.id.btn_start);
                if (start != null) {
                    android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_ad);
                    // Jumps to the last page without animation so the printout shows it; with 4
                    // pages this is index 3.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    print("intro, last page", screen);
                    screen.findViewById(R.id.btn_start).performClick();
                } else {
                    // Advances the main-looper clock so work posted with a delay of up to 2 s runs
                    // and can start the next screen.
                    shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
                }
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : show(next);
        }
    }

    private Activity show(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so every started intent must
        // name an explicit component.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible, so it
        // is in the state of a shown screen.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(cls.getSimpleName(), activity);
        return activity;
    }

    private static void print(String name, Activity activity) throws Exception {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        System.out.println("== " + name + ":" + sb);
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 480 by 800, so the drawing has a fixed
        // size whatever display is emulated.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file name is the screen name with spaces turned into underscores and commas dropped;
        // for example, "intro, last page" becomes intro_last_page.png.
        FileOutputStream out = new FileOutputStream(new File(dir, name.replace(' ', '_').replace(",", "") + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collect(View view, StringBuilder sb) {
        // Views that are invisible or gone are skipped, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Edit fields are printed as their hint in brackets, not their text.
        if (view instanceof EditText) {
            sb.append(" [").append(((EditText) view).getHint()).append("]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" \"").append(((TextView) view).getText()).append("\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
