package simi.android.microsixcall.widget.loading;

import android.app.Dialog;
import android.content.Context;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.CustomDialog;

/**
 * The waiting spinner of a page while its data loads.
 */
public class Loading {
    private final Context context;
    private Dialog dialog;

    public Loading(Context context) {
        this.context = context;
    }

    public void showLoading() {
        showLoading(null);
    }

    /** Shows the spinner with the message, or the default one. */
    public void showLoading(String message) {
        if (dialog == null) {
            dialog = new CustomDialog(context, message == null ? context.getString(R.string.loading) : message);
        }
        dialog.show();
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
