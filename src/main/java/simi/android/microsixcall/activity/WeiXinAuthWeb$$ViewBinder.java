/*
 * Connects the web authentication layout to its activity. bind stores the title text and the
 * progress web view in the activity's fields and sends back-icon clicks to finishAty; the back
 * icon itself gets no field. unbind clears the two fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.ProgressWebView;

public class WeiXinAuthWeb$$ViewBinder<T extends simi.android.microsixcall.activity.WeiXinAuthWeb> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn_left, "method 'finishAty'");
    // Debounced, so a quick double tap on the back icon calls finishAty once.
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
    target.webView = null;
  }
}
