/*
 * Fills and clears the view fields of an OfflineCourseAdapter.ViewHolder. The constructor looks up
 * each view of one course row by its id in the inflated row layout and stores it in the holder.
 * unbind later sets every one of those fields to null, and it may run only once per binding.
 */
package com.lorleto.shoutalliance.ui.course.offline;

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

public class OfflineCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null in unbind, which marks this binding as cleared.
   */
  private OfflineCourseAdapter.ViewHolder target;

  @UiThread
  public OfflineCourseAdapter$ViewHolder_ViewBinding(OfflineCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or holds another view type,
    // so the row layout and these field types must stay in step.
    target.itemOfflineCourseCover = Utils.findRequiredViewAsType(source, R.id.item_offline_course_cover, "field 'itemOfflineCourseCover'", SimpleDraweeView.class);
    target.itemOfflineCourseTag = Utils.findRequiredViewAsType(source, R.id.item_offline_course_tag, "field 'itemOfflineCourseTag'", TextView.class);
    target.itemOfflineCourseContent = Utils.findRequiredViewAsType(source, R.id.item_offline_course_content, "field 'itemOfflineCourseContent'", TextView.class);
    target.itemOfflineCourseNormalPrice = Utils.findRequiredViewAsType(source, R.id.item_offline_course_normal_price, "field 'itemOfflineCourseNormalPrice'", TextView.class);
    target.itemOfflineCourseVipPrice = Utils.findRequiredViewAsType(source, R.id.item_offline_course_vip_price, "field 'itemOfflineCourseVipPrice'", TextView.class);
    target.itemOfflineCourseWatchTimes = Utils.findRequiredViewAsType(source, R.id.item_offline_course_watch_times, "field 'itemOfflineCourseWatchTimes'", TextView.class);
    target.itemOfflineCourseMore = Utils.findRequiredViewAsType(source, R.id.item_offline_course_more, "field 'itemOfflineCourseMore'", ImageView.class);
    target.itemOfflineCourseWatchLayout = Utils.findRequiredViewAsType(source, R.id.item_offline_course_watch_layout, "field 'itemOfflineCourseWatchLayout'", LinearLayout.class);
    target.itemOfflineCourseSignUp = Utils.findRequiredViewAsType(source, R.id.item_offline_course_sign_up, "field 'itemOfflineCourseSignUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCourseAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees the cleared
    // state.
    this.target = null;

    target.itemOfflineCourseCover = null;
    target.itemOfflineCourseTag = null;
    target.itemOfflineCourseContent = null;
    target.itemOfflineCourseNormalPrice = null;
    target.itemOfflineCourseVipPrice = null;
    target.itemOfflineCourseWatchTimes = null;
    target.itemOfflineCourseMore = null;
    target.itemOfflineCourseWatchLayout = null;
    target.itemOfflineCourseSignUp = null;
  }
}
