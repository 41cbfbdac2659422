/*
 * Draws an on/off switch as a rounded track with a white knob and keeps its state in toggleOn. A
 * click flips the state through toggleWithoutLis, which redraws the view, and then reports the new
 * state to the listener. Calling toggleWithoutLis directly changes the state and redraws without
 * notifying anyone.
 */
package simi.android.microsixcall.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a knob at the left (off) or right (on). A tap flips it and tells
 * the listener; toggleWithoutLis sets it without telling.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#43A047");
    private static final int OFF_COLOR = Color.parseColor("#BDBDBD");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes first, so the listener sees the new value both in its argument
                // and through isToggleOn.
                toggleWithoutLis(!toggleOn);
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggleWithoutLis(boolean on) {
        toggleOn = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height gives the track its round ends and sets how far the knob's centre sits
        // from either edge.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius from the right edge when on and from the left edge
        // when off; at width 100 and height 40 that is x 80 or x 20, with knob radius 17 leaving a
        // 3-pixel rim.
        canvas.drawCircle(toggleOn ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
