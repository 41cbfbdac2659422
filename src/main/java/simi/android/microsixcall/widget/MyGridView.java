package simi.android.microsixcall.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hyphenate.easeui.widget.EaseExpandGridView;

/**
 * A grid that is as tall as all its rows, for use inside a scrolling list.
 */
public class MyGridView extends EaseExpandGridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
