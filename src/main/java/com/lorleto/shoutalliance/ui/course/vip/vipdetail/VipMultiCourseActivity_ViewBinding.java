/*
 * Binds the course activity's view fields for ButterKnife. The constructor looks up each view by
 * id under a source view and stores it in the matching activity field, and `unbind` nulls every
 * one of those fields again. A binding can be cleared only once.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

/**
 * Keeps the activity only until `unbind`, which acts as the "already cleared" marker.
 */
public class VipMultiCourseActivity_ViewBinding implements Unbinder {
    private VipMultiCourseActivity target;

    @UiThread
    public VipMultiCourseActivity_ViewBinding(VipMultiCourseActivity target) {
        // With no source given, the window's decor view is searched, which covers the whole
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipMultiCourseActivity_ViewBinding(VipMultiCourseActivity target, View source) {
        this.target = target;

        // The lookup throws when the id is missing or the view has a different type, and the
        // quoted field name appears in that error.
        target.vipDetailCover = Utils.findRequiredViewAsType(source, R.id.vip_detail_cover, "field 'vipDetailCover'", SimpleDraweeView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
        target.vipDetailFavouriteIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_icon, "field 'vipDetailFavouriteIcon'", ImageView.class);
        target.vipDetailFavouriteShare = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_share, "field 'vipDetailFavouriteShare'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.goodCourseDetailListen = Utils.findRequiredViewAsType(source, R.id.good_course_detail_listen, "field 'goodCourseDetailListen'", FrameLayout.class);
        target.vipNoticeLayout = Utils.findRequiredViewAsType(source, R.id.vip_notice_layout, "field 'vipNoticeLayout'", FrameLayout.class);
        target.vipDetailTitle = Utils.findRequiredViewAsType(source, R.id.vip_detail_title, "field 'vipDetailTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipMultiCourseActivity target = this.target;
        // Calling `unbind` a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated `unbind` is caught by the check
        // above.
        this.target = null;

        target.vipDetailCover = null;
        target.appbarLayout = null;
        target.tabLayout = null;
        target.vpView = null;
        target.vipDetailFavouriteIcon = null;
        target.vipDetailFavouriteShare = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.bottomLayout = null;
        target.goodCourseDetailListen = null;
        target.vipNoticeLayout = null;
        target.vipDetailTitle = null;
    }
}
