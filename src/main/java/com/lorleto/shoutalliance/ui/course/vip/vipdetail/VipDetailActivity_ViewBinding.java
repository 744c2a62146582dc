/*
 * Attaches each view field of VipDetailActivity to the view with the matching id and clears those
 * fields again when unbind is called. The one-argument constructor uses the activity window's
 * decor view as the search root and passes it to the two-argument constructor, which does every
 * lookup. Each lookup goes through Utils.findRequiredViewAsType, so if an id is missing from the
 * layout or points to a view of another class, construction fails instead of leaving a field null.
 * The instance keeps the activity in target until unbind runs, and unbind may run only once.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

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

public class VipDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private VipDetailActivity target;

  @UiThread
  public VipDetailActivity_ViewBinding(VipDetailActivity target) {
    // The decor view holds the whole content hierarchy, so this overload works only after the
    // activity has set its content view; any earlier and the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDetailActivity_ViewBinding(VipDetailActivity target, View source) {
    // Kept so that unbind can later reach and clear the same fields assigned below.
    this.target = target;

    // Each field assigned here has a matching null assignment in unbind, so adding a view field
    // means adding it in both places. The quoted text only names the field in the failure message.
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
    // containerLayout is typed as the tag library's TagContainerLayout, so the view with this id
    // must be that class or the cast check fails.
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

  @Override
  @CallSuper
  public void unbind() {
    VipDetailActivity target = this.target;
    // A second call, or any call after target was cleared, throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity even though the
    // local copy is still used below.
    this.target = null;

    // Nulling every field stops the activity from keeping the destroyed views reachable after
    // unbind.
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
