/*
 * Binds the four text views of an income list row to an IncomePagerAdapter.ViewHolder and releases
 * them again. The constructor looks up each view by id inside the row view and stores it on the
 * holder. Unbind clears those fields and this object's link to the holder.
 */
package com.lorleto.shoutalliance.ui.mine.myscore.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class IncomePagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomePagerAdapter.ViewHolder target;

  @UiThread
  public IncomePagerAdapter$ViewHolder_ViewBinding(IncomePagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field text is only the description used in the error ButterKnife raises when the
    // id is absent or the view is not a TextView.
    target.itemIncomeTitle = Utils.findRequiredViewAsType(source, R.id.item_income_title, "field 'itemIncomeTitle'", TextView.class);
    target.itemIncomeTime = Utils.findRequiredViewAsType(source, R.id.item_income_time, "field 'itemIncomeTime'", TextView.class);
    target.itemIncomeSymbol = Utils.findRequiredViewAsType(source, R.id.item_income_symbol, "field 'itemIncomeSymbol'", TextView.class);
    target.itemIncomeScore = Utils.findRequiredViewAsType(source, R.id.item_income_score, "field 'itemIncomeScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomePagerAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIncomeTitle = null;
    target.itemIncomeTime = null;
    target.itemIncomeSymbol = null;
    target.itemIncomeScore = null;
  }
}
