/*
 * Binds VipCenterActivity's five view fields by looking up each id in a source view and casting it
 * to the expected type, and clears them again in unbind.
 */
package com.lorleto.shoutalliance.ui.mine.vipcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // With no source given, views are looked up in the activity window's decor view, which holds
    // its whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type; the quoted string
    // names the field in that error.
    target.checkIn = Utils.findRequiredViewAsType(source, R.id.check_in, "field 'checkIn'", TextView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeLast = Utils.findRequiredViewAsType(source, R.id.time_last, "field 'timeLast'", TextView.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second unbind fails, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIn = null;
    target.headIcon = null;
    target.name = null;
    target.timeLast = null;
    target.userAgreement = null;
  }
}
