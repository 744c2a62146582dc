/*
 * Connects the fields of InformationAdapter.ViewHolder to the views of an article row, and
 * releases them again on unbind.
 */
package com.lorleto.shoutalliance.ui.industry.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class InformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.ViewHolder target;

  @UiThread
  public InformationAdapter$ViewHolder_ViewBinding(InformationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type. A missing view or a
    // wrong type makes construction throw, and the message names the field. The ViewHolder binds
    // only article rows, so footer and empty rows never come here.
    target.itemInformationCover = Utils.findRequiredViewAsType(source, R.id.item_information_cover, "field 'itemInformationCover'", SimpleDraweeView.class);
    target.itemInformationTitle = Utils.findRequiredViewAsType(source, R.id.item_information_title, "field 'itemInformationTitle'", TextView.class);
    target.itemInformationWatch = Utils.findRequiredViewAsType(source, R.id.item_information_watch, "field 'itemInformationWatch'", TextView.class);
    target.itemInformationMore = Utils.findRequiredViewAsType(source, R.id.item_information_more, "field 'itemInformationMore'", ImageView.class);
    target.itemInformationWebsiteName = Utils.findRequiredViewAsType(source, R.id.item_information_website_name, "field 'itemInformationWebsiteName'", TextView.class);
    target.itemInformationTime = Utils.findRequiredViewAsType(source, R.id.item_information_time, "field 'itemInformationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.itemInformationCover = null;
    target.itemInformationTitle = null;
    target.itemInformationWatch = null;
    target.itemInformationMore = null;
    target.itemInformationWebsiteName = null;
    target.itemInformationTime = null;
  }
}
