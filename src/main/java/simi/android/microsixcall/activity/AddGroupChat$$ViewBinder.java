/*
 * ButterKnife binder for AddGroupChat: bind finds each view in the source, casts it into the
 * matching target field, and attaches debounced click listeners that call the target's finishAty,
 * clearRecord, gotoDetail and addGroupChat. unbind sets the seven fields to null so the activity
 * stops holding its views; the listeners stay on the views. The description strings appear only in
 * the error raised when a required view is missing.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class AddGroupChat$$ViewBinder<T extends AddGroupChat> implements ButterKnife.ViewBinder<T> {
    public AddGroupChat$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws when the id is not in the layout and names the field in its
        // message, so a layout that drops an id fails at bind time rather than later through a
        // null field.
        View view6 = finder.findRequiredView(source, R.id.tv_title_header, "field \'tvTitleHeader\'");
        target.tvTitleHeader = finder.castView(view6, R.id.tv_title_header, "field \'tvTitleHeader\'");
        // The back button is both stored in btnLeft and given a click listener, so this view is
        // fetched first and used twice.
        View view = finder.findRequiredView(source, R.id.btn_left, "field \'btnLeft\' and method \'finishAty\'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field \'btnLeft\'");
        // DebouncingOnClickListener drops taps that arrive before the previous click has been
        // handled, so a double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishAty();
            }
        });
        // view6 is reused for each later lookup; each listener is attached before the variable is
        // overwritten by the next view.
        view6 = finder.findRequiredView(source, R.id.aty_addgroup_chat_name, "field \'atyAddgroupChatName\'");
        target.atyAddgroupChatName = finder.castView(view6, R.id.aty_addgroup_chat_name, "field \'atyAddgroupChatName\'");
        view6 = finder.findRequiredView(source, R.id.aty_addgroup_chat_clear, "field \'atyAddgroupChatClear\' and method \'clearRecord\'");
        target.atyAddgroupChatClear = finder.castView(view6, R.id.aty_addgroup_chat_clear, "field \'atyAddgroupChatClear\'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearRecord();
            }
        });
        view6 = finder.findRequiredView(source, R.id.head, "field \'ivHead\' and method \'gotoDetail\'");
        target.ivHead = finder.castView(view6, R.id.head, "field \'ivHead\'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDetail();
            }
        });
        // The toggle gets no listener here; AddGroupChat attaches its own in onCreate.
        view6 = finder.findRequiredView(source, R.id.tb_disturb, "field \'tbDisturb\'");
        target.tbDisturb = finder.castView(view6, R.id.tb_disturb, "field \'tbDisturb\'");
        view6 = finder.findRequiredView(source, R.id.aty_addgroup_chat_createqz, "field \'atyAddgroupChatCreateqz\' and method \'addGroupChat\'");
        target.atyAddgroupChatCreateqz = finder.castView(view6, R.id.aty_addgroup_chat_createqz, "field \'atyAddgroupChatCreateqz\'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addGroupChat();
            }
        });

    }

    /**
     * After this runs, code that reads these fields sees null until bind is called again.
     */
    @Override
    public void unbind(T target) {
        target.tvTitleHeader = null;
        target.btnLeft = null;
        target.atyAddgroupChatName = null;
        target.atyAddgroupChatClear = null;
        target.ivHead = null;
        target.tbDisturb = null;
        target.atyAddgroupChatCreateqz = null;
    }
}
