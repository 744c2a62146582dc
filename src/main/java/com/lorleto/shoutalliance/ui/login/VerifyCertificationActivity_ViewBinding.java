/*
 * Connects VerifyCertificationActivity's bound fields and its click method to the layout. The
 * constructor finds each view by id, stores it in the activity's field, and gives both buttons
 * listeners that call onViewClicked. unbind undoes this by clearing the fields and the listeners.
 * It works once: a second call finds target null and throws.
 */
package com.lorleto.shoutalliance.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class VerifyCertificationActivity_ViewBinding implements Unbinder {
  private VerifyCertificationActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are set to null.
   */
  private View getVerifyCodeView;

  private View nextBtnView;

  @UiThread
  public VerifyCertificationActivity_ViewBinding(VerifyCertificationActivity target) {
    // Uses the window's decor view as the root of the search, so views anywhere in the activity's
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCertificationActivity_ViewBinding(final VerifyCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type;
    // the description string names the field in that error.
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    // Each button is looked up once as a View, cast for the activity's field, and kept for the
    // listener.
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'getVerifyCode' and method 'onViewClicked'");
    target.getVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'getVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share one handler; onViewClicked tells them apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCertificationActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no = null;
    target.psw = null;
    target.getVerifyCode = null;
    target.nextBtn = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
