/*
 * Fills the fourteen view fields of a SignUpUserView from ids under a source view: eight text
 * views and six FrameLayout tap targets. It nulls them again on unbind. All lookups finish inside
 * the constructor, so SignUpUserView's initListener can attach click handlers right after binding.
 * The target reference is kept only until the single permitted unbind.
 */
package com.lorleto.shoutalliance.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class SignUpUserView_ViewBinding implements Unbinder {
  private SignUpUserView target;

  @UiThread
  public SignUpUserView_ViewBinding(SignUpUserView target) {
    this(target, target);
  }

  @UiThread
  public SignUpUserView_ViewBinding(SignUpUserView target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, makes the lookup fail with
    // the quoted field name in the message, so the layout must hold all fourteen ids.
    target.itemSignUpPosition = Utils.findRequiredViewAsType(source, R.id.item_sign_up_position, "field 'itemSignUpPosition'", TextView.class);
    target.itemSignUpPrice = Utils.findRequiredViewAsType(source, R.id.item_sign_up_price, "field 'itemSignUpPrice'", TextView.class);
    target.itemSignUpPhone = Utils.findRequiredViewAsType(source, R.id.item_sign_up_phone, "field 'itemSignUpPhone'", TextView.class);
    target.itemSignUpName = Utils.findRequiredViewAsType(source, R.id.item_sign_up_name, "field 'itemSignUpName'", TextView.class);
    target.itemSignUpSex = Utils.findRequiredViewAsType(source, R.id.item_sign_up_sex, "field 'itemSignUpSex'", TextView.class);
    target.itemSignUpBrand = Utils.findRequiredViewAsType(source, R.id.item_sign_up_brand, "field 'itemSignUpBrand'", TextView.class);
    target.itemSignUpArea = Utils.findRequiredViewAsType(source, R.id.item_sign_up_area, "field 'itemSignUpArea'", TextView.class);
    target.itemSignUpJob = Utils.findRequiredViewAsType(source, R.id.item_sign_up_job, "field 'itemSignUpJob'", TextView.class);
    // The row containers are looked up as FrameLayout, so changing their type in the layout breaks
    // binding, even though the click wiring only needs a View.
    target.itemSignUpPhoneLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_up_phone_layout, "field 'itemSignUpPhoneLayout'", FrameLayout.class);
    target.itemSignUpNameLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_up_name_layout, "field 'itemSignUpNameLayout'", FrameLayout.class);
    target.itemSignUpSexLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_up_sex_layout, "field 'itemSignUpSexLayout'", FrameLayout.class);
    target.itemSignUpBrandLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_up_brand_layout, "field 'itemSignUpBrandLayout'", FrameLayout.class);
    target.itemSignUpAreaLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_up_area_layout, "field 'itemSignUpAreaLayout'", FrameLayout.class);
    target.itemSignUpJobLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_up_job_layout, "field 'itemSignUpJobLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target before the fields are nulled makes a second unbind throw
    // IllegalStateException rather than repeat.
    SignUpUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSignUpPosition = null;
    target.itemSignUpPrice = null;
    target.itemSignUpPhone = null;
    target.itemSignUpName = null;
    target.itemSignUpSex = null;
    target.itemSignUpBrand = null;
    target.itemSignUpArea = null;
    target.itemSignUpJob = null;
    // After this, any SignUpUserView getter, setter, click handler or isInfoSucceed call
    // dereferences null.
    target.itemSignUpPhoneLayout = null;
    target.itemSignUpNameLayout = null;
    target.itemSignUpSexLayout = null;
    target.itemSignUpBrandLayout = null;
    target.itemSignUpAreaLayout = null;
    target.itemSignUpJobLayout = null;
  }
}
