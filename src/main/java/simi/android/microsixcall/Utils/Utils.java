package simi.android.microsixcall.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.widget.CustomDialog;

/**
 * Small helpers the screens share: network checks, the waiting dialog, simple input checks.
 */
public class Utils {
    private static Utils instance;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** As checkNet, with a toast when there is no network. */
    public boolean checkNetWithToast(Context context) {
        boolean ok = checkNet(context);
        if (!ok) {
            ToastUtil.getInstance().makeText(context, context.getString(R.string.network_err));
        }
        return ok;
    }

    /** A waiting dialog with the message; the caller shows it. */
    public CustomDialog getDialog(Context context, String message) {
        return new CustomDialog(context, message);
    }

    /** A number to call: not null and at least 8 characters. */
    public boolean isValidSimple(String phone) {
        return phone != null && phone.length() >= 8;
    }

    /** True until a version was stored before this start (App.updateVersion copies it to previous_version). */
    public boolean isNewInstall() {
        return PreferenceUtils.getInstance().getPreviousVersion(-1) == -1;
    }

    /** Makes the layout's toolbar the action bar. */
    public void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
    }

    /** The user's avatar, or the default one when the user has none. */
    public static void setUserDefaultHeader(Context context, String phone, SimpleDraweeView view) {
        EaseUser user = EaseUserUtils.getUserInfo(phone);
        String avatar = user == null ? null : user.getAvatar();
        if (avatar == null || avatar.isEmpty()) {
            view.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.default_avatar));
        } else {
            view.setImageURI(Uri.parse(avatar));
        }
    }

    public void setUserMileDefaultHeader(Context context, String phone, SimpleDraweeView view) {
        setUserDefaultHeader(context, phone, view);
    }

    /** The app's version name. */
    public static String getVersion(Context context) {
        return DeviceUtils.getInstance().getVersionName(context);
    }

    /** A time stamp for file names, e.g. 20161125101110. */
    public String getNowTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /** The VOS token for an international call: md5(md5(phone) + times). */
    public String getGJToken(String phone, String times) {
        return MD5.getMD5Str(MD5.getMD5Str(phone) + times);
    }

    /** The VOS check value for an international call: md5(times + the callee's last four digits). */
    public String getGJShake(String times, String last4) {
        return MD5.getMD5Str(times + last4);
    }

    public String getPhoneLast4(String phone) {
        return phone.length() <= 4 ? phone : phone.substring(phone.length() - 4);
    }

    /** True when every field is filled; otherwise toasts the key of the first empty one. */
    public boolean isETFilled(Context context, Map<String, EditText> fields) {
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            if (field.getValue().getText().toString().trim().isEmpty()) {
                ToastUtil.getInstance().makeText(context, field.getKey());
                return false;
            }
        }
        return true;
    }

    /** The amount with two decimals, e.g. 3.5 gives "3.50". */
    public String getDoubleTwo(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Opens the dialler with the number. */
    public void call(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** True for an http or https address. */
    public boolean isURL(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** The text cut to its first length characters, with "..." when it was longer. */
    public String dealStr(int length, String text) {
        return text.length() > length ? text.substring(0, length) + "..." : text;
    }

    /** The full address of a stored image key (an address stays as it is). */
    public String dealOriginalImgURL(String key) {
        return isURL(key) ? key : Constants.ALIYUNIMGURL + key;
    }

    /** As dealOriginalImgURL, asking the image service for a small copy. */
    public String dealImgURL(String key) {
        return dealOriginalImgURL(key) + "?x-oss-process=image/resize,w_300";
    }

    /** Shows the image at the address, or the default avatar when it is no address. */
    public void setUserHeaderForSimpleDraweeView(Context context, String url, SimpleDraweeView view) {
        view.setImageURI(Uri.parse(isURL(url) ? url : "res://" + context.getPackageName() + "/" + R.drawable.default_avatar));
    }

    /** Loads the image at the address into the view, or shows the default avatar. */
    public void setUserHeader(Context context, String url, ImageView view) {
        if (isURL(url)) {
            Glide.with(context).load(url).placeholder(R.drawable.default_avatar).into(view);
        } else {
            view.setImageResource(R.drawable.default_avatar);
        }
    }

    /** Opens the screen. */
    public void startActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Makes a list inside a scrolling view as tall as all its rows. */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        listView.getLayoutParams().height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.requestLayout();
    }

    /** Hides the soft keyboard of the screen. */
    public void hideInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
