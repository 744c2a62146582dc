/*
 * Shows course entries as ranked rows and passes taps on to an optional listener. Each row
 * displays a 1-based rank, cover, title, play count, duration, text and upvote count from one list
 * element. The list is stored by reference, not copied, so whoever changes it must notify the
 * adapter; getItemCount reads its size on each call. Taps on a whole row or on its more icon
 * report the bound position through the listener set with setAdapterListener, and taps before a
 * listener is set do nothing.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.List;

public class GoodCourseListAdapter extends RecyclerView.Adapter<GoodCourseListAdapter.ViewHolder> {

    /**
     * Callback for row taps; both methods receive the adapter position captured when the row was
     * last bound.
     */
    public interface AdapterListener {
        void onItemClick(int position);
        void onMoreClick(int position);
    }

    private Activity mActivity;
    private static final String TAG = GoodCourseListAdapter.class.getSimpleName();
    /**
     * Shared with the adapter's creator and must not be null, since getItemCount calls size on it.
     */
    private List<CourseDetailModel.CourseList> mList;
    private AdapterListener mListener;

    public GoodCourseListAdapter(Activity activity, List<CourseDetailModel.CourseList> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_good_course_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final CourseDetailModel.CourseList model = mList.get(position);
        // Rank is position plus one, evaluated left to right before the empty string is appended,
        // e.g. position 0 shows "1".
        holder.rank.setText(position + 1  +"");
        holder.itemCourseVipCover.setImageURI(model.photo);
        holder.itemCourseVipTitle.setText(model.title);
        // The count gets a plays suffix, e.g. 120 shows as "120次 播放".
        holder.goodDetailPlayTimes.setText(model.play_number + "次 播放");
        holder.goodDetailPlayDuration.setText(model.duration);
        holder.itemCourseVipUserName.setText(model.content);
        // Appending an empty string is needed, since passing a bare int would make setText treat
        // it as a string resource id.
        holder.goodDetailUpvoteTimes.setText(model.praise_number + "");

        // Listeners are replaced on every bind, so a recycled row reports the position of the item
        // it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击item的事件
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onItemClick(position);
                }
            }
        });

        holder.courseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMoreClick(position);
                }
            }
        });



    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank)
        TextView rank;
        @BindView(R.id.item_course_vip_cover)
        SimpleDraweeView itemCourseVipCover;
        @BindView(R.id.item_course_vip_title)
        TextView itemCourseVipTitle;
        @BindView(R.id.good_detail_play_times)
        TextView goodDetailPlayTimes;
        @BindView(R.id.good_detail_play_duration)
        TextView goodDetailPlayDuration;
        @BindView(R.id.good_detail_play_times_layout)
        LinearLayout goodDetailPlayTimesLayout;
        @BindView(R.id.item_course_vip_user_name)
        TextView itemCourseVipUserName;
        @BindView(R.id.good_detail_upvote_times)
        TextView goodDetailUpvoteTimes;
        @BindView(R.id.item_course_vip_watch_times_layout)
        LinearLayout itemCourseVipWatchTimesLayout;
        @BindView(R.id.course_more)
        ImageView courseMore;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching view binding, so they are all set
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
