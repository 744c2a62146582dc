/*
 * Binds VipPayActivity's five view fields from a source view by id and type, and nulls them again
 * in unbind.
 */
package com.lorleto.shoutalliance.ui.mine.vipcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.PayView;

public class VipPayActivity_ViewBinding implements Unbinder {
  private VipPayActivity target;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // The single-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or has another type, and the quoted field name is
    // used in that error.
    target.startPay = Utils.findRequiredViewAsType(source, R.id.start_pay, "field 'startPay'", LinearLayout.class);
    target.timeLast = Utils.findRequiredViewAsType(source, R.id.time_last, "field 'timeLast'", TextView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.pay_view, "field 'payView'", PayView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.vipProtocol = Utils.findRequiredViewAsType(source, R.id.vip_protocol, "field 'vipProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayActivity target = this.target;
    // Unbinding twice fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.startPay = null;
    target.timeLast = null;
    target.payView = null;
    target.payPrice = null;
    target.vipProtocol = null;
  }
}
