/*
 * Attaches a shared-item row's cover image, title, time text and info layout to a ViewHolder by
 * their ids, and detaches them again. Unbinding is allowed only once.
 */
package com.lorleto.shoutalliance.ui.mine.myrelay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class MyRelayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyRelayAdapter.ViewHolder target;

  @UiThread
  public MyRelayAdapter$ViewHolder_ViewBinding(MyRelayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has a different type, such as a cover
    // that is not a SimpleDraweeView. The quoted field name appears in that error.
    target.itemFavouriteCover = Utils.findRequiredViewAsType(source, R.id.item_favourite_cover, "field 'itemFavouriteCover'", SimpleDraweeView.class);
    target.itemFavouriteTitle = Utils.findRequiredViewAsType(source, R.id.item_favourite_title, "field 'itemFavouriteTitle'", TextView.class);
    target.itemFavouriteTime = Utils.findRequiredViewAsType(source, R.id.item_favourite_time, "field 'itemFavouriteTime'", TextView.class);
    target.itemIndustryInfoLayout = Utils.findRequiredViewAsType(source, R.id.item_industry_info_layout, "field 'itemIndustryInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRelayAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFavouriteCover = null;
    target.itemFavouriteTitle = null;
    target.itemFavouriteTime = null;
    target.itemIndustryInfoLayout = null;
  }
}
