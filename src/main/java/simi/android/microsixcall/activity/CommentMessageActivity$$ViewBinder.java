/*
 * Binds CommentMessageActivity's header texts, back button and message list by resource id, and
 * unbind clears those fields again. The back button also gets a DebouncingOnClickListener that
 * calls the activity's finishAty, so ButterKnife collapses rapid repeated taps. unbind nulls the
 * fields but leaves that listener on the view.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class CommentMessageActivity$$ViewBinder<T extends CommentMessageActivity> extends Object implements ButterKnife.ViewBinder<T> {


  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The description names both the field and the method because this one view serves both, so a
    // missing id fails for both at once.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_commentmessage, "field 'lvCommentmessage'");
    target.lvCommentmessage = finder.castView(view, R.id.lv_commentmessage, "field 'lvCommentmessage'");
  }

  public void unbind(T target) {
    target.tvTitleHeader = null;
    target.tvRight = null;
    target.btnLeft = null;
    target.lvCommentmessage = null;
  }
}
