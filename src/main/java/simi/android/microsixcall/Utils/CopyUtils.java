/*
 * Shows a small popup above a given view offering to copy a string to the clipboard, and can hide
 * it again. One instance exists per process through a lazily loaded holder class. It tracks only
 * the most recently shown popup, so hideCopyPop dismisses that one; an earlier popup left open is
 * no longer referenced.
 */
package simi.android.microsixcall.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * 类描述：复制
 */
public class CopyUtils {

    private PopupWindow popupWindow;

    private CopyUtils() {
    }

    public static CopyUtils getInstance() {
        return SingletonHolder.COPY_UTILS;
    }

    private static class SingletonHolder {
        private static final CopyUtils COPY_UTILS = new CopyUtils();
    }

    /**
     * copy controller
     */
    public void showCopyPop(final Context mContext, View view, final String msg) {
        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.pop_copy_dialog, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with unspecified specs gives the content size, which the position math below
        // needs before the popup is shown.
        popupWindowView.measure(0, 0);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A view at x=100 that is 200 px wide, with a 120 px popup, gives x = 100 + 100 - 60 =
        // 140, centring the popup over the view.
        int x = location[0] + view.getWidth() / 2 - popupWindowView.getMeasuredWidth() / 2;
        int y = location[1] - popupWindowView.getMeasuredHeight();
        // If the view sits within 48 dp of the window top, the popup is placed at 48 dp instead of
        // above the view.
        if (location[1] < DeviceUtils.getInstance().dp2px(mContext, 48)) {
            y = DeviceUtils.getInstance().dp2px(mContext, 48);
        }
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        popupWindow.update();
        LinearLayout tvCopyLinearLayout = (LinearLayout) popupWindowView.findViewById(R.id.ll_tv_copy);
        LinearLayout picCopyLinearLayout = (LinearLayout) popupWindowView.findViewById(R.id.ll_pic_copy);
        // Only the ll_pic_copy row is shown and made clickable; the ll_tv_copy row is hidden.
        tvCopyLinearLayout.setVisibility(View.GONE);
        picCopyLinearLayout.setVisibility(View.VISIBLE);

        TextView tv_one = (TextView) popupWindowView.findViewById(R.id.tv_one);
        tv_one.setText("复制文本");
        tv_one.setTextSize(14);
        tv_one.setSingleLine();
        picCopyLinearLayout.setOnClickListener(v -> {
            popupWindow.dismiss();
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // msg must be non-null; an empty string is not copied and a toast reports that no text
            // was found.
            if (msg.isEmpty()) {
                ToastUtil.getInstance().makeText(mContext, "未发现文本哦");
            } else {
                ClipData clip = ClipData.newPlainText("text", msg);
                clipboard.setPrimaryClip(clip);
                ToastUtil.getInstance().makeText(mContext, "复制成功");
            }
        });
    }

    public void hideCopyPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
