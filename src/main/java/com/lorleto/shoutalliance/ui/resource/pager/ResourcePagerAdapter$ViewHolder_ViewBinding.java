/*
 * Binds the six row views of a resource list item onto a ResourcePagerAdapter.ViewHolder and
 * clears them again. The constructor looks up each view by id in the inflated row and writes it
 * into the holder's fields. unbind nulls the same fields and drops the target, so each binding can
 * be undone only once.
 */
package com.lorleto.shoutalliance.ui.resource.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class ResourcePagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ResourcePagerAdapter.ViewHolder target;

  @UiThread
  public ResourcePagerAdapter$ViewHolder_ViewBinding(ResourcePagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing from source or the view is
    // not of the given class, so this only works on rows inflated from the item layout.
    target.itemResourceTitle = Utils.findRequiredViewAsType(source, R.id.item_resource_title, "field 'itemResourceTitle'", TextView.class);
    target.itemResourceExchange = Utils.findRequiredViewAsType(source, R.id.item_resource_exchange, "field 'itemResourceExchange'", TextView.class);
    target.itemResourceDownloads = Utils.findRequiredViewAsType(source, R.id.item_resource_downloads, "field 'itemResourceDownloads'", TextView.class);
    target.itemResourceFormat = Utils.findRequiredViewAsType(source, R.id.item_resource_format, "field 'itemResourceFormat'", TextView.class);
    target.itemResourceMore = Utils.findRequiredViewAsType(source, R.id.item_resource_more, "field 'itemResourceMore'", ImageView.class);
    target.itemResourceScore = Utils.findRequiredViewAsType(source, R.id.item_resource_score, "field 'itemResourceScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcePagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as spent, so any later call throws above.
    this.target = null;

    target.itemResourceTitle = null;
    target.itemResourceExchange = null;
    target.itemResourceDownloads = null;
    target.itemResourceFormat = null;
    target.itemResourceMore = null;
    target.itemResourceScore = null;
  }
}
