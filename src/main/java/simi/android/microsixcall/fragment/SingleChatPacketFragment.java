/*
 * Builds the red-packet form and pays for it. onCreateView inflates the layout from getLayoutId,
 * wires the amount field to RPMoneyEditListener and sends on click; send asks getCount how many
 * packets, rejects anything below 1, and passes money and count to RedPacketPay.pay.
 * GroupChatPacketFragment reuses all of this, swapping only the layout and getCount.
 */
package simi.android.microsixcall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.redpacket.pay.RedPacketPay;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.mylistener.RPMoneyEditListener;

/**
 * A red packet for one friend: the amount (checked by RPMoneyEditListener), a greeting and the
 * send button, which pays through the payment service. Once paid, the screen returns RESULT_OK
 * with "money", "greeting" and "count".
 */
public class SingleChatPacketFragment extends Fragment {
    /**
     * Set only by newInstance; send and the pay callbacks use it instead of getActivity().
     */
    protected Activity activity;
    protected EditText etMoney;
    protected EditText etGreeting;

    public static SingleChatPacketFragment newInstance(Activity activity) {
        SingleChatPacketFragment fragment = new SingleChatPacketFragment();
        fragment.activity = activity;
        return fragment;
    }

    /**
     * Any layout returned must hold the four view ids looked up in onCreateView.
     */
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_packet;
    }

    /** How many packets the amount is split into. */
    protected int getCount() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        etMoney = (EditText) root.findViewById(R.id.et_money_amount);
        etGreeting = (EditText) root.findViewById(R.id.et_greetings);
        Button btnPut = (Button) root.findViewById(R.id.btn_put_money);
        etMoney.addTextChangedListener(new RPMoneyEditListener(etMoney, btnPut, (TextView) root.findViewById(R.id.tv_money)));
        btnPut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // After setOnClickListener, which makes the button clickable again.
        btnPut.setClickable(false);
        return root;
    }

    private void send() {
        // For a group, text outside one to three digits gives 0, so "", "abc" and "1000" all stop
        // here.
        final int count = getCount();
        if (count < 1) {
            ToastUtil.getInstance().makeText(activity, getString(R.string.rp_count_err));
            return;
        }
        // The amount is passed as its raw text; no parsing happens here.
        final String money = etMoney.getText().toString();
        // Both the payment result and the caller get this greeting, the default one when the field
        // is empty.
        final String greeting = TextUtils.isEmpty(etGreeting.getText()) ? getString(R.string.rp_default_greeting)
                : etGreeting.getText().toString();
        RedPacketPay.pay(activity, money, count, new RedPacketPay.PayListener() {
            @Override
            public void onPaid(String orderId) {
                Intent data = new Intent();
                data.putExtra("money", money);
                data.putExtra("greeting", greeting);
                // The caller gets the same text amount and count that were paid.
                data.putExtra("count", count);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }

            @Override
            public void onUnpaid(String reason) {
                // The screen stays open, so the user can try again.
                ToastUtil.getInstance().makeText(activity, reason);
            }
        });
    }
}
