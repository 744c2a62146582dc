/*
 * Binds a BoughtCourseAdapter.ViewHolder to the cover, title, time and layout views of one item
 * row, and clears them again in unbind, which can succeed only once.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class BoughtCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BoughtCourseAdapter.ViewHolder target;

  @UiThread
  public BoughtCourseAdapter$ViewHolder_ViewBinding(BoughtCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in source with the given type, or ButterKnife throws an error that names
    // the field.
    target.itemFavouriteCover = Utils.findRequiredViewAsType(source, R.id.item_favourite_cover, "field 'itemFavouriteCover'", SimpleDraweeView.class);
    target.itemFavouriteTitle = Utils.findRequiredViewAsType(source, R.id.item_favourite_title, "field 'itemFavouriteTitle'", TextView.class);
    target.itemFavouriteTime = Utils.findRequiredViewAsType(source, R.id.item_favourite_time, "field 'itemFavouriteTime'", TextView.class);
    target.itemIndustryInfoLayout = Utils.findRequiredViewAsType(source, R.id.item_industry_info_layout, "field 'itemIndustryInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtCourseAdapter.ViewHolder target = this.target;
    // target is null after the first unbind, so a repeat call throws here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views.
    target.itemFavouriteCover = null;
    target.itemFavouriteTitle = null;
    target.itemFavouriteTime = null;
    target.itemIndustryInfoLayout = null;
  }
}
