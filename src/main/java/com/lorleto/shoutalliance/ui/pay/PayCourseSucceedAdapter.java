/*
 * Feeds recommended courses to a list on the success page, one layout per row showing the cover,
 * the title and a formatted play count. Clicks are forwarded through AdapterListener, so the
 * hosting page decides what opening a course means.
 */
package com.lorleto.shoutalliance.ui.pay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.RecommendCourseModel;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 支付或兑换成功页的推荐课程：封面、标题与播放次数，点击交给页面处理。
 */
public class PayCourseSucceedAdapter extends RecyclerView.Adapter<PayCourseSucceedAdapter.ViewHolder> {
    private List<RecommendCourseModel> mList;
    private AdapterListener mListener;

    public PayCourseSucceedAdapter(List<RecommendCourseModel> list) {
        this.mList = list;
    }

    /**
     * Optional; with no listener set, row clicks do nothing.
     */
    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    public interface AdapterListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_course_succeed, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RecommendCourseModel model = mList.get(position);
        holder.itemRecommendCover.setImageURI(model.photo);
        holder.itemRecommendTitle.setText(model.title);
        // The play count is inserted into the R.string.play_number format string, read through the
        // row's context, so the surrounding wording lives in resources.
        holder.itemRecommendPlayNumber.setText(holder.itemView.getContext().getString(R.string.play_number, model.play_number));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at click time instead of using the bound
                    // position, so it reflects any inserts or removals since binding; it returns
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row per model, with no header or footer.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recommend_cover)
        SimpleDraweeView itemRecommendCover;
        @BindView(R.id.item_recommend_title)
        TextView itemRecommendTitle;
        @BindView(R.id.item_recommend_play_number)
        TextView itemRecommendPlayNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
