/*
 * Builds a vertical dialpad in code: four rows of digit and symbol keys taken from KEYS, then a
 * row with call and balance keys. The rows share the view's height equally, and the keys in a row
 * share its width. Taps go to the listener set through setT9TelephoneDialpadViewListener: digit
 * keys pass their own label, and the two bottom keys call the left or right callback. Taps made
 * before a listener is set are dropped.
 */
package simi.android.microsixcall.widget.t9Keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * The telephone keys 1-9, *, 0, # and a bottom row: call (left) and balance query (right).
 */
public class T9TelephoneDialpadView extends LinearLayout {
    /**
     * Rows appear on screen top to bottom in this order, and each inner array is one row from left
     * to right.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"*", "0", "#"}};
    private OnT9TelephoneDialpadView listener;

    public interface OnT9TelephoneDialpadView {
        void onAddDialCharacter(String addCharacter);

        void onBottomLeftClick();

        void onBottomRightClick();
    }

    public T9TelephoneDialpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            // row() has already added the new line to this view, so only its keys remain to be
            // added here.
            LinearLayout line = row();
            for (final String key : row) {
                line.addView(key(key, R.drawable.bg_row, R.color.text_dark, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // key is the final loop variable, so each listener passes its own
                            // label; for example, the middle key sends "5".
                            listener.onAddDialCharacter(key);
                        }
                    }
                }));
            }
        }
        LinearLayout bottom = row();
        bottom.addView(key(context.getString(R.string.dial), R.drawable.bg_call_key, R.color.white, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomLeftClick();
                }
            }
        }));
        bottom.addView(key(context.getString(R.string.balance), R.drawable.bg_button, R.color.white, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomRightClick();
                }
            }
        }));
    }

    /**
     * Every row gets height 0 and weight 1, so the five rows split the view's height equally.
     */
    private LinearLayout row() {
        LinearLayout line = new LinearLayout(getContext());
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return line;
    }

    private TextView key(String text, int background, int color, OnClickListener click) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(22);
        // color is a colour resource id and is resolved here.
        key.setTextColor(getResources().getColor(color));
        key.setBackgroundResource(background);
        key.setOnClickListener(click);
        // Width 0 with weight 1 makes the keys in a row equally wide: three per digit row, two in
        // the bottom row.
        key.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return key;
    }

    public void setT9TelephoneDialpadViewListener(OnT9TelephoneDialpadView listener) {
        this.listener = listener;
    }
}
