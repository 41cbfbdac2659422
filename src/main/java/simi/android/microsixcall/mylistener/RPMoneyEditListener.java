/*
 * Watches a money amount field and keeps a submit button and an amount label in step with it. On
 * each edit, onTextChanged parses the text and either enables the button and shows the amount on
 * the label, or disables the button. afterTextChanged then trims the text itself, and any change
 * it makes runs the watcher again.
 */
package simi.android.microsixcall.mylistener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;

public class RPMoneyEditListener implements TextWatcher {

    private EditText etMoneyAmount;
    private Button btnSinglePutMoney;
    private TextView tvMoney;

    public RPMoneyEditListener(EditText etMoneyAmount, Button btnSinglePutMoney, TextView tvMoney) {
        this.etMoneyAmount = etMoneyAmount;
        this.btnSinglePutMoney = btnSinglePutMoney;
        this.tvMoney = tvMoney;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Empty input and zero both reset the label to the zero amount and disable the button.
            if (s.length() == 0) {
                tvMoney.setText("\uffe50.00");
                btnSinglePutMoney.setBackgroundResource(R.drawable.rp_btn_default_shape);
                btnSinglePutMoney.setClickable(false);
            } else {
                // Text that is not a number, such as a lone "-" or ".", makes valueOf throw; the
                // catch below disables the button.
                double inputMoney = Double.valueOf(s.toString());
                if (inputMoney == 0){
                    tvMoney.setText("\uffe50.00");
                    btnSinglePutMoney.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    btnSinglePutMoney.setClickable(false);
                }else{
                    // Negative or over-limit amounts disable the button but leave the label
                    // showing the last amount written to it.
                    if (inputMoney < 0) {
                        btnSinglePutMoney.setBackgroundResource(R.drawable.rp_btn_default_shape);
                        btnSinglePutMoney.setClickable(false);
                    } else if (inputMoney > Constants.RPMAXNUMBER) {
                        btnSinglePutMoney.setBackgroundResource(R.drawable.rp_btn_default_shape);
                        btnSinglePutMoney.setClickable(false);
                    } else {
                        btnSinglePutMoney.setBackgroundResource(R.drawable.rp_btn_selector);
                        btnSinglePutMoney.setClickable(true);
                        // Only this branch shows a non-zero amount: the value as formatted by
                        // getDoubleTwo, after the same prefix that the zero amount uses.
                        tvMoney.setText(String.format("\uffe5%s",Utils.getInstance().getDoubleTwo(inputMoney)));
                    }
                }
            }
        } catch (NumberFormatException ex) {
            btnSinglePutMoney.setBackgroundResource(R.drawable.rp_btn_default_shape);
            btnSinglePutMoney.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        String temp = s.toString();
        // 小数点在首位时清空，小数超过两位时删除多余的一位
        int posDot = temp.indexOf(".");

        // A leading dot clears the field outright, which re-enters onTextChanged with empty text
        // and disables the button.
        if (posDot == 0) {
            s.clear();
            return;
        }
        // Keeps at most two decimals. For "12.345", posDot is 2 and 6 - 2 - 1 = 3 digits follow,
        // so the character at index 5 is deleted, giving "12.34". A longer pasted tail loses one
        // character on each recursive pass.
        if (posDot > 0 && (temp.length() - posDot - 1 > 2)) {
            s.delete(posDot + 3, posDot + 4);
        }

    }
}
