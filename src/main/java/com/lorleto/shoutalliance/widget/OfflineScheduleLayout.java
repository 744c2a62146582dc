/*
 * Renders one entry of an offline event schedule as a title and a content line. The constructor
 * inflates the item layout into this LinearLayout and binds both TextViews, and setContent fills
 * them.
 */
package com.lorleto.shoutalliance.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;

/**
 * <p>类描述：线下活动日程</p>
 */
public class OfflineScheduleLayout extends LinearLayout {
    @BindView(R.id.offline_schedule_title)
    TextView offlineScheduleTitle;
    @BindView(R.id.offline_schedule_content)
    TextView offlineScheduleContent;
    /**
     * Only a Context constructor exists, so instances are created in code; XML inflation needs the
     * (Context, AttributeSet) form.
     */
    public OfflineScheduleLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the item views as children before ButterKnife binds
        // them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_offline_schedule, this);
        ButterKnife.bind(this, view);
    }

    /**
     * <br> 功  能：设置日程内容
     * <br> 类  名：OfflineScheduleLayout
     * <br> 参  数：@param title: 标题
     * <br> 参  数：@param content: 内容
     */
    public void setContent(String title, String content) {
        // Sets both texts each time, so calling it again replaces the earlier values.
        offlineScheduleTitle.setText(title);
        offlineScheduleContent.setText(content);
    }
}
