/*
 * Attaches the twelve view fields of one VipDetailListAdapter row holder to the views under that
 * row's root and clears them on unbind. The constructor looks up each id within the given source
 * view only, so ids that other screens also use, such as listen_audio, resolve to this row's own
 * view. Each lookup throws if the id is missing or the view has the wrong class. unbind nulls the
 * same fields and throws if called twice.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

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

public class VipDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipDetailListAdapter.ViewHolder target;

  /**
   * There is no overload without a root view: the caller must pass the row's inflated item view,
   * which the holder's constructor does.
   */
  @UiThread
  public VipDetailListAdapter$ViewHolder_ViewBinding(VipDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups are independent of each other, so their order has no effect; each one only fills the
    // field named in its message.
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.itemCourseVipCover = Utils.findRequiredViewAsType(source, R.id.item_course_vip_cover, "field 'itemCourseVipCover'", SimpleDraweeView.class);
    target.itemCourseVipTitle = Utils.findRequiredViewAsType(source, R.id.item_course_vip_title, "field 'itemCourseVipTitle'", TextView.class);
    target.playTimes = Utils.findRequiredViewAsType(source, R.id.play_times, "field 'playTimes'", TextView.class);
    target.playDuration = Utils.findRequiredViewAsType(source, R.id.play_duration, "field 'playDuration'", TextView.class);
    target.goodDetailPlayTimesLayout = Utils.findRequiredViewAsType(source, R.id.good_detail_play_times_layout, "field 'goodDetailPlayTimesLayout'", LinearLayout.class);
    target.itemCourseVipUserName = Utils.findRequiredViewAsType(source, R.id.item_course_vip_user_name, "field 'itemCourseVipUserName'", TextView.class);
    target.upvoteTimes = Utils.findRequiredViewAsType(source, R.id.upvote_times, "field 'upvoteTimes'", TextView.class);
    target.listenVideo = Utils.findRequiredViewAsType(source, R.id.listen_video, "field 'listenVideo'", TextView.class);
    target.listenAudio = Utils.findRequiredViewAsType(source, R.id.listen_audio, "field 'listenAudio'", TextView.class);
    target.detailListMore = Utils.findRequiredViewAsType(source, R.id.detail_list_more, "field 'detailListMore'", ImageView.class);
    target.itemCourseVipWatchTimesLayout = Utils.findRequiredViewAsType(source, R.id.item_course_vip_watch_times_layout, "field 'itemCourseVipWatchTimesLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDetailListAdapter.ViewHolder target = this.target;
    // Same one-shot rule as for the activity binding: after the first unbind, target is null and
    // any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, which lets the row views be released
    // while the holder object lives on.
    target.rank = null;
    target.itemCourseVipCover = null;
    target.itemCourseVipTitle = null;
    target.playTimes = null;
    target.playDuration = null;
    target.goodDetailPlayTimesLayout = null;
    target.itemCourseVipUserName = null;
    target.upvoteTimes = null;
    target.listenVideo = null;
    target.listenAudio = null;
    target.detailListMore = null;
    target.itemCourseVipWatchTimesLayout = null;
  }
}
