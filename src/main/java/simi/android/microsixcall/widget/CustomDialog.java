/*
 * Shows a dialog built from R.layout.dialog_custom, with the given message in its text view.
 */
package simi.android.microsixcall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * A waiting dialog: a spinner and a message.
 */
public class CustomDialog extends Dialog {
    private final String message;

    public CustomDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message can only be set after the layout is inflated here. It is stored in the
        // constructor and applied when the dialog is first created.
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}
