/*
 * Holds the ButterKnife bindings for MoreBottomFragment. The constructor finds each annotated view
 * by id in the inflated sheet and assigns it to the fragment's fields. On the four clickable views
 * it installs a DebouncingOnClickListener that forwards the tap to onViewClicked. It keeps those
 * four views in its own fields so unbind can remove the listeners. unbind nulls every field and
 * detaches the listeners, and it can run only once.
 */
package com.lorleto.shoutalliance.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class MoreBottomFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private MoreBottomFragment target;

  /**
   * Separate references to the clickable views, so their listeners can still be removed after the
   * target's fields are nulled.
   */
  private View favouriteLayoutView;
  private View wechatShareLayoutView;
  private View wefriendShareLayoutView;
  private View cancelBtnView;

  @UiThread
  public MoreBottomFragment_ViewBinding(final MoreBottomFragment target, View source) {
    this.target = target;

    // Reused temporary for each clickable view, first as a plain View, then cast into the typed
    // field.
    View view;
    target.favouriteIcon = Utils.findRequiredViewAsType(source, R.id.favourite_icon, "field 'favouriteIcon'", ImageView.class);
    target.favouriteText = Utils.findRequiredViewAsType(source, R.id.favourite_text, "field 'favouriteText'", TextView.class);
    // The description names both the field and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.favourite_layout, "field 'favouriteLayout' and method 'onViewClicked'");
    target.favouriteLayout = Utils.castView(view, R.id.favourite_layout, "field 'favouriteLayout'", LinearLayout.class);
    favouriteLayoutView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
    // them, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.wechatShareIcon = Utils.findRequiredViewAsType(source, R.id.wechat_share_icon, "field 'wechatShareIcon'", ImageView.class);
    target.wechatShareText = Utils.findRequiredViewAsType(source, R.id.wechat_share_text, "field 'wechatShareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_share_layout, "field 'wechatShareLayout' and method 'onViewClicked'");
    target.wechatShareLayout = Utils.castView(view, R.id.wechat_share_layout, "field 'wechatShareLayout'", LinearLayout.class);
    wechatShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wefriendShareIcon = Utils.findRequiredViewAsType(source, R.id.wefriend_share_icon, "field 'wefriendShareIcon'", ImageView.class);
    target.wefriendShareText = Utils.findRequiredViewAsType(source, R.id.wefriend_share_text, "field 'wefriendShareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wefriend_share_layout, "field 'wefriendShareLayout' and method 'onViewClicked'");
    target.wefriendShareLayout = Utils.castView(view, R.id.wefriend_share_layout, "field 'wefriendShareLayout'", LinearLayout.class);
    wefriendShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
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
    MoreBottomFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets its null checks, such as the one in updateFavouriteText,
    // see that the views are gone.
    target.favouriteIcon = null;
    target.favouriteText = null;
    target.favouriteLayout = null;
    target.wechatShareIcon = null;
    target.wechatShareText = null;
    target.wechatShareLayout = null;
    target.wefriendShareIcon = null;
    target.wefriendShareText = null;
    target.wefriendShareLayout = null;
    target.cancelBtn = null;

    // Removing the listeners stops the views from holding the fragment through the forwarding
    // closures.
    favouriteLayoutView.setOnClickListener(null);
    favouriteLayoutView = null;
    wechatShareLayoutView.setOnClickListener(null);
    wechatShareLayoutView = null;
    wefriendShareLayoutView.setOnClickListener(null);
    wefriendShareLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
