/*
 * Binds the image and title fields of a BrandAdapter.ViewHolder to views in the item layout by id,
 * and clears them again in unbind. Both lookups are required and throw if the id is missing. That
 * is why BrandAdapter's ViewHolder binds only for item rows: its footer and empty layouts are not
 * expected to carry these ids.
 */
package com.lorleto.shoutalliance.ui.industry.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class BrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandAdapter.ViewHolder target;

  @UiThread
  public BrandAdapter$ViewHolder_ViewBinding(BrandAdapter.ViewHolder target, View source) {
    this.target = target;

    target.industryAppreciateImage1 = Utils.findRequiredViewAsType(source, R.id.industry_appreciate_image_1, "field 'industryAppreciateImage1'", SimpleDraweeView.class);
    target.industryAppreciateTitle1 = Utils.findRequiredViewAsType(source, R.id.industry_appreciate_title_1, "field 'industryAppreciateTitle1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.industryAppreciateImage1 = null;
    target.industryAppreciateTitle1 = null;
  }
}
