/*
 * Attaches a message row's three text views to a ViewHolder by their ids and detaches them again.
 * Unbinding is allowed only once.
 */
package com.lorleto.shoutalliance.ui.mine.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class MyMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMessageAdapter.ViewHolder target;

  @UiThread
  public MyMessageAdapter$ViewHolder_ViewBinding(MyMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not a TextView. The quoted field name
    // appears in that error.
    target.itemMessageTitle = Utils.findRequiredViewAsType(source, R.id.item_message_title, "field 'itemMessageTitle'", TextView.class);
    target.itemMessageContent = Utils.findRequiredViewAsType(source, R.id.item_message_content, "field 'itemMessageContent'", TextView.class);
    target.itemMessageTime = Utils.findRequiredViewAsType(source, R.id.item_message_time, "field 'itemMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMessageTitle = null;
    target.itemMessageContent = null;
    target.itemMessageTime = null;
  }
}
