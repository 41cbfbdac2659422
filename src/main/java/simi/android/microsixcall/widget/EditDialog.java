/*
 * Shows a confirm dialog with "确定" and "取消" buttons, reporting the choice to the listener through
 * confirm or cancel.
 */
package simi.android.microsixcall.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: the message with OK and cancel, reported to the listener.
 */
public class EditDialog {

    public interface DialogOkClickListener {
        void confirm();

        void cancel();
    }

    public static void showDialog(Context context, String message, final DialogOkClickListener listener) {
        // The AlertDialog closes itself after either button. If it is dismissed by back or an
        // outside tap instead, neither confirm nor cancel is called.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }
}
