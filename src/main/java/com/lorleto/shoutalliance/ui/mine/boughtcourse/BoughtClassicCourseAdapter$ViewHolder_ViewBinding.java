/*
 * Connects a BoughtClassicCourseAdapter.ViewHolder to the views of one inflated course row and
 * later releases them. The constructor finds twelve view ids in the row and stores each one, cast
 * to its widget type, in the matching holder field. unbind clears those fields and the stored
 * target, and it can succeed only once per binding.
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

public class BoughtClassicCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. The constructor sets it and unbind sets it back to
   * null, which is how a second unbind call is detected.
   */
  private BoughtClassicCourseAdapter.ViewHolder target;

  @UiThread
  public BoughtClassicCourseAdapter$ViewHolder_ViewBinding(BoughtClassicCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the given class. ButterKnife throws
    // if the view is absent, and the quoted field name goes into that error, so the row layout
    // must contain every one of these ids.
    target.itemCourseGoodHeadIcon = Utils.findRequiredViewAsType(source, R.id.item_course_good_head_icon, "field 'itemCourseGoodHeadIcon'", SimpleDraweeView.class);
    target.itemCourseGoodUserName = Utils.findRequiredViewAsType(source, R.id.item_course_good_user_name, "field 'itemCourseGoodUserName'", TextView.class);
    target.itemCourseGoodTimeLast = Utils.findRequiredViewAsType(source, R.id.item_course_good_time_last, "field 'itemCourseGoodTimeLast'", TextView.class);
    target.itemCourseGoodCover = Utils.findRequiredViewAsType(source, R.id.item_course_good_cover, "field 'itemCourseGoodCover'", SimpleDraweeView.class);
    target.itemCourseGoodTag = Utils.findRequiredViewAsType(source, R.id.item_course_good_tag, "field 'itemCourseGoodTag'", TextView.class);
    target.itemCourseGoodTitle = Utils.findRequiredViewAsType(source, R.id.item_course_good_title, "field 'itemCourseGoodTitle'", TextView.class);
    target.itemCourseGoodContent = Utils.findRequiredViewAsType(source, R.id.item_course_good_content, "field 'itemCourseGoodContent'", TextView.class);
    target.itemCourseGoodNormalPrice = Utils.findRequiredViewAsType(source, R.id.item_course_good_normal_price, "field 'itemCourseGoodNormalPrice'", TextView.class);
    target.itemCourseGoodVipPrice = Utils.findRequiredViewAsType(source, R.id.item_course_good_vip_price, "field 'itemCourseGoodVipPrice'", TextView.class);
    target.itemCourseGoodWatchTimes = Utils.findRequiredViewAsType(source, R.id.item_course_good_watch_times, "field 'itemCourseGoodWatchTimes'", TextView.class);
    target.itemCourseGoodMore = Utils.findRequiredViewAsType(source, R.id.item_course_good_more, "field 'itemCourseGoodMore'", ImageView.class);
    target.itemCourseGoodWatchLayout = Utils.findRequiredViewAsType(source, R.id.item_course_good_watch_layout, "field 'itemCourseGoodWatchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtClassicCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, any later unbind call fails the check above and
    // throws instead of clearing the fields again.
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.itemCourseGoodHeadIcon = null;
    target.itemCourseGoodUserName = null;
    target.itemCourseGoodTimeLast = null;
    target.itemCourseGoodCover = null;
    target.itemCourseGoodTag = null;
    target.itemCourseGoodTitle = null;
    target.itemCourseGoodContent = null;
    target.itemCourseGoodNormalPrice = null;
    target.itemCourseGoodVipPrice = null;
    target.itemCourseGoodWatchTimes = null;
    target.itemCourseGoodMore = null;
    target.itemCourseGoodWatchLayout = null;
  }
}
