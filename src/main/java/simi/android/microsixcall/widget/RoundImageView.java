package simi.android.microsixcall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round avatar: the image clipped to a circle inside a coloured ring, with an optional letter
 * drawn over it (the name's first character when there is no photo).
 */
public class RoundImageView extends ImageView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private String text;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ring.setColor(Color.TRANSPARENT);
        letter.setColor(Color.WHITE);
        letter.setTextAlign(Paint.Align.CENTER);
    }

    /** colorId is a colour resource. */
    public void setBorderOutsideColor(int colorId) {
        ring.setColor(getResources().getColor(colorId));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Forgets the image, letter and ring colour of a recycled row. */
    public void clearState() {
        text = null;
        ring.setColor(Color.TRANSPARENT);
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring.getStrokeWidth() / 2, ring);
        if (text != null && !text.isEmpty()) {
            letter.setTextSize(radius);
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + radius / 3, letter);
        }
    }
}
