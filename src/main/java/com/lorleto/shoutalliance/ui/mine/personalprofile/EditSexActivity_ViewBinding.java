/*
 * Binds the sex-editing screen's views to fields of an EditSexActivity and routes clicks on its
 * four clickable views to that activity's onViewClicked. The constructor looks up each view in the
 * given root, casts it, assigns it to the target, and for clickable views installs a debouncing
 * listener. The clickable views are also kept in this object so unbind can later clear the
 * target's fields, detach those listeners and drop the references. unbind may run once per
 * binding; a second call throws.
 */
package com.lorleto.shoutalliance.ui.mine.personalprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class EditSexActivity_ViewBinding implements Unbinder {
  private EditSexActivity target;
  /**
   * These four views are kept here, apart from the target's fields, because unbind nulls the
   * target's fields first and still needs the views to remove their listeners. The indicator and
   * title views get no listener, so they have no slot here.
   */
  private View manLayoutView;
  private View womanLayoutView;
  private View cancelTextView;
  private View sureTextView;

  @UiThread
  public EditSexActivity_ViewBinding(EditSexActivity target) {
    // This constructor searches the whole window's decor view, so the activity's content view must
    // already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSexActivity_ViewBinding(EditSexActivity target, View source) {
    this.target = target;

    target.manIndicator = Utils.findRequiredViewAsType(source, R.id.man_indicator, "field 'manIndicator'", TextView.class);
    // findRequiredView fails when the id is absent from the layout, and its message names both the
    // field and the click method that depend on it.
    View view = Utils.findRequiredView(source, R.id.man_layout, "field 'manLayout' and method 'onViewClicked'");
    target.manLayout = Utils.castView(view, R.id.man_layout, "field 'manLayout'", FrameLayout.class);
    manLayoutView = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.womanIndicator = Utils.findRequiredViewAsType(source, R.id.woman_indicator, "field 'womanIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.woman_layout, "field 'womanLayout' and method 'onViewClicked'");
    target.womanLayout = Utils.castView(view, R.id.woman_layout, "field 'womanLayout'", FrameLayout.class);
    womanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onViewClicked'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_text, "field 'sureText' and method 'onViewClicked'");
    target.sureText = Utils.castView(view, R.id.sure_text, "field 'sureText'", TextView.class);
    sureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSexActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call hits this check and
    // throws instead of running on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manIndicator = null;
    target.manLayout = null;
    target.womanIndicator = null;
    target.womanLayout = null;
    target.cancelText = null;
    target.centerTitle = null;
    target.sureText = null;

    // Removing each listener stops the view from holding an anonymous listener that still points
    // at the activity.
    manLayoutView.setOnClickListener(null);
    manLayoutView = null;
    womanLayoutView.setOnClickListener(null);
    womanLayoutView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    sureTextView.setOnClickListener(null);
    sureTextView = null;
  }
}
