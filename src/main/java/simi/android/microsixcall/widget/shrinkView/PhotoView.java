/*
 * Wraps an ImageView with a ScaleGestureDetector that, once enable has been called, turns pinches
 * into view scale held between 1 and 4 times. Single-finger touches, and all touches before
 * enable, go to the normal ImageView handling.
 */
package simi.android.microsixcall.widget.shrinkView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo that can be pinched between its own size and four times that once enabled.
 */
public class PhotoView extends ImageView {
    private final ScaleGestureDetector detector;
    private boolean enabled;
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Scale multiplies on each step and is then clamped: for example, 3.5 times a
                // factor of 1.5 gives 5.25, which is kept at 4.
                scale = Math.max(1f, Math.min(4f, scale * gesture.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Turns pinch zoom on. */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events with two or more fingers reach the detector.
        if (enabled && event.getPointerCount() > 1) {
            return detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
