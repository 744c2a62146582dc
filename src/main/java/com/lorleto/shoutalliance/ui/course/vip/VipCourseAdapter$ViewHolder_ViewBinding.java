/*
 * Wires the views of one VIP course row to the holder's fields: the constructor looks each view up
 * by id in the inflated row and stores it, and unbind clears every field again. It is reached
 * through ButterKnife.bind, which the holder calls only for item rows, so footer and empty rows
 * never get a binding.
 */
package com.lorleto.shoutalliance.ui.course.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;

public class VipCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
     */
    private VipCourseAdapter.ViewHolder target;

    @UiThread
    public VipCourseAdapter$ViewHolder_ViewBinding(VipCourseAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is absent from source or
        // the view is not of the given class, so the item layout must contain all eight ids.
        target.itemCourseVipCover = Utils.findRequiredViewAsType(source, R.id.item_course_vip_cover, "field 'itemCourseVipCover'", SimpleDraweeView.class);
        target.itemCourseVipTitle = Utils.findRequiredViewAsType(source, R.id.item_course_vip_title, "field 'itemCourseVipTitle'", TextView.class);
        target.itemCourseVipDescription = Utils.findRequiredViewAsType(source, R.id.item_course_vip_description, "field 'itemCourseVipDescription'", TextView.class);
        target.itemCourseVipUserName = Utils.findRequiredViewAsType(source, R.id.item_course_vip_user_name, "field 'itemCourseVipUserName'", TextView.class);
        target.itemCourseVipWatchTimes = Utils.findRequiredViewAsType(source, R.id.item_course_vip_watch_times, "field 'itemCourseVipWatchTimes'", TextView.class);
        target.itemCourseVipTimeLast = Utils.findRequiredViewAsType(source, R.id.item_course_vip_time_last, "field 'itemCourseVipTimeLast'", TextView.class);
        target.itemCourseVipMore = Utils.findRequiredViewAsType(source, R.id.item_course_vip_more, "field 'itemCourseVipMore'", ImageView.class);
        target.itemCourseVipWatchTimesLayout = Utils.findRequiredViewAsType(source, R.id.item_course_vip_watch_times_layout, "field 'itemCourseVipWatchTimesLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCourseAdapter.ViewHolder target = this.target;
        // A repeated call throws instead of doing nothing, because target was already cleared by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.itemCourseVipCover = null;
        target.itemCourseVipTitle = null;
        target.itemCourseVipDescription = null;
        target.itemCourseVipUserName = null;
        target.itemCourseVipWatchTimes = null;
        target.itemCourseVipTimeLast = null;
        target.itemCourseVipMore = null;
        target.itemCourseVipWatchTimesLayout = null;
    }
}
