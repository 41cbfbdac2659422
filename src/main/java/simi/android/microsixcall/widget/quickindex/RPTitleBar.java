/*
 * Inflates the rp_title_bar layout into itself and keeps its title, left image, right image and
 * left layout views, which the setters then change directly. The views are looked up once, in the
 * constructor, so the layout must contain each of those ids.
 */
package simi.android.microsixcall.widget.quickindex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * The red-packet screens' title bar: a left button area, a title and a right image.
 */
public class RPTitleBar extends RelativeLayout {
    private final TextView title;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final View leftLayout;

    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views as children, which lets the
        // findViewById calls below reach them.
        LayoutInflater.from(context).inflate(R.layout.rp_title_bar, this);
        title = (TextView) findViewById(R.id.tv_rp_title);
        leftImage = (ImageView) findViewById(R.id.iv_rp_left);
        rightImage = (ImageView) findViewById(R.id.iv_rp_right);
        leftLayout = findViewById(R.id.left_layout);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** colorId is a colour resource. */
    public void setTitleColor(int colorId) {
        // Takes a colour resource id, not a colour value, and resolves it through the resources.
        title.setTextColor(getResources().getColor(colorId));
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    /**
     * The listener goes on the whole left layout rather than only the image, so the larger area
     * takes the tap.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }
}
