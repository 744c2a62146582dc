/*
 * Wires the title and content TextView fields of an OfflineScheduleLayout to views found by id,
 * and nulls them again on unbind. The binding holds its target only until unbind, which may run
 * once.
 */
package com.lorleto.shoutalliance.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class OfflineScheduleLayout_ViewBinding implements Unbinder {
  private OfflineScheduleLayout target;

  @UiThread
  public OfflineScheduleLayout_ViewBinding(OfflineScheduleLayout target) {
    this(target, target);
  }

  @UiThread
  public OfflineScheduleLayout_ViewBinding(OfflineScheduleLayout target, View source) {
    this.target = target;

    // Lookups search source rather than target; a missing id or a view of another class makes the
    // lookup fail, and the quoted field name is put into that error.
    target.offlineScheduleTitle = Utils.findRequiredViewAsType(source, R.id.offline_schedule_title, "field 'offlineScheduleTitle'", TextView.class);
    target.offlineScheduleContent = Utils.findRequiredViewAsType(source, R.id.offline_schedule_content, "field 'offlineScheduleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineScheduleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineScheduleTitle = null;
    target.offlineScheduleContent = null;
  }
}
