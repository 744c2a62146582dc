/*
 * Binds the three item views of PlayHistoryAdapter.ViewHolder by id from an inflated row, and
 * unbind clears them again. Utils.findRequiredViewAsType fails if a view is missing or of another
 * type.
 */
package com.lorleto.shoutalliance.ui.course.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class PlayHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayHistoryAdapter.ViewHolder target;

  @UiThread
  public PlayHistoryAdapter$ViewHolder_ViewBinding(PlayHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemPlayIcon = Utils.findRequiredViewAsType(source, R.id.item_play_icon, "field 'itemPlayIcon'", ImageView.class);
    target.itemPlayTitle = Utils.findRequiredViewAsType(source, R.id.item_play_title, "field 'itemPlayTitle'", TextView.class);
    target.itemPlayTime = Utils.findRequiredViewAsType(source, R.id.item_play_time, "field 'itemPlayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHistoryAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPlayIcon = null;
    target.itemPlayTitle = null;
    target.itemPlayTime = null;
  }
}
