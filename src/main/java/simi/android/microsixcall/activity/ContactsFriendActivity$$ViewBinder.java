package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseSidebar;

import simi.android.microsixcall.R;

public class ContactsFriendActivity$$ViewBinder<T extends ContactsFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
        target.tvTitleHeader = (TextView) finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
        view = (View) finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
        target.btnLeft = (ImageView) finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishAty();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ly_contact_list_lv, "field 'lyContactListLv'");
        target.lyContactListLv = (ListView) finder.castView(view, R.id.ly_contact_list_lv, "field 'lyContactListLv'");
        view = (View) finder.findRequiredView(source, R.id.ly_contact_list_sidebar, "field 'sidebar'");
        target.sidebar = (EaseSidebar) finder.castView(view, R.id.ly_contact_list_sidebar, "field 'sidebar'");

        view = (View) finder.findRequiredView(source, R.id.query, "field 'query'");
        target.query = (EditText) finder.castView(view, R.id.query, "field 'query'");
        view = (View) finder.findRequiredView(source, R.id.search_clear, "field 'clearSearch'");
        target.clearSearch = (ImageButton) finder.castView(view, R.id.search_clear, "field 'clearSearch'");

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
