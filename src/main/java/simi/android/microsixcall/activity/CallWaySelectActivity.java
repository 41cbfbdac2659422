/*
 * Lets the user choose one of three dial ways, shown by a check icon on the chosen row, and
 * returns the chosen label to the calling screen. bindEvent reads the saved way from
 * DirectDialUtil and shows it without saving it again. Each row tap shows the new choice, saves it
 * and updates currentDial. Leaving through the header or the back key goes through onBackPressed,
 * which builds the result from currentDial.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.widget.UniversalHeader;

/**
 * 呼叫选择界面
 */
public class CallWaySelectActivity extends BaseNewActivity {
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.rl_directly)
    RelativeLayout rlDirectly;
    @Bind(R.id.iv_directly)
    ImageView ivDirectly;
    @Bind(R.id.rl_return)
    RelativeLayout rlReturn;
    @Bind(R.id.rl_auto)
    RelativeLayout rlAuto;
    @Bind(R.id.iv_auto)
    ImageView ivAuto;
    @Bind(R.id.universalheader)
    UniversalHeader universalheader;

    /**
     * The way loaded at start or last saved by a tap. onBackPressed reads it to pick the label it
     * returns.
     */
    private int currentDial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callway_select);
        ButterKnife.bind(this);
        initView();
        bindEvent();
    }

    private void initView() {

    }

    /**
     * 事件绑定
     */
    private void bindEvent() {
        universalheader.setLeftListener(new UniversalHeader.LeftPressed() {
            @Override
            public void onLeftPressed() {
                // The header button goes through onBackPressed, so the result is set on this exit
                // as well.
                onBackPressed();
            }
        });
        currentDial = DirectDialUtil.getInstance().getDialWay();
        // store is false, so opening the screen only shows the saved choice and does not write it
        // again.
        updateCallWay(currentDial,false);
    }

    @OnClick({R.id.rl_directly, R.id.rl_return, R.id.rl_auto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_directly:
                updateCallWay(DirectDialUtil.WAY_DIRECTLY);
                break;
            case R.id.rl_return:
                updateCallWay(DirectDialUtil.WAY_RETURN);
                break;
            case R.id.rl_auto:
                updateCallWay(DirectDialUtil.WAY_AUTO);
                break;
        }
    }

    /**
     * 更新选择的类型
     *
     * @param callWay 0：直拨 1：回拨 2：自动
     */
    private void updateCallWay(int callWay) {
        updateCallWay(callWay,true);
    }

    /**
     * 更新选择的类型
     *
     * @param callWay 通话类型
     * @param store 是否保存选择的类型
     */
    private void updateCallWay(int callWay,boolean store) {
        // Exactly one icon is left visible. A value that matches none of the three constants
        // changes no icon, but with store true it is still saved.
        switch (callWay) {
            case DirectDialUtil.WAY_DIRECTLY:
                ivDirectly.setVisibility(View.VISIBLE);
                ivReturn.setVisibility(View.GONE);
                ivAuto.setVisibility(View.GONE);
                break;
            case DirectDialUtil.WAY_RETURN:
                ivDirectly.setVisibility(View.GONE);
                ivReturn.setVisibility(View.VISIBLE);
                ivAuto.setVisibility(View.GONE);
                break;
            case DirectDialUtil.WAY_AUTO:
                ivDirectly.setVisibility(View.GONE);
                ivReturn.setVisibility(View.GONE);
                ivAuto.setVisibility(View.VISIBLE);
                break;
        }
        // Saving and updating currentDial happen together, so the label returned on back always
        // matches the saved way.
        if(store) {
            DirectDialUtil.getInstance().storeDialWay(callWay);
            currentDial = callWay;
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Stays null when currentDial matches none of the three constants, and then "dialName" is
        // sent as null.
        String dialName = null;
        switch (currentDial){
            case DirectDialUtil.WAY_DIRECTLY:
                dialName = this.getString(R.string.dial_way_directly);
                break;
            case DirectDialUtil.WAY_RETURN:
                dialName = this.getString(R.string.dial_way_return);
                break;
            case DirectDialUtil.WAY_AUTO:
                dialName = this.getString(R.string.dial_way_auto);
                break;
        }

        intent.putExtra("dialName", dialName);
        // The result code carries the chosen label in "dialName". Callers must check for this
        // code.
        setResult(CallWaySetAcivity.RESULT_CHANGE_DIAL_WAY, intent);
        finish();
    }
}
