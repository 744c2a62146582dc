/*
 * Looks up each of the activity's @BindView views by id and assigns it to the matching field, then
 * clears those fields again in unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument constructor searches any root view it is given.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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

public class GoodCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GoodCourseDetailActivity target;

  @UiThread
  public GoodCourseDetailActivity_ViewBinding(GoodCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodCourseDetailActivity_ViewBinding(GoodCourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view has another type, naming the field from the description string.
    target.vipDetailCover = Utils.findRequiredViewAsType(source, R.id.vip_detail_cover, "field 'vipDetailCover'", SimpleDraweeView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", FrameLayout.class);
    target.vipDetailFavouriteIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_icon, "field 'vipDetailFavouriteIcon'", ImageView.class);
    target.vipDetailFavouriteShare = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_share, "field 'vipDetailFavouriteShare'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.normalPrice = Utils.findRequiredViewAsType(source, R.id.normal_price, "field 'normalPrice'", TextView.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vipPrice'", TextView.class);
    target.goodCourseDetailListen = Utils.findRequiredViewAsType(source, R.id.good_course_detail_listen, "field 'goodCourseDetailListen'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodCourseDetailActivity target = this.target;
    // A second unbind call fails here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.vipDetailCover = null;
    target.appbarLayout = null;
    target.tabLayout = null;
    target.vpView = null;
    target.payLayout = null;
    target.vipDetailFavouriteIcon = null;
    target.vipDetailFavouriteShare = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.bottomLayout = null;
    target.normalPrice = null;
    target.vipPrice = null;
    target.goodCourseDetailListen = null;
  }
}
