/*
 * Tests RPRedPacketActivity, whose chatType extra picks the form: 1 for a single packet, 2 for a
 * group that also needs a count, and 0 for an error. It also tests AddValueActivity's one-field
 * form. Whether payment completes is set through RedPacketPay.setPaidForTest. unpaid() resets it
 * after each test so a paid state never leaks into the next one. Results are read from the
 * finished activity's result code and intent.
 */
package simi.android.microsixcall.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.redpacket.pay.RedPacketPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import simi.android.microsixcall.AppTestBase;
import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.AddValueActivity;
import simi.android.microsixcall.activity.RPRedPacketActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets (amount rules, unpaid and paid) and the one-field value form. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends AppTestBase {

    @After
    public void unpaid() {
        // Without this reset, any test that runs after a paid test would see sends succeed.
        RedPacketPay.setPaidForTest(false);
    }

    private RPRedPacketActivity open(int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPRedPacketActivity.class);
        intent.putExtra("chatType", chatType);
        return Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup().get();
    }

    @Test
    public void amountRulesDriveSendButton() {
        RPRedPacketActivity activity = open(1);
        EditText money = (EditText) activity.findViewById(R.id.et_money_amount);
        TextView preview = (TextView) activity.findViewById(R.id.tv_money);
        // With no amount entered, the send button is not clickable.
        assertFalse(activity.findViewById(R.id.btn_put_money).isClickable());
        // A lone decimal point is removed from the field rather than kept.
        money.setText(".");
        assertEquals("", money.getText().toString());
        money.setText("-");
        assertFalse(activity.findViewById(R.id.btn_put_money).isClickable());
        money.setText("250");
        // 250 is typed but the button stays disabled, so this amount is outside what the form
        // accepts.
        assertFalse(activity.findViewById(R.id.btn_put_money).isClickable());
        money.setText("12.345");
        // Extra decimals are cut to two places, not rounded: 12.345 becomes 12.34, not 12.35.
        assertEquals("12.34", money.getText().toString());
        // The preview repeats the trimmed amount after the U+FFE5 currency sign.
        assertEquals("\uffe512.34", preview.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_put_money).isClickable());
    }

    @Test
    public void sendIsRefusedUnpaidAndReturnsPacketWhenPaid() {
        RPRedPacketActivity activity = open(1);
        ((EditText) activity.findViewById(R.id.et_money_amount)).setText("8.8");
        activity.findViewById(R.id.btn_put_money).performClick();
        // Unpaid, a send only shows a toast and leaves the screen open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        RedPacketPay.setPaidForTest(true);
        // A second click on the same screen succeeds once payment is marked as done.
        activity.findViewById(R.id.btn_put_money).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The amount comes back as the string typed, "8.8", and a single packet always reports
        // count 1.
        assertEquals("8.8", shadowOf(activity).getResultIntent().getStringExtra("money"));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("count", 0));
    }

    @Test
    public void recreatedScreenHoldsOneForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPRedPacketActivity.class).putExtra("chatType", 1);
        ActivityController<RPRedPacketActivity> controller = Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup();
        // Recreating the activity can restore the form fragment and also run setup again.
        controller.recreate();
        // Idling lets the restored fragments attach before the container is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child means the form was not added a second time after recreation.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.money_fragment_container)).getChildCount());
    }

    @Test
    public void groupPacketNeedsCountAndUnknownTypeShowsError() {
        RedPacketPay.setPaidForTest(true);
        RPRedPacketActivity group = open(2);
        ((EditText) group.findViewById(R.id.et_money_amount)).setText("10");
        group.findViewById(R.id.btn_put_money).performClick();
        // In group mode, the amount alone is not enough, and a missing count gives rp_count_err.
        assertEquals(group.getString(R.string.rp_count_err), ShadowToast.getTextOfLatestToast());
        ((EditText) group.findViewById(R.id.et_packet_count)).setText("5");
        group.findViewById(R.id.btn_put_money).performClick();
        // The group count typed, here 5, is returned in the count extra.
        assertEquals(5, shadowOf(group).getResultIntent().getIntExtra("count", 0));

        // chatType 0 is not a known type, and opening with it shows rp_activity_err.
        open(0);
        assertEquals(group.getString(R.string.rp_activity_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valueFormRefusesEmptyAndReturnsValue() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddValueActivity.class);
        intent.putExtra("key", "name");
        AddValueActivity activity = Robolectric.buildActivity(AddValueActivity.class, intent).setup().get();
        // The key extra "name" chooses which field's empty-value message appears.
        click(activity, R.id.btn_right);
        assertEquals("账户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_value, "张三");
        click(activity, R.id.btn_right);
        // A result code of 1 is RESULT_FIRST_USER, not RESULT_OK (-1), so callers must check for
        // 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("张三", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }
}
