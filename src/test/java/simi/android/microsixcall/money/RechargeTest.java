/*
 * Tests RechargeActivity against the test server's accounts and cards. open() registers a user,
 * writes its phone and token to preferences and only then builds the activity, so the screen
 * starts signed in. page() selects a pager position and returns that page's fragment view.
 * recharge() fills and submits it. Balances are checked on the server's user record, and the
 * wallet and rate screens are checked through their views and intents.
 */
package simi.android.microsixcall.money;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.AccountActivity;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.activity.RechargeActivity;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Card recharge (domestic and international), the wallet's balance and the exchange-rate page. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTestBase {
    private StubServer.User user;
    private RechargeActivity activity;

    @Before
    public void open() {
        // Math.random()*899 cast to int gives 0 to 898, so the suffix is 100 to 998 and the phone
        // always has 11 digits, for example 15000000 plus 457. This makes it unlikely that two
        // tests reuse a number.
        user = server.addUser("15000000" + (100 + (int) (Math.random() * 899)), "abc123");
        PreferenceUtils.getInstance().setPhone(user.phone);
        PreferenceUtils.getInstance().setToken(server.login(user));
        activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
    }

    private View page(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // Idling the main looper runs the pending fragment work for the new page. Without it, the
        // lookup below can find no fragment for that position.
        ShadowLooper.idleMainLooper();
        // The tag is built from the pager id and the position, in the form
        // android:switcher:<pagerId>:<position>.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return fragment.getView();
    }

    private void recharge(View page, String phone, String card, String password) {
        ((TextView) page.findViewById(R.id.et1)).setText(phone);
        ((TextView) page.findViewById(R.id.et2)).setText(card);
        ((TextView) page.findViewById(R.id.et3)).setText(password);
        // btn1 submits whatever et1 to et3 hold, so callers must fill all three first.
        page.findViewById(R.id.btn1).performClick();
    }

    @Test
    public void localCardRaisesBalanceShownInWallet() throws Exception {
        // The arguments are card number, password, amount and an international flag. false here
        // makes it a domestic card worth 50.
        server.addCard("880001", "1234", 50, false);
        recharge(page(0), user.phone, "880001", "1234");
        waitForToast(activity.getString(R.string.dosuccess));
        // Checks the server-side balance directly, after the success toast has appeared.
        assertEquals(50.0, user.money, 0.001);

        final AccountActivity wallet = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wallet shows the balance with two decimals and the 元 suffix, so 50 becomes
                // "50.00元".
                return "50.00元".equals(((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
            }
        });
        // The period field shows the user's accountExpiry exactly as stored.
        assertEquals(user.accountExpiry, ((TextView) wallet.findViewById(R.id.tv_period)).getText().toString());
    }

    @Test
    public void cardRules() throws Exception {
        server.addCard("880002", "1234", 20, false);
        View page = page(0);
        recharge(page, user.phone, "", "1234");
        // An empty card number is refused with the hint toast, checked at once without waiting for
        // a response.
        assertEquals(activity.getString(R.string.hint_params_not_fill), ShadowToast.getTextOfLatestToast());
        recharge(page, user.phone, "880002", "9999");
        // A wrong password is refused with the server's message, and the balance stays at 0.
        waitForToast("卡号或密码错误");
        assertEquals(0.0, user.money, 0.001);
    }

    @Test
    public void internationalCardGoesToVosPay() throws Exception {
        server.addCard("990001", "5678", 100, true);
        // Page 1 is the international form, and its card is created with the flag true.
        View page = page(1);
        recharge(page, user.phone, "990001", "5678");
        waitForToast("充值成功，国际余额100.00元");
        assertEquals(100.0, user.guojiMoney, 0.001);
        // International credit goes only to guojiMoney and leaves the domestic balance unchanged.
        assertEquals(0.0, user.money, 0.001);
    }

    @Test
    public void rateRowOpensRatePage() {
        activity.findViewById(R.id.ll_right).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), page.getComponent().getClassName());
        // The rate page address is built from Constants.VOSURL plus a fixed path, so this
        // assertion follows that constant.
        assertEquals(Constants.VOSURL + "/webvos/guoji/query_rate.php", page.getStringExtra("url"));
    }
}
