/*
 * Fills the two view fields of an OfflineCourseListAdapter.ViewHolder from its item view and later
 * clears them. A lookup fails on a missing or mistyped view, and unbind may run only once.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class OfflineCourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfflineCourseListAdapter.ViewHolder target;

  @UiThread
  public OfflineCourseListAdapter$ViewHolder_ViewBinding(OfflineCourseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Views are looked up under source, the inflated item view.
    target.offlineCourseDatePlan = Utils.findRequiredViewAsType(source, R.id.offline_course_date_plan, "field 'offlineCourseDatePlan'", TextView.class);
    target.offlineCourseListLayout = Utils.findRequiredViewAsType(source, R.id.offline_course_list_layout, "field 'offlineCourseListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCourseListAdapter.ViewHolder target = this.target;
    // Throws on a second call, after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineCourseDatePlan = null;
    target.offlineCourseListLayout = null;
  }
}
