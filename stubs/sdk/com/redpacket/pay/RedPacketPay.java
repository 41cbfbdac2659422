/*
 * Stand-in for the red-packet payment service (a billing service, not to be had here): it takes
 * no money and answers unpaid. Only a test's own call to setPaidForTest makes it answer paid.
 */
package com.redpacket.pay;

import android.content.Context;

public class RedPacketPay {
    private static boolean paid;
    private static int orders;

    public interface PayListener {
        void onPaid(String orderId);

        void onUnpaid(String reason);
    }

    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Asks the user to pay amount (yuan) for count packets. */
    public static void pay(Context context, String amount, int count, PayListener listener) {
        if (paid) {
            listener.onPaid("RP" + (++orders));
        } else {
            listener.onUnpaid("支付未完成");
        }
    }
}
