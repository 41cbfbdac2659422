/*
 * Connects FriendDetailActivity's view fields and click handlers to its inflated layout. bind
 * looks up each of fourteen views by id in the source, casts it into the matching field of the
 * target, and for five of them attaches a click listener that forwards to a target method. unbind
 * later clears the same fields. bind has to run after the activity has set its layout, because
 * every lookup is required.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class FriendDetailActivity$$ViewBinder<T extends FriendDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description when the id is
   * absent from the source, so a layout missing any of these ids stops binding at that view. The
   * strings name the field and, where there is one, the handler, so that failure says which
   * binding broke.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_sendmsg, "field 'btnSendmsg' and method 'sendMsg'");
    target.btnSendmsg = finder.castView(view, R.id.btn_sendmsg, "field 'btnSendmsg'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches sendMsg only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatar();
      }
    });
    // This and the other views bound without a listener only get their field set; the activity
    // fills or hides them itself.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_accout, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_accout, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_sign_temp, "field 'tvSignTemp' and method 'editRemarks'");
    target.tvSignTemp = finder.castView(view, R.id.tv_sign_temp, "field 'tvSignTemp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRemarks();
      }
    });
    // rlPhoto is bound as a whole so the activity can hide the entire photo row in stranger mode.
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    view = finder.findRequiredView(source, R.id.tv_photo_temp, "field 'tvPhotoTemp' and method 'gotoSocialFriend'");
    target.tvPhotoTemp = finder.castView(view, R.id.tv_photo_temp, "field 'tvPhotoTemp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSocialFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.img_photo1, "field 'imgPhoto1'");
    target.imgPhoto1 = finder.castView(view, R.id.img_photo1, "field 'imgPhoto1'");
    view = finder.findRequiredView(source, R.id.img_photo2, "field 'imgPhoto2'");
    target.imgPhoto2 = finder.castView(view, R.id.img_photo2, "field 'imgPhoto2'");
    view = finder.findRequiredView(source, R.id.img_photo3, "field 'imgPhoto3'");
    target.imgPhoto3 = finder.castView(view, R.id.img_photo3, "field 'imgPhoto3'");
    view = finder.findRequiredView(source, R.id.img_photo4, "field 'imgPhoto4'");
    target.imgPhoto4 = finder.castView(view, R.id.img_photo4, "field 'imgPhoto4'");
    // The call button forwards to callFriend; in stranger mode the activity hides it, so this
    // listener is only reachable for friends.
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'callFriend'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wxnumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_wxnumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.universalheader, "field 'universalheader'");
    target.universalheader = finder.castView(view, R.id.universalheader, "field 'universalheader'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer references the
   * views. The click listeners added in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.btnSendmsg = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAccount = null;
    target.tvSignTemp = null;
    target.rlPhoto = null;
    target.tvPhotoTemp = null;
    target.imgPhoto1 = null;
    target.imgPhoto2 = null;
    target.imgPhoto3 = null;
    target.imgPhoto4 = null;
    target.btnCall = null;
    target.tvNumber = null;
    target.universalheader = null;
  }
}
