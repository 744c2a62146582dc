/*
 * Connects the fields of OfflineDetailIntroduceFragment to views in its inflated layout and later
 * disconnects them. The constructor looks up each view by id and assigns it to the target. unbind
 * nulls the same fields so the fragment holds no views after its view is destroyed. The fragment
 * reaches the constructor through ButterKnife.bind in onCreateView and calls unbind from
 * onDestroyView.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;

public class OfflineDetailIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that detects a second unbind.
   */
  private OfflineDetailIntroduceFragment target;

  /**
   * Must run on the UI thread. Each lookup throws with the field name in the message if the id is
   * absent from source or the view has another type, so a layout that drops one of these ids fails
   * at binding time rather than later.
   */
  @UiThread
  public OfflineDetailIntroduceFragment_ViewBinding(OfflineDetailIntroduceFragment target,
      View source) {
    this.target = target;

    target.vipDetailTitleDescription = Utils.findRequiredViewAsType(source, R.id.vip_detail_title_description, "field 'vipDetailTitleDescription'", TextView.class);
    target.vipDetailBought = Utils.findRequiredViewAsType(source, R.id.vip_detail_bought, "field 'vipDetailBought'", TextView.class);
    target.vipDetailSuitCrowds = Utils.findRequiredViewAsType(source, R.id.vip_detail_suit_crowds, "field 'vipDetailSuitCrowds'", TextView.class);
    target.vipDetailTeacherDescription = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_description, "field 'vipDetailTeacherDescription'", TextView.class);
    target.vipDetailTeacherIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_icon, "field 'vipDetailTeacherIcon'", SimpleDraweeView.class);
    target.vipDetailTeacherName = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_name, "field 'vipDetailTeacherName'", TextView.class);
    target.vipDetailTeacherProfession = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_profession, "field 'vipDetailTeacherProfession'", TextView.class);
    target.vipDetailTeacherNameLayout = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_name_layout, "field 'vipDetailTeacherNameLayout'", LinearLayout.class);
    target.vipDetailTeacherContent = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_content, "field 'vipDetailTeacherContent'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", TagContainerLayout.class);
    target.goodCommentLayout = Utils.findRequiredViewAsType(source, R.id.good_comment_layout, "field 'goodCommentLayout'", GoodCommentLayout.class);
    target.vipDetailContentTime = Utils.findRequiredViewAsType(source, R.id.vip_detail_content_time, "field 'vipDetailContentTime'", TextView.class);
    target.vipDetailContentLocation = Utils.findRequiredViewAsType(source, R.id.vip_detail_content_location, "field 'vipDetailContentLocation'", TextView.class);
    target.vipDetailContentInfo = Utils.findRequiredViewAsType(source, R.id.vip_detail_content_info, "field 'vipDetailContentInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineDetailIntroduceFragment target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the destroyed view hierarchy be collected while the fragment
    // instance may still be retained.
    target.vipDetailTitleDescription = null;
    target.vipDetailBought = null;
    target.vipDetailSuitCrowds = null;
    target.vipDetailTeacherDescription = null;
    target.vipDetailTeacherIcon = null;
    target.vipDetailTeacherName = null;
    target.vipDetailTeacherProfession = null;
    target.vipDetailTeacherNameLayout = null;
    target.vipDetailTeacherContent = null;
    target.containerLayout = null;
    target.goodCommentLayout = null;
    target.vipDetailContentTime = null;
    target.vipDetailContentLocation = null;
    target.vipDetailContentInfo = null;
  }
}
