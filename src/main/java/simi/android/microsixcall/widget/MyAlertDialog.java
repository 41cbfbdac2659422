/*
 * Shows a custom two-button dialog from static methods, configured through static flags that
 * persist between calls. Callers set button visibility and labels with the setters before create,
 * which reads them while building the view. Clicking either button dismisses the dialog, resets
 * every static to its default through initValues, then runs that side's listener. okCreate hides
 * the left button for a single-button notice, isShow reports on the dialog create made last, and
 * creatDialog returns a separately styled dialog that the statics don't track.
 */
package simi.android.microsixcall.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * 自定义alertDialog
 */
public class MyAlertDialog {
    public static int EDITTEXT_EXIT = 1;
    /**
     * Holds the dialog from the latest create; a newer create replaces it and initValues nulls it,
     * and isShow reads this field.
     */
    private static AlertDialog alertDialog;
    private static Button exit;// 取消
    private static Button success;// 为确定
    private static boolean leftIsShow = true;// 是否显示左边button
    private static boolean rightIsShow = true;// 是否显示右边button
    /**
     * An empty label keeps whatever text the layout gives the button.
     */
    private static String exitText = "";
    private static String successText = "";

    //推出提示dialog
    public static void create(Context mContext, String mTitle, CharSequence mInfo, final MyButtonEvent leftListen, final MyButtonEvent rightListen) {
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is set, and the custom layout then
        // replaces the builder's default view.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //去掉null 和 border
        window.setBackgroundDrawable(
                new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        // Clearing this flag lets input views inside the dialog bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置view的显示动画
        window.setWindowAnimations(android.R.style.Animation_Translucent);
        window.setContentView(R.layout.view_my_dialog);
        TextView tv_Title = (TextView) window.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(mTitle)) {
            tv_Title.setVisibility(View.GONE);
        } else {
            tv_Title.setText(mTitle);
        }
        TextView tv_Info = (TextView) window.findViewById(R.id.tv_msg);
        tv_Info.setMovementMethod(ScrollingMovementMethod.getInstance()); // 滚动
        tv_Info.setText(mInfo);

        exit = (Button) window.findViewById(R.id.exit);
        success = (Button) window.findViewById(R.id.success);

        // A hidden button still gets its click listener below; only its visibility changes.
        if (!leftIsShow) {
            exit.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(exitText)) {
            exit.setText(exitText);
        }
        if (!rightIsShow) {
            success.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(successText)) {
            success.setText(successText);
        }
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initValues runs before the listener, so a dialog opened from inside the listener
                // keeps its static references and setter values.
                alertDialog.dismiss();
                initValues();
                if (leftListen != null) {
                    leftListen.onClick();
                }
            }
        });
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                initValues();
                if (rightListen != null) {
                    rightListen.onClick();
                }
            }
        });

        // The divider shows when both buttons are visible or both listeners exist; okCreate hides
        // the left button and passes a null left listener, so its divider is hidden.
        if ((leftIsShow && rightIsShow) || (leftListen != null && rightListen != null)) {
            window.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        } else {
            window.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }

    //通知dialog
    public static void okCreate(Context mContext, String mTitle, CharSequence mInfo, MyButtonEvent mCallBack) {
        // The flag must be set before create because create reads it while building the buttons.
        setLeftIsShow(false);
        create(mContext, mTitle, mInfo, null, mCallBack);
    }

    /**
     * Shows a notice with a fixed title whose single button only closes the dialog, since the
     * callback passed on is null.
     */
    public static void okCreate(Context mContext, CharSequence mInfo) {
        setLeftIsShow(false);
        okCreate(mContext, "通知", mInfo, null);
    }

    /**
     * Restores the defaults after a button click, so the next create starts with both buttons
     * shown and the layout's labels.
     */
    private static void initValues() {
        exitText = "";
        successText = "";
        leftIsShow = true;
        rightIsShow = true;
        exit = null;
        success = null;
        alertDialog = null;
    }

    public static void setLeftIsShow(boolean leftIsShow_) {
        leftIsShow = leftIsShow_;
    }

    public static void setRightIsShow(boolean rightIsShow_) {
        rightIsShow = rightIsShow_;
    }

    public static void setExitText(String exitText_) {
        exitText = exitText_;
    }

    public static void setSuccessText(String successText_) {
        successText = successText_;
    }

    //dialog是否正在显示
    public static boolean isShow() {
        return alertDialog != null && alertDialog.isShowing();
    }

    //创建dialog
    public static AlertDialog creatDialog(Context mContext, int layout) {
        // This local shadows the static field, so isShow doesn't see the returned dialog and the
        // caller must set its content.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //去掉null 和 border
        window.setBackgroundDrawable(
                new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return alertDialog;
    }

    public interface MyButtonEvent {
        void onClick();
    }
}
