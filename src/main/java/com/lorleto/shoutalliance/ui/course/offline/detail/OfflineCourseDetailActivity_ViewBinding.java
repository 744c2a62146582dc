/*
 * Wires each view field of OfflineCourseDetailActivity to its layout id and later clears those
 * fields. The constructors must run after the layout is set, because each lookup fails for a
 * missing or mistyped view. unbind sets every field back to null and may be called only once.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class OfflineCourseDetailActivity_ViewBinding implements Unbinder {
  private OfflineCourseDetailActivity target;

  @UiThread
  public OfflineCourseDetailActivity_ViewBinding(OfflineCourseDetailActivity target) {
    // Uses the window's decor view as the root, so views from the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineCourseDetailActivity_ViewBinding(OfflineCourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class; the quoted
    // description names the field in that error.
    target.vipDetailCover = Utils.findRequiredViewAsType(source, R.id.vip_detail_cover, "field 'vipDetailCover'", SimpleDraweeView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", LinearLayout.class);
    target.normalPrice = Utils.findRequiredViewAsType(source, R.id.normal_price, "field 'normalPrice'", TextView.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'memberPrice'", TextView.class);
    target.vipDetailFavouriteIcon = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_icon, "field 'vipDetailFavouriteIcon'", ImageView.class);
    target.vipDetailFavouriteShare = Utils.findRequiredViewAsType(source, R.id.vip_detail_favourite_share, "field 'vipDetailFavouriteShare'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCourseDetailActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity afterwards.
    this.target = null;

    // From here on, the activity's view fields are null and must not be used.
    target.vipDetailCover = null;
    target.appbarLayout = null;
    target.tabLayout = null;
    target.vpView = null;
    target.buyLayout = null;
    target.normalPrice = null;
    target.memberPrice = null;
    target.vipDetailFavouriteIcon = null;
    target.vipDetailFavouriteShare = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.bottomLayout = null;
    target.statusText = null;
  }
}
