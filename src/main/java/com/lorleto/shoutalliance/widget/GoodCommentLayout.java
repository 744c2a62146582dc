/*
 * Builds the comment section of a detail screen. The constructor inflates a fixed layout into this
 * LinearLayout and binds the title and the comment container. addComments then inflates one item
 * row per BaseCommentModel and appends it to that container. removeAllComments clears every child
 * of the container except the one at index 0, so the same instance can be refilled.
 */
package com.lorleto.shoutalliance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.base.BaseCommentModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.List;

/**
 * <p>类描述：vip详情页中设置评论内容布局</p>
 */
public class GoodCommentLayout extends LinearLayout {

    /**
     * Title view; addComments makes it visible only when it receives at least one comment.
     */
    @BindView(R.id.view_good_comment_title)
    TextView viewGoodCommentTitle;
    /**
     * Container that each inflated comment row is appended to.
     */
    @BindView(R.id.view_good_comment_layout)
    LinearLayout viewGoodCommentLayout;

    /**
     * Passes a null AttributeSet so both constructors share one setup path through init.
     */
    public GoodCommentLayout(Context context) {
        this(context, null);
    }

    public GoodCommentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates with this view as root, which attaches the layout's views as children of this
     * layout before ButterKnife looks them up by id.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_good_comment, this);
        ButterKnife.bind(this, view);
    }

    /**
     * <br> 功  能：添加评论列表
     * <br> 类  名：GoodCommentLayout
     */
    public void addComments(List<BaseCommentModel> list) {
        // A null or empty list returns before touching the title, so its visibility stays as the
        // layout set it.
        if (ObjectUtils.isNull(list) || list.isEmpty()) {
            return;
        }
        viewGoodCommentTitle.setVisibility(VISIBLE);
        for (BaseCommentModel model : list) {
            // Inflating with a null parent means the row's root layout attributes are not applied;
            // addView later gives it the container's default layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_detail_comment, null);
            SimpleDraweeView vipDetailCommentIcon = view.findViewById(R.id.vip_detail_comment_icon);
            TextView vipDetailCommentName = view.findViewById(R.id.vip_detail_comment_name);
            ImageView vipDetailCommentUpvote = view.findViewById(R.id.vip_detail_comment_upvote);
            TextView vipDetailCommentUpvoteTimes = view.findViewById(R.id.vip_detail_comment_upvote_times);
            TextView vipDetailCommentContent = view.findViewById(R.id.vip_detail_comment_content);
            TextView vipDetailCommentTime = view.findViewById(R.id.vip_detail_comment_time);
            vipDetailCommentIcon.setImageURI(model.photo);
            vipDetailCommentName.setText(model.nickname);
            vipDetailCommentContent.setText(model.content);
            vipDetailCommentTime.setText(model.create_time);
            // The count is shown only when positive, e.g. 3 shows "3", while 0 hides the count
            // view entirely.
            if (model.praise_number > 0) {
                vipDetailCommentUpvoteTimes.setVisibility(VISIBLE);
                vipDetailCommentUpvoteTimes.setText(String.valueOf(model.praise_number));
            } else {
                vipDetailCommentUpvoteTimes.setVisibility(GONE);
            }
            // Rows are appended after any existing children, so calling addComments twice without
            // removeAllComments shows both lists.
            viewGoodCommentLayout.addView(view);
        }
    }

    /**
     * Walks from the last index down to 1, so removals never shift an index still to be visited.
     * With 4 children it removes 3, 2 and 1; with 0 or 1 children the loop does nothing.
     */
    public void removeAllComments() {
        int count = viewGoodCommentLayout.getChildCount();
        // 保留第一个子View（标题），从后往前移除评论
        for (int i = count - 1; i >= 1; i--) {
            viewGoodCommentLayout.removeView(viewGoodCommentLayout.getChildAt(i));
        }
    }
}
