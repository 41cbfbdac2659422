/*
 * Connects the change-password layout to its activity. bind stores the old, new and repeated
 * password inputs in the activity's fields and sends clicks on the submit button to btnSubmit.
 * unbind clears the three fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class UpdatePwdActivity$$ViewBinder<T extends simi.android.microsixcall.activity.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_aga, "field 'etPwdAga'");
    target.etPwdAga = finder.castView(view, R.id.et_pwd_aga, "field 'etPwdAga'");
    // The submit button is looked up but kept in no field, so only its click listener refers to it
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_sendmsg, "method 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etPwdAga = null;
  }
}
