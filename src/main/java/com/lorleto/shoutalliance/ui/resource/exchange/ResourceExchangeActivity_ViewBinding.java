/*
 * Connects each of ResourceExchangeActivity's sixteen @BindView fields to its view and later
 * releases them. The constructor that takes only the activity searches the window's decor view.
 * The two-argument constructor looks up every id in the given source view, and unbind nulls the
 * same fields so the activity stops holding views.
 */
package com.lorleto.shoutalliance.ui.resource.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class ResourceExchangeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind clears it, using null to detect a
   * second call.
   */
  private ResourceExchangeActivity target;

  @UiThread
  public ResourceExchangeActivity_ViewBinding(ResourceExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceExchangeActivity_ViewBinding(ResourceExchangeActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing id or a view of the wrong class fails with a
    // message pointing at that field.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.sub_title_text, "field 'subTitleText'", TextView.class);
    target.subTitleImage = Utils.findRequiredViewAsType(source, R.id.sub_title_image, "field 'subTitleImage'", ImageView.class);
    // redDot is declared as a plain View, so it is fetched without a class check.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.resourceType = Utils.findRequiredViewAsType(source, R.id.resource_type, "field 'resourceType'", TextView.class);
    target.format = Utils.findRequiredViewAsType(source, R.id.format, "field 'format'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.myScore = Utils.findRequiredViewAsType(source, R.id.my_score, "field 'myScore'", TextView.class);
    target.scoreLessLayout = Utils.findRequiredViewAsType(source, R.id.score_less_layout, "field 'scoreLessLayout'", LinearLayout.class);
    target.needScore = Utils.findRequiredViewAsType(source, R.id.need_score, "field 'needScore'", TextView.class);
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'selectBtn'", ImageView.class);
    target.scoreEnoughLayout = Utils.findRequiredViewAsType(source, R.id.score_enough_layout, "field 'scoreEnoughLayout'", LinearLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceExchangeActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared before the fields, so the
    // binding no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.homeTitle = null;
    target.subTitleText = null;
    target.subTitleImage = null;
    target.redDot = null;
    target.topBar = null;
    target.name = null;
    target.resourceType = null;
    target.format = null;
    target.size = null;
    target.myScore = null;
    target.scoreLessLayout = null;
    target.needScore = null;
    target.selectBtn = null;
    target.scoreEnoughLayout = null;
    target.sureBtn = null;
  }
}
