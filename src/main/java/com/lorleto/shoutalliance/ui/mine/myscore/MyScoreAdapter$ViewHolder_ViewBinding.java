/*
 * Fills the three row views of MyScoreAdapter.ViewHolder from an item view and clears them in
 * unbind, which throws on a second call.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class MyScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyScoreAdapter.ViewHolder target;

  @UiThread
  public MyScoreAdapter$ViewHolder_ViewBinding(MyScoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.scoreTitle = Utils.findRequiredViewAsType(source, R.id.score_title, "field 'scoreTitle'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'scoreLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTitle = null;
    target.scoreText = null;
    target.scoreLayout = null;
  }
}
