/*
 * Binds the activity's annotated view fields to views found by id in the layout and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind nulls the same fields and the stored target.
 */
package com.lorleto.shoutalliance.ui.course.vip;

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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class VipBigActivity_ViewBinding implements Unbinder {
    private VipBigActivity target;

    @UiThread
    public VipBigActivity_ViewBinding(VipBigActivity target) {
        // Without an explicit source view, the window's decor view is searched, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipBigActivity_ViewBinding(VipBigActivity target, View source) {
        this.target = target;

        // The string passed with each id names the field, and ButterKnife uses it in the exception
        // message when that view cannot be bound.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        VipBigActivity target = this.target;
        // A second call to unbind finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, these fields are null, and any later access through them in the activity
        // fails with a NullPointerException.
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
    }
}
