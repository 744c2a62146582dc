/*
 * Fills the twelve view fields of a PayView from ids found under a source view and nulls them
 * again on unbind. PayView's constructor relies on these fields being set before it selects the
 * default method and attaches listeners. The binding holds its target only until unbind, after
 * which a second unbind throws.
 */
package com.lorleto.shoutalliance.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class PayView_ViewBinding implements Unbinder {
  private PayView target;

  @UiThread
  public PayView_ViewBinding(PayView target) {
    this(target, target);
  }

  @UiThread
  public PayView_ViewBinding(PayView target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from source or the view is
    // not of the given class, so the layout must contain all twelve ids.
    target.wechatPayIcon = Utils.findRequiredViewAsType(source, R.id.wechat_pay_icon, "field 'wechatPayIcon'", ImageView.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", LinearLayout.class);
    target.aliPayIcon = Utils.findRequiredViewAsType(source, R.id.ali_pay_icon, "field 'aliPayIcon'", ImageView.class);
    target.aliLayout = Utils.findRequiredViewAsType(source, R.id.ali_layout, "field 'aliLayout'", LinearLayout.class);
    target.scorePayIcon = Utils.findRequiredViewAsType(source, R.id.score_pay_icon, "field 'scorePayIcon'", ImageView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'scoreLayout'", LinearLayout.class);
    target.scoreLessLayout = Utils.findRequiredViewAsType(source, R.id.score_less_layout, "field 'scoreLessLayout'", LinearLayout.class);
    target.scoreEnoughLayout = Utils.findRequiredViewAsType(source, R.id.score_enough_layout, "field 'scoreEnoughLayout'", LinearLayout.class);
    target.needScore = Utils.findRequiredViewAsType(source, R.id.need_score, "field 'needScore'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
    target.wechatPrice = Utils.findRequiredViewAsType(source, R.id.wechat_price, "field 'wechatPrice'", TextView.class);
    target.aliPrice = Utils.findRequiredViewAsType(source, R.id.ali_price, "field 'aliPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target first makes a repeated unbind throw IllegalStateException instead
    // of nulling fields twice.
    PayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any PayView select method, click handler or setter that touches these fields
    // dereferences null.
    target.wechatPayIcon = null;
    target.wechatLayout = null;
    target.aliPayIcon = null;
    target.aliLayout = null;
    target.scorePayIcon = null;
    target.scoreLayout = null;
    target.scoreLessLayout = null;
    target.scoreEnoughLayout = null;
    target.needScore = null;
    target.payLayout = null;
    target.wechatPrice = null;
    target.aliPrice = null;
  }
}
