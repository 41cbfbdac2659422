/*
 * Binds PhoneContactListFragment's five annotated views by id, and sends clicks on the clear
 * button to clearQuery; unbind sets those fields back to null.
 */
package simi.android.microsixcall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseSidebar;

import simi.android.microsixcall.R;

public class PhoneContactListFragment$$ViewBinder<T extends simi.android.microsixcall.fragment.PhoneContactListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. The string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.ly_contact_list_lv, "field 'lyContactListLv'");
    target.lyContactListLv = finder.castView(view, R.id.ly_contact_list_lv, "field 'lyContactListLv'");
    view = finder.findRequiredView(source, R.id.ly_contact_list_sidebar, "field 'lyContactListSidebar'");
    target.lyContactListSidebar = finder.castView(view, R.id.ly_contact_list_sidebar, "field 'lyContactListSidebar'");
    view = finder.findRequiredView(source, R.id.floating_header, "field 'lyContactListFloatingHeader'");
    target.lyContactListFloatingHeader = finder.castView(view, R.id.floating_header, "field 'lyContactListFloatingHeader'");
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'clearQuery'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearQuery();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Dropping the view references lets the views be freed after the fragment's view is destroyed.
    target.lyContactListLv = null;
    target.lyContactListSidebar = null;
    target.lyContactListFloatingHeader = null;
    target.query = null;
    target.searchClear = null;
  }
}
