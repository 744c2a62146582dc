/*
 * Connects every view field of GoodSingleCourseActivity to its view in the layout, looked up by
 * resource id, and later disconnects them. The constructor assigns each field by searching a root
 * view. unbind sets them all back to null so the views can be released. Each lookup is required,
 * so a layout without one of these ids, or with the wrong view type, fails at binding time rather
 * than at first use.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;

public class GoodSingleCourseActivity_ViewBinding implements Unbinder {
  private GoodSingleCourseActivity target;

  @UiThread
  public GoodSingleCourseActivity_ViewBinding(GoodSingleCourseActivity target) {
    // With only the activity given, the search root is the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodSingleCourseActivity_ViewBinding(GoodSingleCourseActivity target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException, naming the field from the
    // description string, if the id is missing or the view is not of the requested class.
    target.vipDetailCover = Utils.findRequiredViewAsType(source, R.id.vip_detail_cover, "field 'vipDetailCover'", SimpleDraweeView.class);
    target.goodCommentLayout = Utils.findRequiredViewAsType(source, R.id.good_comment_layout, "field 'goodCommentLayout'", GoodCommentLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.watchVideo = Utils.findRequiredViewAsType(source, R.id.watch_video, "field 'watchVideo'", TextView.class);
    target.listenAudio = Utils.findRequiredViewAsType(source, R.id.listen_audio, "field 'listenAudio'", TextView.class);
    target.vipDetailUpvote = Utils.findRequiredViewAsType(source, R.id.vip_detail_upvote, "field 'vipDetailUpvote'", TextView.class);
    target.vipDetailTitleDescription = Utils.findRequiredViewAsType(source, R.id.vip_detail_title_description, "field 'vipDetailTitleDescription'", TextView.class);
    target.vipDetailBought = Utils.findRequiredViewAsType(source, R.id.vip_detail_bought, "field 'vipDetailBought'", TextView.class);
    target.vipDetailContent = Utils.findRequiredViewAsType(source, R.id.vip_detail_content, "field 'vipDetailContent'", TextView.class);
    target.vipDetailSuitCrowds = Utils.findRequiredViewAsType(source, R.id.vip_detail_suit_crowds, "field 'vipDetailSuitCrowds'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", TagContainerLayout.class);
    target.vipDetailTeacherDescription = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_description, "field 'vipDetailTeacherDescription'", TextView.class);
    target.vipDetailTeacherIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_icon, "field 'vipDetailTeacherIcon'", SimpleDraweeView.class);
    target.vipDetailTeacherName = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_name, "field 'vipDetailTeacherName'", TextView.class);
    target.vipDetailTeacherProfession = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_profession, "field 'vipDetailTeacherProfession'", TextView.class);
    target.vipDetailTeacherNameLayout = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_name_layout, "field 'vipDetailTeacherNameLayout'", LinearLayout.class);
    target.vipDetailTeacherContent = Utils.findRequiredViewAsType(source, R.id.vip_detail_teacher_content, "field 'vipDetailTeacherContent'", TextView.class);
    target.vipDetailTag = Utils.findRequiredViewAsType(source, R.id.vip_detail_tag, "field 'vipDetailTag'", TextView.class);
    target.vipDetailTitle = Utils.findRequiredViewAsType(source, R.id.vip_detail_title, "field 'vipDetailTitle'", TextView.class);
    target.vipDetailFavouriteIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_icon, "field 'vipDetailFavouriteIcon'", ImageView.class);
    target.vipDetailFavouriteShare = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_share, "field 'vipDetailFavouriteShare'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Clears every field assigned by the constructor. It may be called once only.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodSingleCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call sees null and throws instead of
    // clearing twice.
    this.target = null;

    target.vipDetailCover = null;
    target.goodCommentLayout = null;
    target.collapsingToolbarLayout = null;
    target.appbarLayout = null;
    target.watchVideo = null;
    target.listenAudio = null;
    target.vipDetailUpvote = null;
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
    target.vipDetailTag = null;
    target.vipDetailTitle = null;
    target.vipDetailFavouriteIcon = null;
    target.vipDetailFavouriteShare = null;
    target.toolbar = null;
  }
}
