/*
 * Shows a small popup with a like entry and a comment entry just left of a post's button. Each tap
 * closes the popup and reports 1 for like or 2 for comment. The like label is the anchor view's
 * tag text.
 */
package simi.android.microsixcall.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import simi.android.microsixcall.R;

/**
 * The like/comment popup of a post, opened beside its button: "赞" (or "取消" when the button's
 * tag says so) reports type 1, "评论" reports type 2.
 */
public class AddPopWindow extends PopupWindow {

    public interface ClickCallBack {
        void clicked(int type);
    }

    public AddPopWindow(Context context, View anchor, final ClickCallBack callBack) {
        // The last argument makes the popup focusable, so it takes key and touch input while open.
        super(LayoutInflater.from(context).inflate(R.layout.pop_social_action, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, set together with outside touch, lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        TextView like = (TextView) getContentView().findViewById(R.id.tv_pop_good);
        // The label comes from the anchor's tag as text, so a null tag would show "null".
        like.setText(String.valueOf(anchor.getTag()));
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the callback runs, so the callback may open other
                // windows freely.
                dismiss();
                callBack.clicked(1);
            }
        });
        getContentView().findViewById(R.id.tv_pop_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.clicked(2);
            }
        });
    }

    /** Shows the popup to the left of the anchor. */
    public void showPopupWindow(View anchor) {
        // The content is measured first, because its width is needed to place the popup before it
        // has ever been laid out.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The x position puts the popup's right edge at the anchor's left edge, and the y position
        // lines up with the anchor's top. For example, an anchor at x=600 with a 240px popup gives
        // x=360.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getContentView().getMeasuredWidth(), location[1]);
    }
}
