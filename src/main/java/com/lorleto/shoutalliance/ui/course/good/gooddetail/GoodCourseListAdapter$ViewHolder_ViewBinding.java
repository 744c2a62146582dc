/*
 * Fills the ten view fields of a course-list row holder from the inflated row view, looking each
 * one up by resource id and casting it to the field's type, and sets them back to null on unbind.
 * The constructor must run before the holder's fields are read. Unbind can run only once, because
 * the cleared target makes a second call throw.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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

public class GoodCourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private GoodCourseListAdapter.ViewHolder target;

  @UiThread
  public GoodCourseListAdapter$ViewHolder_ViewBinding(GoodCourseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs a view with this id and a compatible class inside source; otherwise
    // construction stops with an exception naming the field, so these ids must match the row
    // layout.
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.itemCourseVipCover = Utils.findRequiredViewAsType(source, R.id.item_course_vip_cover, "field 'itemCourseVipCover'", SimpleDraweeView.class);
    target.itemCourseVipTitle = Utils.findRequiredViewAsType(source, R.id.item_course_vip_title, "field 'itemCourseVipTitle'", TextView.class);
    target.goodDetailPlayTimes = Utils.findRequiredViewAsType(source, R.id.good_detail_play_times, "field 'goodDetailPlayTimes'", TextView.class);
    target.goodDetailPlayDuration = Utils.findRequiredViewAsType(source, R.id.good_detail_play_duration, "field 'goodDetailPlayDuration'", TextView.class);
    target.goodDetailPlayTimesLayout = Utils.findRequiredViewAsType(source, R.id.good_detail_play_times_layout, "field 'goodDetailPlayTimesLayout'", LinearLayout.class);
    target.itemCourseVipUserName = Utils.findRequiredViewAsType(source, R.id.item_course_vip_user_name, "field 'itemCourseVipUserName'", TextView.class);
    target.goodDetailUpvoteTimes = Utils.findRequiredViewAsType(source, R.id.good_detail_upvote_times, "field 'goodDetailUpvoteTimes'", TextView.class);
    target.itemCourseVipWatchTimesLayout = Utils.findRequiredViewAsType(source, R.id.item_course_vip_watch_times_layout, "field 'itemCourseVipWatchTimesLayout'", LinearLayout.class);
    target.courseMore = Utils.findRequiredViewAsType(source, R.id.course_more, "field 'courseMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodCourseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference marks this binding as spent, while the local copy still lets the
    // fields below be released.
    this.target = null;

    // Dropping each view reference lets the old row views be collected even if the holder object
    // is kept.
    target.rank = null;
    target.itemCourseVipCover = null;
    target.itemCourseVipTitle = null;
    target.goodDetailPlayTimes = null;
    target.goodDetailPlayDuration = null;
    target.goodDetailPlayTimesLayout = null;
    target.itemCourseVipUserName = null;
    target.goodDetailUpvoteTimes = null;
    target.itemCourseVipWatchTimesLayout = null;
    target.courseMore = null;
  }
}
