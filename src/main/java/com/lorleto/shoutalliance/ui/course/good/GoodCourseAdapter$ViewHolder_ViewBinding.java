/*
 * Connects each widget field of a GoodCourseAdapter.ViewHolder to its view inside an inflated
 * course row, and later clears those fields. The constructor looks up twelve ids under the source
 * view with Utils.findRequiredViewAsType, which fails when a view is missing or has another type.
 * It also keeps the holder so that unbind can null the same twelve fields. unbind is meant to run
 * once per binding, because the holder reference is dropped on the first call.
 */
package com.lorleto.shoutalliance.ui.course.good;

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

public class GoodCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private GoodCourseAdapter.ViewHolder target;

  @UiThread
  public GoodCourseAdapter$ViewHolder_ViewBinding(GoodCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the target field, so a missing or mistyped view produces an error
    // that says which field failed.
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
    GoodCourseAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder once unbind starts.
    this.target = null;

    // The fields are nulled in the same order they were assigned, so the holder keeps no views of
    // a row that is being discarded.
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
