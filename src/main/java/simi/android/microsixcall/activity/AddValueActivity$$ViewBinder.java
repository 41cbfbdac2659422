/*
 * ButterKnife binder for AddValueActivity: it stores five views in the target's fields and wires
 * debounced clicks on btn_right to complete and on btn_left to finishAty. The two buttons are
 * fetched only to attach their listeners and are not stored, so unbind clears just the five
 * fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class AddValueActivity$$ViewBinder<T extends AddValueActivity> implements ButterKnife.ViewBinder<T> {
    public AddValueActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Every lookup reuses view1. castView fails with a message naming the field when the view
        // does not have the field's declared type.
        View view1 = finder.findRequiredView(source, R.id.tv_title_header, "field \'tvTitleHeader\'");
        target.tvTitleHeader = finder.castView(view1, R.id.tv_title_header, "field \'tvTitleHeader\'");
        view1 = finder.findRequiredView(source, R.id.tv_right, "field \'tvRight\'");
        target.tvRight = finder.castView(view1, R.id.tv_right, "field \'tvRight\'");
        view1 = finder.findRequiredView(source, R.id.tv_value, "field \'tvValue\'");
        target.tvValue = finder.castView(view1, R.id.tv_value, "field \'tvValue\'");
        view1 = finder.findRequiredView(source, R.id.et_value, "field \'etValue\'");
        target.etValue = finder.castView(view1, R.id.et_value, "field \'etValue\'");
        view1 = finder.findRequiredView(source, R.id.iv_money_btn_delete, "field \'ivBtnDeleteMoney\'");
        target.ivBtnDeleteMoney = finder.castView(view1, R.id.iv_money_btn_delete, "field \'ivBtnDeleteMoney\'");
        // If btn_right is missing, bind throws with a message that names the complete method
        // rather than a field.
        view1 = finder.findRequiredView(source, R.id.btn_right, "method \'complete\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complete();
            }
        });
        view1 = finder.findRequiredView(source, R.id.btn_left, "method \'finishAty\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishAty();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.tvTitleHeader = null;
        target.tvRight = null;
        target.tvValue = null;
        target.etValue = null;
        target.ivBtnDeleteMoney = null;
    }
}
