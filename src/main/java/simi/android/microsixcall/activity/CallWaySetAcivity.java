/*
 * Shows and changes call settings: a dial-way row, a quick-call toggle and a hide-call toggle.
 * onCreate binds views, hides the dial-way row while the direct-dial preference is "0", attaches
 * listeners, and then sets both toggles from stored preferences. Flipping either toggle posts both
 * flags together to the WeiLiuCallSet endpoint, taking the other flag from the other toggle's
 * current state. On success it stores the flipped flag locally, shows a toast and closes the
 * screen. Tapping the dial-way row opens CallWaySelectActivity, whose result updates the shown
 * dial-way name.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.UniversalHeader;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

public class CallWaySetAcivity extends BaseNewActivity  implements View.OnClickListener{

    @Bind(R.id.universalheader)
    UniversalHeader universalheader;

    @Bind(R.id.rl_callway)
    RelativeLayout rlCallway;

    @Bind(R.id.tv_dial_type)
    TextView tvDialType;

    @Bind(R.id.tb_quick)
    ToggleButton tbQuick;
    @Bind(R.id.tb_hide_call)
    ToggleButton tbHideCall;

    /**
     * Held so the anonymous callbacks can use the activity as a context; set in onCreate before
     * any request can start.
     */
    private CallWaySetAcivity activityInstance;
    /**
     * Replaced by each toggle request; the callback cancels whatever dialog this field holds when
     * processing ends, and the dialog is also handed to the post call.
     */
    private ProgressDialog progressDialog;

    /**
     * Request code for CallWaySelectActivity; onActivityResult reacts only when this code and
     * RESULT_CHANGE_DIAL_WAY both match.
     */
    public final int REQUEST_CHANGE_DIAL_WAY = 2006;
    public final static int RESULT_CHANGE_DIAL_WAY = 2007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callway_set);
        activityInstance = this;

        initView();
        // Listeners are attached before getQuickCall and getHideCall set the toggles, so those two
        // use toggleWithoutLis; a listener firing here would start a settings request.
        bindEvent();
        getQuickCall();
        getHideCall();
    }

    private void initView(){
        ButterKnife.bind(this);
        universalheader.setTitle(getString(R.string.call_set));
        // An unset direct-dial flag reads as "0", so the dial-way row stays hidden until a
        // different value is stored.
        if(PreferenceUtils.getInstance().getOpenDirectdial("0").equals("0")){
            rlCallway.setVisibility(View.GONE);
        }
        String dialWayName = DirectDialUtil.getInstance().getDialWayName(this);
        tvDialType.setText(dialWayName);
        tvDialType.setVisibility(View.VISIBLE);
    }


    private void bindEvent(){
        rlCallway.setOnClickListener(this);

        tbQuick.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setQuickCall(on);

            }
        });

        tbHideCall.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setHideCall(on);
            }
        });
    }

    /**
     * The endpoint takes both flags in one request, so the other flag comes from tbHideCall's
     * current state. For example, turning quick call on while hide call is off posts quickcall=1
     * and hidecall=0. The stored preference changes only in onDataSuccess, so a failed request
     * leaves it as it was.
     */
    private void setQuickCall(final boolean on){
        progressDialog = ProgressDialog.show(activityInstance,
                getResources().getString(R.string.reminder),
                getResources().getString(R.string.doing),
                false);
        String quickcallvalue;
        if(on){
            quickcallvalue = "1";
        }else{
            quickcallvalue = "0";
        }
        String hidecallvalue;
        if(tbHideCall.isToggleOn()){
            hidecallvalue = "1";
        }else{
            hidecallvalue = "0";
        }
        String token = PreferenceUtils.getInstance().getToken("");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("quickcall", quickcallvalue);
        params.put("hidecall", hidecallvalue);
        // The string given to VosMSCallCallback is this request's failure message; onDataProcessed
        // cancels the progress dialog once the request has been handled.
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX+"WeiLiuCallSet", params,new VosMSCallCallback("快速拨号设置失败") {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                progressDialog.cancel();
            }

            @Override
            public void onDataSuccess(String response) {
                if(quickcallvalue.equals("0")){
                    PreferenceUtils.getInstance().setCallQuick(false);
                }else{
                    PreferenceUtils.getInstance().setCallQuick(true);
                }
                ToastUtil.getInstance().makeText(activityInstance,getResources().getString(R.string.quick_do_success));
                // The screen closes after success, so the toggles are set again from the stored
                // preferences on the next visit.
                finish();
            }
        },progressDialog);

    }

    /**
     * Mirrors setQuickCall with the roles swapped: the flipped value becomes hidecall, and
     * quickcall is read from tbQuick's current state.
     */
    private void setHideCall(final boolean on){
        progressDialog = ProgressDialog.show(activityInstance,
                getResources().getString(R.string.reminder),
                getResources().getString(R.string.doing),
                false);
        String quickcallvalue;
        if(tbQuick.isToggleOn()){
            quickcallvalue = "1";
        }else{
            quickcallvalue = "0";
        }
        String hidecallvalue;
        if(on){
            hidecallvalue = "1";
        }else{
            hidecallvalue = "0";
        }
        String token = PreferenceUtils.getInstance().getToken("");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("quickcall", quickcallvalue);
        params.put("hidecall", hidecallvalue);
        FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX+"WeiLiuCallSet", params,new VosMSCallCallback("隐藏拨号设置失败") {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                progressDialog.cancel();
            }

            @Override
            public void onDataSuccess(String response) {
                if(hidecallvalue.equals("0")){
                    PreferenceUtils.getInstance().setCallHide(false);
                }else{
                    PreferenceUtils.getInstance().setCallHide(true);
                }
                ToastUtil.getInstance().makeText(activityInstance,getResources().getString(R.string.hide_do_success));

                finish();
            }
        },progressDialog);
    }

    /**
     * A missing preference reads as false, so both toggles start off on first use.
     */
    private void getQuickCall(){
        boolean on = PreferenceUtils.getInstance().getCallQuick(false);
        tbQuick.toggleWithoutLis(on);
    }

    private void getHideCall(){
        boolean on = PreferenceUtils.getInstance().getCallHide(false);
        tbHideCall.toggleWithoutLis(on);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_callway:
                Intent intent = new Intent(this, CallWaySelectActivity.class);
                // The chosen name comes back through onActivityResult rather than being reread
                // from preferences.
                startActivityForResult(intent,REQUEST_CHANGE_DIAL_WAY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check guards the extra read. Another request code, a different result code such as
        // a cancel, or a result without dialName leaves the shown name unchanged.
        if(requestCode == REQUEST_CHANGE_DIAL_WAY && resultCode == RESULT_CHANGE_DIAL_WAY && data != null && data.hasExtra("dialName")){
            String dialName = data.getStringExtra("dialName");
            tvDialType.setText(dialName);
        }
    }
}
