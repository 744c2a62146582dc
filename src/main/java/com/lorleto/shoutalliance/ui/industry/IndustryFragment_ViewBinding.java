/*
 * Connects IndustryFragment's view fields to views in the inflated layout by their ids, and clears
 * those fields again. The constructor looks up each id in source and assigns the result to the
 * target field. unbind nulls the same six fields, which is what lets IndustryFragment's request
 * callbacks test swip for null once the view is destroyed.
 */
package com.lorleto.shoutalliance.ui.industry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class IndustryFragment_ViewBinding implements Unbinder {
  private IndustryFragment target;

  @UiThread
  public IndustryFragment_ViewBinding(IndustryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout and the field types must agree.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", TextView.class);
    target.homeRecent = Utils.findRequiredViewAsType(source, R.id.home_recent, "field 'homeRecent'", ImageView.class);
    target.homeMessage = Utils.findRequiredViewAsType(source, R.id.home_message, "field 'homeMessage'", ImageView.class);
    target.homeRedDot = Utils.findRequiredView(source, R.id.home_red_dot, "field 'homeRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryFragment target = this.target;
    // target is cleared on the first call, so a second unbind always throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swip = null;
    target.homeSearch = null;
    target.homeRecent = null;
    target.homeMessage = null;
    target.homeRedDot = null;
  }
}
