/*
 * Connects each of the eleven view fields of MiniCourseAdapter.ViewHolder to its view in an
 * inflated course row, and clears them again on unbind. The constructor looks up every view by id,
 * and unbind nulls the same set of fields, so the two lists must change together.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class MiniCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private MiniCourseAdapter.ViewHolder target;

  /**
   * Every lookup is required: a missing id or a view of another class throws, and the quoted field
   * name goes into the message. Only layouts holding all eleven ids can therefore be bound, which
   * is why the adapter binds course rows and not the footer or empty layout.
   */
  @UiThread
  public MiniCourseAdapter$ViewHolder_ViewBinding(MiniCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemMiniCoursePlayIcon = Utils.findRequiredViewAsType(source, R.id.item_mini_course_play_icon, "field 'itemMiniCoursePlayIcon'", ImageView.class);
    target.itemMiniCoursePriceSymbol = Utils.findRequiredViewAsType(source, R.id.item_mini_course_price_symbol, "field 'itemMiniCoursePriceSymbol'", TextView.class);
    target.itemMiniCoursePrice = Utils.findRequiredViewAsType(source, R.id.item_mini_course_price, "field 'itemMiniCoursePrice'", TextView.class);
    target.itemMiniCourseVipPrice = Utils.findRequiredViewAsType(source, R.id.item_mini_course_vip_price, "field 'itemMiniCourseVipPrice'", TextView.class);
    target.itemMiniCoursePriceLayout = Utils.findRequiredViewAsType(source, R.id.item_mini_course_price_layout, "field 'itemMiniCoursePriceLayout'", LinearLayout.class);
    target.itemMiniCourseFreeTitle = Utils.findRequiredViewAsType(source, R.id.item_mini_course_free_title, "field 'itemMiniCourseFreeTitle'", TextView.class);
    target.itemMiniCoursePlayTimes = Utils.findRequiredViewAsType(source, R.id.item_mini_course_play_times, "field 'itemMiniCoursePlayTimes'", TextView.class);
    target.itemMiniCoursePlayTimesLayout = Utils.findRequiredViewAsType(source, R.id.item_mini_course_play_times_layout, "field 'itemMiniCoursePlayTimesLayout'", LinearLayout.class);
    target.itemMiniCoursePlayLast = Utils.findRequiredViewAsType(source, R.id.item_mini_course_play_last, "field 'itemMiniCoursePlayLast'", TextView.class);
    target.itemMiniCourseMore = Utils.findRequiredViewAsType(source, R.id.item_mini_course_more, "field 'itemMiniCourseMore'", ImageView.class);
    target.itemMiniCourseExchange = Utils.findRequiredViewAsType(source, R.id.item_mini_course_exchange, "field 'itemMiniCourseExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMiniCoursePlayIcon = null;
    target.itemMiniCoursePriceSymbol = null;
    target.itemMiniCoursePrice = null;
    target.itemMiniCourseVipPrice = null;
    target.itemMiniCoursePriceLayout = null;
    target.itemMiniCourseFreeTitle = null;
    target.itemMiniCoursePlayTimes = null;
    target.itemMiniCoursePlayTimesLayout = null;
    target.itemMiniCoursePlayLast = null;
    target.itemMiniCourseMore = null;
    target.itemMiniCourseExchange = null;
  }
}
