/*
 * Binds VipDialogFragment's joinInBtn to the TextView with id join_in_btn and sets it back to null
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.lorleto.shoutalliance.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class VipDialogFragment_ViewBinding implements Unbinder {
  private VipDialogFragment target;

  @UiThread
  public VipDialogFragment_ViewBinding(VipDialogFragment target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout lacks this id or the view is not a TextView.
    target.joinInBtn = Utils.findRequiredViewAsType(source, R.id.join_in_btn, "field 'joinInBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinInBtn = null;
  }
}
