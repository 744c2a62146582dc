/*
 * Binds the activity's annotated view fields. The constructor looks up each id in a root view,
 * checks the view's type and assigns it to the matching field; unbind later sets the same fields
 * back to null. The one-argument constructor uses the activity window's decor view as that root,
 * so it must run after setContentView, as ButterKnife.bind in onCreate does. Construction and
 * unbinding are meant for the UI thread, and a binder can be unbound only once.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;

public class VipSingleCourseActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is cleared on unbind so that a second unbind can be detected.
     */
    private VipSingleCourseActivity target;

    /**
     * Searching from the decor view covers the whole window, so any view in the content layout can
     * be found.
     */
    @UiThread
    public VipSingleCourseActivity_ViewBinding(VipSingleCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the quoted field if the id is absent or the view has
     * another type. A layout change that drops or retypes one of these views therefore breaks
     * binding at startup rather than later.
     */
    @UiThread
    public VipSingleCourseActivity_ViewBinding(VipSingleCourseActivity target, View source) {
        this.target = target;

        // Each lookup is independent of the others, so their order does not affect the result; it
        // simply follows the field declarations in the activity.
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
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipSingleCourseActivity target = this.target;
        // A second call finds target already null and throws, so each binder unbinds only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, and the local copy is used for the rest of the
        // method.
        this.target = null;

        // Dropping the view references lets the layout be released while the activity object lives
        // on; any later use of these fields in the activity would hit null.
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
        target.bottomLayout = null;
    }
}
