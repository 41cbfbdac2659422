package simi.android.microsixcall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows it is busy: while loading it is disabled and reads "…" in place of its text.
 */
public class ProgressButton extends Button {
    private CharSequence idleText;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoadingAnimation() {
        if (idleText == null) {
            idleText = getText();
            setText("…");
            setEnabled(false);
        }
    }

    public void stopLoadingAnimation() {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
            setEnabled(true);
        }
    }
}
