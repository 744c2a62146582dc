/*
 * Connects CourseFragment's view fields to the views in its layout and clears them again. The
 * constructor looks up each field's view by id and assigns it to the target. unbind sets those
 * fields to null and drops the target, so a second unbind throws. While unbound, anything that
 * reads the fields sees null.
 */
package com.lorleto.shoutalliance.ui.course;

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

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", TextView.class);
    target.homeRecent = Utils.findRequiredViewAsType(source, R.id.home_recent, "field 'homeRecent'", ImageView.class);
    target.homeMessage = Utils.findRequiredViewAsType(source, R.id.home_message, "field 'homeMessage'", ImageView.class);
    // homeRedDot is declared as a plain View, so it is looked up without a type check.
    target.homeRedDot = Utils.findRequiredView(source, R.id.home_red_dot, "field 'homeRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // Calling unbind a second time reaches here with a null target and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding no longer refers to the fragment once the
    // fields are cleared.
    this.target = null;

    target.recyclerView = null;
    target.swip = null;
    target.homeSearch = null;
    target.homeRecent = null;
    target.homeMessage = null;
    target.homeRedDot = null;
  }
}
