/*
 * ButterKnife binder for BalanceQueryActivity. bind looks up each view by id, casts it to the
 * field's type and stores it in the activity's package-private fields, then wires btn_left to
 * finishAty. findRequiredView throws when an id is missing from the inflated layout, so the layout
 * must contain all six ids. unbind clears the five view fields but leaves the click listener on
 * btn_left.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class BalanceQueryActivity$$ViewBinder<T extends simi.android.microsixcall.activity.BalanceQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.tv_account_number, "field 'tvAccountNumber'");
    target.tvAccountNumber = finder.castView(view, R.id.tv_account_number, "field 'tvAccountNumber'");
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
    target.tvAccountMoney = finder.castView(view, R.id.tv_account_money, "field 'tvAccountMoney'");
    view = finder.findRequiredView(source, R.id.tv_account_time, "field 'tvAccountTime'");
    target.tvAccountTime = finder.castView(view, R.id.tv_account_time, "field 'tvAccountTime'");
    // The layout id is spelled tv_account_mouth while the field is tvAccountMonth, and both
    // spellings must stay as they are.
    view = finder.findRequiredView(source, R.id.tv_account_mouth, "field 'tvAccountMonth'");
    target.tvAccountMonth = finder.castView(view, R.id.tv_account_mouth, "field 'tvAccountMonth'");
    view = finder.findRequiredView(source, R.id.btn_left, "method 'finishAty'");
    // DebouncingOnClickListener filters out rapid repeated taps, so finishAty runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.finishAty();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleHeader = null;
    target.tvAccountNumber = null;
    target.tvAccountMoney = null;
    target.tvAccountTime = null;
    target.tvAccountMonth = null;
  }
}
