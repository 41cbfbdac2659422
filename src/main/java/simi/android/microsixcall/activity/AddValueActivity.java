/*
 * Single-field editor for an account name or an account, chosen by the "key" extra ("name" or
 * "account") and prefilled from the "value" extra. The key selects the title, label, hint and the
 * message used for an empty field. MyTextWatcher is given both the delete icon and the field. On
 * confirm, a filled entry is returned to the caller as the "value" extra with result code 1, and
 * the screen closes.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.widget.CustomDialog;
import simi.android.microsixcall.widget.MyTextWatcher;

public class AddValueActivity extends BaseNewActivity {
    /**
     * Holds this activity so it can serve as the Context for the waiting dialog, validation and
     * toasts.
     */
    private AddValueActivity activityInstance;
    @Bind(R.id.iv_money_btn_delete)
    ImageView ivBtnDeleteMoney;
    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_value)
    EditText etValue;
    @Bind(R.id.tv_value)
    TextView tvValue;
    /**
     * Set only by the two switch cases; any other key leaves it at its initial value.
     */
    private String msg = "";
    /**
     * Used as the result code, so the caller has to check for 1 rather than RESULT_OK, which is
     * -1.
     */
    private int ADDPRE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_value);
        ButterKnife.bind(this);
        activityInstance = this;
        initHeader();
        initView();
    }
private String type = "";
    private String value = "";
    private void initHeader() {
        type=getIntent().getStringExtra("key");
        value=getIntent().getStringExtra("value");
        // With no default case, an unknown key leaves the layout's own title and hint. A null key
        // makes the String switch throw NullPointerException.
        switch (type) {
            case "name":
                tvTitleHeader.setText("账户姓名");
                tvValue.setText("账户姓名");
                etValue.setHint("请输入账户姓名");
                msg = "账户姓名不能为空";
                break;
            case "account":
                tvTitleHeader.setText("账户");
                tvValue.setText("账户");
                etValue.setHint("请输入账户");
                msg = "账户不能为空";
                break;
        }
        if (!TextUtils.isEmpty(value)) {
            etValue.setText(value);
            // Puts the cursor at the end of the prefilled text, so typing adds to it.
            etValue.setSelection(value.length());
        }
        tvRight.setVisibility(View.VISIBLE);
    }

    private void initView() {
        MyTextWatcher myTextWatcher = new MyTextWatcher(ivBtnDeleteMoney,etValue);
        etValue.addTextChangedListener(myTextWatcher);

    }

    @OnClick(R.id.btn_right)
    public void complete() {
        // The dialog is shown before validation, so every exit path (failed check, success,
        // exception) has to dismiss it.
        CustomDialog waitingDialog = Utils.getInstance().getDialog(activityInstance,getResources().getString(R.string.submit_now));
        waitingDialog.show();
        try {
            HashMap<String,EditText> hashMap = new HashMap<>();
            // The message is the map key, so isETFilled can show that text for this field.
            hashMap.put(msg,etValue);
            boolean isFilled = Utils.getInstance().isETFilled(activityInstance,hashMap);
            // A false result from isETFilled stops here with the dialog closed. Only a true result
            // returns the value.
            if (!isFilled) {
                waitingDialog.dismiss();
                return;
            } else {
                //返回输入的值
                Intent intent = new Intent();
                // The text is returned as typed, without trimming.
                intent.putExtra("value",etValue.getText().toString());
                setResult(ADDPRE,intent);
                waitingDialog.dismiss();
                finish();
            }
        } catch (Exception e) {
            // Any exception in the try block, including one from isETFilled or finish, shows a
            // submit-error toast and leaves the screen open.
            ToastUtil.getInstance().makeText(activityInstance,getString(R.string.submit_err));
            waitingDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_left)
    public void finishAty() {
        finish();
    }
}
