/*
 * Holds the ButterKnife bindings for GoodCommentLayout. The constructors look up the title
 * TextView and the container LinearLayout by id in the source view and assign them to the target's
 * fields. unbind clears both fields and can run only once.
 */
package com.lorleto.shoutalliance.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class GoodCommentLayout_ViewBinding implements Unbinder {
  private GoodCommentLayout target;

  @UiThread
  public GoodCommentLayout_ViewBinding(GoodCommentLayout target) {
    // The target view is itself the view whose children are searched.
    this(target, target);
  }

  @UiThread
  public GoodCommentLayout_ViewBinding(GoodCommentLayout target, View source) {
    this.target = target;

    target.viewGoodCommentTitle = Utils.findRequiredViewAsType(source, R.id.view_good_comment_title, "field 'viewGoodCommentTitle'", TextView.class);
    target.viewGoodCommentLayout = Utils.findRequiredViewAsType(source, R.id.view_good_comment_layout, "field 'viewGoodCommentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodCommentLayout target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGoodCommentTitle = null;
    target.viewGoodCommentLayout = null;
  }
}
