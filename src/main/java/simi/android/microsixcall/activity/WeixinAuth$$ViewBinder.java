/*
 * Connects the QR-code authentication layout to its activity. bind stores the title text and the
 * image view in the activity's fields and routes back-icon clicks to finishAty. unbind clears the
 * two fields, while the back icon keeps its listener.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import simi.android.microsixcall.R;

public class WeixinAuth$$ViewBinder<T extends simi.android.microsixcall.activity.WeixinAuth> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // Only a click handler is attached here, so the target needs no field for the back icon.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'finishAty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finishAty();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.ivAvatar = null;
  }
}
