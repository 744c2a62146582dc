/*
 * Assigns the twelve view fields of the course introduction fragment from its inflated layout,
 * looking each one up by resource id and casting it to the field's type, and sets them back to
 * null on unbind. Construction must happen before the fragment reads any of those fields. Unbind
 * works once; because the target is cleared, a second call throws.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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

public class GoodDetailIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears this so that repeated calls are detected.
   */
  private GoodDetailIntroduceFragment target;

  @UiThread
  public GoodDetailIntroduceFragment_ViewBinding(GoodDetailIntroduceFragment target, View source) {
    this.target = target;

    // A missing or differently typed view stops construction with an exception naming the field,
    // so every id here must exist in the fragment's layout with a compatible view class.
    target.vipDetailTitleDescription = Utils.findRequiredViewAsType(source, R.id.vip_detail_title_description, "field 'vipDetailTitleDescription'", TextView.class);
    target.vipDetailBought = Utils.findRequiredViewAsType(source, R.id.vip_detail_bought, "field 'vipDetailBought'", TextView.class);
    target.vipDetailContent = Utils.findRequiredViewAsType(source, R.id.vip_detail_content, "field 'vipDetailContent'", TextView.class);
    target.vipDetailSuitCrowds = Utils.findRequiredViewAsType(source, R.id.vip_detail_suit_crowds, "field 'vipDetailSuitCrowds'", TextView.class);
    // Cast to the tag container class so the fragment can pass its tag list straight to it.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", TagContainerLayout.class);
    target.vipDetailTeacherDescription = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_description, "field 'vipDetailTeacherDescription'", TextView.class);
    target.vipDetailTeacherIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_icon, "field 'vipDetailTeacherIcon'", SimpleDraweeView.class);
    target.vipDetailTeacherName = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_name, "field 'vipDetailTeacherName'", TextView.class);
    target.vipDetailTeacherProfession = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_profession, "field 'vipDetailTeacherProfession'", TextView.class);
    target.vipDetailTeacherNameLayout = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_name_layout, "field 'vipDetailTeacherNameLayout'", LinearLayout.class);
    target.vipDetailTeacherContent = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_content, "field 'vipDetailTeacherContent'", TextView.class);
    // The comment widget is a custom view; the layout element must be that class or a subclass of
    // it for the cast to succeed.
    target.goodCommentLayout = Utils.findRequiredViewAsType(source, R.id.good_comment_layout, "field 'goodCommentLayout'", GoodCommentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailIntroduceFragment target = this.target;
    // Guards against unbinding twice, e.g. if onDestroyView ran again without a new bind in
    // between.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.vipDetailTitleDescription = null;
    target.vipDetailBought = null;
    target.vipDetailContent = null;
    target.vipDetailSuitCrowds = null;
    target.containerLayout = null;
    target.vipDetailTeacherDescription = null;
    target.vipDetailTeacherIcon = null;
    target.vipDetailTeacherName = null;
    target.vipDetailTeacherProfession = null;
    target.vipDetailTeacherNameLayout = null;
    target.vipDetailTeacherContent = null;
    target.goodCommentLayout = null;
  }
}
