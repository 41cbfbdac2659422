package simi.android.microsixcall.widget.quickindex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An index bar beside a contact list.
 */
public class SectionBar extends View {
    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
