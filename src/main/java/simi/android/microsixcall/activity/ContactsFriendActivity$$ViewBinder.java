/*
 * Wires ContactsFriendActivity's layout into its fields. bind looks up each required view id in
 * the source through the Finder, casts it into the matching field of target, and hooks the back
 * button to finishAty. unbind clears those same six fields. ButterKnife.bind(this) in the
 * activity's onCreate drives bind, so the fields hold views only after that call.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class ContactsFriendActivity$$ViewBinder<T extends ContactsFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
        target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
        // One lookup serves both the field and the click handler, so its description names the
        // method too; a missing view fails here at bind time.
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // calls finishAty once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishAty();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_contact_list_lv, "field 'lyContactListLv'");
        target.lyContactListLv = finder.castView(view, R.id.ly_contact_list_lv, "field 'lyContactListLv'");
        view = finder.findRequiredView(source, R.id.ly_contact_list_sidebar, "field 'sidebar'");
        target.sidebar = finder.castView(view, R.id.ly_contact_list_sidebar, "field 'sidebar'");

        view = finder.findRequiredView(source, R.id.query, "field 'query'");
        target.query = finder.castView(view, R.id.query, "field 'query'");
        view = finder.findRequiredView(source, R.id.search_clear, "field 'clearSearch'");
        target.clearSearch = finder.castView(view, R.id.search_clear, "field 'clearSearch'");

    }

    @Override
    public void unbind(T target) {
        target.tvTitleHeader = null;
        target.btnLeft = null;
        target.lyContactListLv = null;
        target.sidebar = null;
        target.query = null;
        target.clearSearch = null;

    }

}
