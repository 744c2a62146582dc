/*
 * Wires an adapter row holder to its layout. The constructor finds four views in the row by id,
 * checks each against its expected type and stores it in the holder's fields; unbind sets those
 * fields back to null.
 */
package com.lorleto.shoutalliance.ui.mine.myfavourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class MyFavouriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFavouriteAdapter.ViewHolder target;

  @UiThread
  public MyFavouriteAdapter$ViewHolder_ViewBinding(MyFavouriteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description goes into the error raised when the id is missing or the view
    // has the wrong type.
    target.itemFavouriteCover = Utils.findRequiredViewAsType(source, R.id.item_favourite_cover, "field 'itemFavouriteCover'", SimpleDraweeView.class);
    target.itemFavouriteTitle = Utils.findRequiredViewAsType(source, R.id.item_favourite_title, "field 'itemFavouriteTitle'", TextView.class);
    target.itemFavouriteTime = Utils.findRequiredViewAsType(source, R.id.item_favourite_time, "field 'itemFavouriteTime'", TextView.class);
    target.itemIndustryInfoLayout = Utils.findRequiredViewAsType(source, R.id.item_industry_info_layout, "field 'itemIndustryInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavouriteAdapter.ViewHolder target = this.target;
    // Unbinding nulls target, so a second unbind reaches this check and throws; each binding can
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFavouriteCover = null;
    target.itemFavouriteTitle = null;
    target.itemFavouriteTime = null;
    target.itemIndustryInfoLayout = null;
  }
}
