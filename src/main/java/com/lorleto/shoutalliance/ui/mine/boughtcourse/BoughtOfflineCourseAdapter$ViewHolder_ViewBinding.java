/*
 * ButterKnife binding for the offline-course row holder: the constructor looks up each row view by
 * id in the inflated item and stores it on the holder, and unbind clears those fields again.
 * BoughtOfflineCourseAdapter.ViewHolder reaches it through ButterKnife.bind for item rows only, so
 * footer and empty rows never need these ids.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class BoughtOfflineCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BoughtOfflineCourseAdapter.ViewHolder target;

  @UiThread
  public BoughtOfflineCourseAdapter$ViewHolder_ViewBinding(BoughtOfflineCourseAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can find the holder again; null afterwards marks the binding as cleared.
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // row layout or the view has another type. A layout change that drops or retypes any of these
    // eight views therefore breaks the binding of every item row.
    target.itemOfflineCourseCover = Utils.findRequiredViewAsType(source, R.id.item_offline_course_cover, "field 'itemOfflineCourseCover'", SimpleDraweeView.class);
    target.itemOfflineCourseTag = Utils.findRequiredViewAsType(source, R.id.item_offline_course_tag, "field 'itemOfflineCourseTag'", TextView.class);
    target.itemOfflineCourseContent = Utils.findRequiredViewAsType(source, R.id.item_offline_course_content, "field 'itemOfflineCourseContent'", TextView.class);
    target.itemOfflineCourseNormalPrice = Utils.findRequiredViewAsType(source, R.id.item_offline_course_normal_price, "field 'itemOfflineCourseNormalPrice'", TextView.class);
    target.itemOfflineCourseVipPrice = Utils.findRequiredViewAsType(source, R.id.item_offline_course_vip_price, "field 'itemOfflineCourseVipPrice'", TextView.class);
    target.itemOfflineCourseWatchTimes = Utils.findRequiredViewAsType(source, R.id.item_offline_course_watch_times, "field 'itemOfflineCourseWatchTimes'", TextView.class);
    target.itemOfflineCourseMore = Utils.findRequiredViewAsType(source, R.id.item_offline_course_more, "field 'itemOfflineCourseMore'", ImageView.class);
    target.itemOfflineCourseWatchLayout = Utils.findRequiredViewAsType(source, R.id.item_offline_course_watch_layout, "field 'itemOfflineCourseWatchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtOfflineCourseAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOfflineCourseCover = null;
    target.itemOfflineCourseTag = null;
    target.itemOfflineCourseContent = null;
    target.itemOfflineCourseNormalPrice = null;
    target.itemOfflineCourseVipPrice = null;
    target.itemOfflineCourseWatchTimes = null;
    target.itemOfflineCourseMore = null;
    target.itemOfflineCourseWatchLayout = null;
  }
}
