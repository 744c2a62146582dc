/*
 * Binds the nine views of one study list row into a view holder's fields, and clears them on
 * unbind. It is only bound for item rows, whose layout must contain every id. Footer and empty
 * rows never reach it, because any missing id makes its lookup throw. Unbind works only once: it
 * nulls its target, and a second call throws.
 */
package com.lorleto.shoutalliance.ui.industry.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class StudyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder until unbind; null afterwards means the binding is cleared.
   */
  private StudyAdapter.ViewHolder target;

  @UiThread
  public StudyAdapter$ViewHolder_ViewBinding(StudyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only inside the row's own view, so ids shared with other rows on screen
    // cannot be mixed up.
    target.itemStudyCover = Utils.findRequiredViewAsType(source, R.id.item_study_cover, "field 'itemStudyCover'", SimpleDraweeView.class);
    target.itemStudyTitle = Utils.findRequiredViewAsType(source, R.id.item_study_title, "field 'itemStudyTitle'", TextView.class);
    target.itemStudyTag = Utils.findRequiredViewAsType(source, R.id.item_study_tag, "field 'itemStudyTag'", TextView.class);
    target.itemStudyContent = Utils.findRequiredViewAsType(source, R.id.item_study_content, "field 'itemStudyContent'", TextView.class);
    target.itemStudyTime = Utils.findRequiredViewAsType(source, R.id.item_study_time, "field 'itemStudyTime'", TextView.class);
    target.itemStudyWatch = Utils.findRequiredViewAsType(source, R.id.item_study_watch, "field 'itemStudyWatch'", TextView.class);
    target.itemStudyUpvote = Utils.findRequiredViewAsType(source, R.id.item_study_upvote, "field 'itemStudyUpvote'", TextView.class);
    target.itemStudyWatchLayout = Utils.findRequiredViewAsType(source, R.id.item_study_watch_layout, "field 'itemStudyWatchLayout'", LinearLayout.class);
    target.itemStudyMore = Utils.findRequiredViewAsType(source, R.id.item_study_more, "field 'itemStudyMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyAdapter.ViewHolder target = this.target;
    // Taking the target into a local before nulling it makes repeated unbinds fail loudly rather
    // than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStudyCover = null;
    target.itemStudyTitle = null;
    target.itemStudyTag = null;
    target.itemStudyContent = null;
    target.itemStudyTime = null;
    target.itemStudyWatch = null;
    target.itemStudyUpvote = null;
    target.itemStudyWatchLayout = null;
    target.itemStudyMore = null;
  }
}
