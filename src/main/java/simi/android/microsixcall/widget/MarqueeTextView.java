package simi.android.microsixcall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice that scrolls sideways while it runs; it can be stopped and continued.
 */
public class MarqueeTextView extends TextView {
    private boolean running;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Starts scrolling the text. */
    public void startEnd(String text) {
        setText(text);
        continueScroll();
    }

    public void stopScroll() {
        running = false;
        setSelected(false);
    }

    public void continueScroll() {
        running = true;
        setSelected(true);
    }

    /** The marquee runs only while the view counts as focused. */
    @Override
    public boolean isFocused() {
        return running;
    }
}
