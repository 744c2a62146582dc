/*
 * ButterKnife binding for PlayListFragment. The constructor finds each required view in the
 * inflated layout and assigns it to the fragment's matching field. unbind clears those fields and
 * the stored target.
 */
package com.lorleto.shoutalliance.ui.course.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

/**
 * Holds the fragment only until unbind, which uses the null target to detect a second call.
 */
public class PlayListFragment_ViewBinding implements Unbinder {
  private PlayListFragment target;

  @UiThread
  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.sub_title_text, "field 'subTitleText'", TextView.class);
    target.subTitleImage = Utils.findRequiredViewAsType(source, R.id.sub_title_image, "field 'subTitleImage'", ImageView.class);
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListFragment target = this.target;
    // A second unbind is refused with an exception instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the old views be released after the fragment's view is
    // destroyed.
    target.backImage = null;
    target.homeTitle = null;
    target.subTitleText = null;
    target.subTitleImage = null;
    target.redDot = null;
    target.topBar = null;
    target.recyclerView = null;
  }
}
