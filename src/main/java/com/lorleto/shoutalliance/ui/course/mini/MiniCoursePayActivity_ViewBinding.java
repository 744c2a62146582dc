/*
 * Binds MiniCoursePayActivity's view fields to the views with matching ids and clears them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root. unbind nulls every field once and throws if it is called a second
 * time.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.PayView;

public class MiniCoursePayActivity_ViewBinding implements Unbinder {
  private MiniCoursePayActivity target;

  @UiThread
  public MiniCoursePayActivity_ViewBinding(MiniCoursePayActivity target) {
    // The decor view holds the content only after setContentView, which is why onCreate binds
    // after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniCoursePayActivity_ViewBinding(MiniCoursePayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.miniCoursePayName = Utils.findRequiredViewAsType(source, R.id.mini_course_pay_name, "field 'miniCoursePayName'", TextView.class);
    target.miniCoursePayType = Utils.findRequiredViewAsType(source, R.id.mini_course_pay_type, "field 'miniCoursePayType'", TextView.class);
    target.miniCoursePayTimeLast = Utils.findRequiredViewAsType(source, R.id.mini_course_pay_time_last, "field 'miniCoursePayTimeLast'", TextView.class);
    target.rmbSymbol = Utils.findRequiredViewAsType(source, R.id.rmb_symbol, "field 'rmbSymbol'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.scoreSymbol = Utils.findRequiredViewAsType(source, R.id.score_symbol, "field 'scoreSymbol'", TextView.class);
    target.startPay = Utils.findRequiredViewAsType(source, R.id.start_pay, "field 'startPay'", LinearLayout.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.pay_view, "field 'payView'", PayView.class);
    target.vipProtocol = Utils.findRequiredViewAsType(source, R.id.vip_protocol, "field 'vipProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniCoursePayActivity target = this.target;
    // The target field doubles as the bound flag: it is nulled below, so a second unbind call
    // fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miniCoursePayName = null;
    target.miniCoursePayType = null;
    target.miniCoursePayTimeLast = null;
    target.rmbSymbol = null;
    target.payPrice = null;
    target.scoreSymbol = null;
    target.startPay = null;
    target.payView = null;
    target.vipProtocol = null;
  }
}
