/*
 * Runs the left navigation drawer: it shows the stored user's avatar, nickname and recommend code,
 * and turns taps on its rows into screen changes, a version check or a logout. Views are bound in
 * onCreateView, right before the click listeners are attached, and unbound in onDestroyView. The
 * host activity passes the container id and DrawerLayout through setUp; until then the open, close
 * and lock helpers do nothing. Logout runs the chat logout, then clears the push alias and the
 * stored login, and returns to sign-in.
 */
package simi.android.microsixcall.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.HXBase.HXHelper;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.AboutActivity;
import simi.android.microsixcall.activity.BalanceQueryActivity;
import simi.android.microsixcall.activity.DownloadDialogView;
import simi.android.microsixcall.activity.MyInfoActivity;
import simi.android.microsixcall.activity.SignInActivity;
import simi.android.microsixcall.activity.UpdatePwdActivity;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.NVerInfo;
import simi.android.microsixcall.widget.CustomDialog;

// 左侧抽屉菜单
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener
{

    /**
     * Rows bound by id from the layout; after bindEvent each one has this fragment as its click
     * listener, and onClick switches on their ids.
     */
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.ll_balance)
    LinearLayout llBalance;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.ll_about)
    LinearLayout llAbout;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_sign_out)
    LinearLayout llSignOut;
    @Bind(R.id.ll_check_update)
    LinearLayout llCheckUpdate;
    @Bind(R.id.ll_change_pw)
    LinearLayout llChangePw;

    /**
     * Header views that initHeader fills on creation and again on every resume.
     */
    @Bind(R.id.iv_header)
    SimpleDraweeView ivHeader;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_code)
    TextView tvCode;
    /**
     * Built on the first chkVersion and reused, so later checks send the same token and type.
     */
    private Map<String, String> params;


    /**
     * Set only by setUp; while it is null the drawer helpers below return without effect, and
     * isDrawerOpen returns false.
     */
    private DrawerLayout mDrawerLayout;
    private View mDrawerRootView;
    /**
     * The drawer's own container, found in the activity by the id given to setUp; openDrawer and
     * isDrawerOpen act on it.
     */
    private View mFragmentContainerView;

    /**
     * One Intent is reused for every jump, and only its target class changes.
     */
    private Intent jumpIntent;

    private String token;

    /**
     * Each onClick branch sets this to choose whether the drawer closes after the tap; the default
     * branch leaves the previous value.
     */
    private boolean shouldClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        mDrawerRootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Binding has to come before initView and bindEvent, which use the bound fields.
        ButterKnife.bind(this,mDrawerRootView);
        initView(mDrawerRootView);
        bindEvent();
        return mDrawerRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored profile values, so changes saved while another screen was in front
        // show when the drawer comes back.
        initHeader();
    }

    private void bindEvent() {
        llHeader.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llSignOut.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);
        llChangePw.setOnClickListener(this);
    }

    private void initView(View mDrawerRootView) {
        initHeader();
        // The settings row is hidden, so its onClick branch cannot be tapped.
        llSetting.setVisibility(View.GONE);
    }

    private void initHeader() {
        String phone=PreferenceUtils.getInstance().getPhone("");
        // The avatar is chosen from the stored phone, read with an empty default.
        Utils.getInstance().setUserMileDefaultHeader(getActivity(),PreferenceUtils.getInstance().getPhone(""),ivHeader);

        // The nickname is looked up by phone, and the recommend code comes straight from
        // preferences.
        EaseUserUtils.setUserNick(phone, tvNickname);
        String recommendCode=PreferenceUtils.getInstance().getRecommendCode("");
        tvCode.setText(recommendCode);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks the container up in the activity, so this call needs the activity's content view
        // to exist.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public void setDrawerLocked() {
        if (mDrawerLayout != null)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setDrawerUnlocked() {
        if (mDrawerLayout != null)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openDrawerMenu() {
        if (mDrawerLayout != null)
            mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawerMenu() {
        // closeDrawers closes every open drawer of the layout, not only this one.
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawers();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {

            // Most rows close the drawer and open a screen; feedback only closes it.
            case R.id.ll_header:
                shouldClose=true;
                jumpNextActivity(MyInfoActivity.class);
                break;
            case R.id.ll_balance:
                shouldClose=true;
                jumpNextActivity(BalanceQueryActivity.class);
                break;
            case R.id.ll_feedback:
                shouldClose=true;
                break;
            case R.id.ll_about:
                shouldClose=true;
                jumpNextActivity(AboutActivity.class);
                break;
            case R.id.ll_setting:
                shouldClose=true;
                testDownload();
                break;
            case R.id.ll_sign_out:
                // The drawer stays open behind the confirmation, and logoff runs only on the
                // positive button.
                shouldClose=false;
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("确定注销此次登录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                logoff();
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.ll_check_update:
                // The drawer stays open while the version check's dialog or toast arrives.
                shouldClose=false;
                chkVersion();
                break;
            case R.id.ll_change_pw:
                shouldClose=true;
                jumpNextActivity(UpdatePwdActivity.class);
                break;
            default:break;
        }

        if(shouldClose){
            // The close is posted to the drawer view's queue, so it runs on a later UI-thread pass
            // after this handler returns.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.closeDrawers();
                }
            });
        }
    }

    private void testDownload() {
        Intent download = new Intent(getActivity(),
                DownloadDialogView.class);
        download.putExtra("msg", "测试");
        download.putExtra("ApkUrl", "http://qiniu-app-cdn.pgyer.com/b71383b16431ded410155de8f4b883cc.apk");
        // NEW_TASK is added to the download screen's intent before it is started from the
        // activity.
        download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(download);
    }

    private void chkVersion() {
        // The token is read once and cached; a stored empty value is cached as "" as well.
        if (token == null) {
            token = PreferenceUtils.getInstance().getToken("");
        }
        if(params==null) {
            params = new HashMap<>();
            params.put("token", token);
            params.put("type", "1");
        }
        // Posts the params to the GetVersioninfo endpoint; only onDataSuccess is handled here.
        FCS.postWithNetCheck(Constants.URLPREFIX + "GetVersioninfo", params, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                // A reply after the screen closed shows nothing.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject packet = new JSONObject(dataPacket);
                    // Only the versioninfo object is re-serialized and mapped to NVerInfo by Gson.
                    // A missing key throws JSONException, which the catch below turns into a
                    // toast.
                    String versioninfoStr = packet.getJSONObject("versioninfo").toString();
                    final NVerInfo verInfo = new Gson().fromJson(versioninfoStr, NVerInfo.class);

                    String verServer = verInfo.getVersion();
                    String verLocal = Utils.getVersion(getActivity());
                    // Any mismatch counts as new, not only a higher version: server "1.0.2"
                    // against local "1.0.3" still offers the update. A null server version takes
                    // the up-to-date branch.
                    if (verServer != null && !verServer.equals(verLocal)) {   //有新版本

                        // 自定义对话框
                        final AlertDialog dlg = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                        // The dialog is shown first, and then its window content is replaced with
                        // the confirm layout whose ids are looked up below.
                        dlg.show();
                        Window window = dlg.getWindow();
                        // 设置窗口的内容页面
                        window.setContentView(R.layout.view_dialog_confirm);

                        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
                        tvContent.setText(verInfo.getContents());

                        TextView btnCancel= (TextView) window.findViewById(R.id.btn_cancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.cancel();
                            }
                        });
                        TextView btnOk= (TextView) window.findViewById(R.id.btn_ok);
                        btnOk.setText("更新");
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The download link opens in whichever app handles ACTION_VIEW for
                                // that URI, and the dialog is then cancelled.
                                Uri uri = Uri.parse(verInfo.getDownlink());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                dlg.cancel();
                            }
                        });

                    } else {
                        ToastUtil.getInstance().makeText(getActivity(), "已经是最新版本咯~");
                    }
                } catch (JSONException e) {
                    // A malformed reply shows a parse-error hint instead of a dialog.
                    ToastUtil.getInstance().makeText(getActivity(), getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }
        });
    }

    private void jumpNextActivity(Class activityClass) {
        if(jumpIntent==null)
            jumpIntent=new Intent();

        jumpIntent.setClass(getActivity(), activityClass);
        startActivity(jumpIntent);
    }


    public void logoff() {
        String message = getResources().getString(R.string.Are_logged_out);
        // The progress dialog stays up until the logout callback dismisses it on either outcome.
        final  CustomDialog pd=Utils.getInstance().getDialog(getActivity(),message);
        pd.show();
        HXHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {

                // show login screen
                clearAlias();

                // UI work is posted to the main thread, where the dialog is dismissed, the stored
                // login cleared and sign-in started.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        PreferenceUtils.getInstance().logout();
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        // With CLEAR_TOP, any activities above an existing SignInActivity are
                        // removed, and the current activity is then finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On error only the progress dialog is dismissed; the stored login and current
                // screen stay as they are.
                pd.dismiss();
            }
        });
    }

    private void clearAlias() {
        // The alias is set through the app-wide context, and the result arrives asynchronously in
        // gotResult.
        JPushInterface.setAlias(App.context(), "", new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs;
                switch (code) {
                    // Only code 0 is written to the log, under the clearAlias tag.
                    case 0:
                        logs = "clear alias success";
                        Log.i("clearAlias", logs);
                        break;
                    default:
                        logs = "Failed with errorCode = " + code;
                }
            }
        });
    }
}
