/*
 * Binds the views of the in-call screen onto the fields of a MyInCallActivity and clears them
 * again. bind looks up each of seven ids under the given source, casts each view to its field's
 * type and stores it. unbind sets the same seven fields back to null, so bind must run before the
 * screen touches them.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.ButterKnife;

import simi.android.microsixcall.R;

public class MyInCallActivity$$ViewBinder<T extends MyInCallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each findRequiredView fails when the id is absent from the source and quotes the field
        // name passed as its last argument, so a layout missing any of these views stops binding
        // at that view.
        View view1 = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view1, R.id.tv_name, "field 'tvName'");
        View view2 = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view2, R.id.tv_phone, "field 'tvPhone'");
        View view3 = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view3, R.id.tv_address, "field 'tvAddress'");
        View view4 = finder.findRequiredView(source, R.id.btn_hangup, "field 'btnHangup'");
        target.btnHangup = finder.castView(view4, R.id.btn_hangup, "field 'btnHangup'");
        View view5 = finder.findRequiredView(source, R.id.btn_speakerset, "field 'btnSpeakerset'");
        target.btnSpeakerset = finder.castView(view5, R.id.btn_speakerset, "field 'btnSpeakerset'");
        View view6 = finder.findRequiredView(source, R.id.callTimer, "field 'callTimer'");
        target.callTimer = finder.castView(view6, R.id.callTimer, "field 'callTimer'");
        View view7 = finder.findRequiredView(source, R.id.tv_call_wait, "field 'tv_call_wait'");
        target.tv_call_wait = finder.castView(view7, R.id.tv_call_wait, "field 'tv_call_wait'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected after the screen goes away; any
        // later access to these fields sees null.
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.btnHangup = null;
        target.btnSpeakerset = null;
        target.callTimer = null;
        target.tv_call_wait = null;
    }
}
