/*
 * Shows a list of course lessons in a RecyclerView, one row per item. Each row shows a 1-based
 * rank, cover, title, play count, duration, text and praise count. Row taps, the video and audio
 * labels and the more icon each report the row position to an AdapterListener set from outside.
 * The adapter keeps the caller's list and listener as given: the list is read on every count and
 * bind, and the listener is read only at click time.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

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

public class VipDetailListAdapter extends RecyclerView.Adapter<VipDetailListAdapter.ViewHolder> {

    private static final String TAG = VipDetailListAdapter.class.getSimpleName();
    private Activity mActivity;
    /**
     * The caller's list reference is stored as is, so the adapter and its owner share the same
     * items; getItemCount and onBindViewHolder both read it.
     */
    private List<CourseDetailModel.CourseList> mList;

    /**
     * May be null until setAdapterListener is called. Each click handler checks it before calling,
     * so taps before that do nothing.
     */
    private AdapterListener mListener;

    /**
     * Each callback receives the position the row had when it was bound, starting from 0.
     */
    public interface AdapterListener {
        void onItemClick(int position);

        void onMoreClick(int position);

        void onVideoClick(int position);

        void onAudioClick(int position);
    }

    /**
     * Its twelve fields are filled in the constructor by ButterKnife.bind through the matching
     * ViewHolder binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank)
        TextView rank;
        @BindView(R.id.item_course_vip_cover)
        SimpleDraweeView itemCourseVipCover;
        @BindView(R.id.item_course_vip_title)
        TextView itemCourseVipTitle;
        @BindView(R.id.play_times)
        TextView playTimes;
        @BindView(R.id.play_duration)
        TextView playDuration;
        @BindView(R.id.good_detail_play_times_layout)
        LinearLayout goodDetailPlayTimesLayout;
        @BindView(R.id.item_course_vip_user_name)
        TextView itemCourseVipUserName;
        @BindView(R.id.upvote_times)
        TextView upvoteTimes;
        @BindView(R.id.listen_video)
        TextView listenVideo;
        @BindView(R.id.listen_audio)
        TextView listenAudio;
        @BindView(R.id.detail_list_more)
        ImageView detailListMore;
        @BindView(R.id.item_course_vip_watch_times_layout)
        LinearLayout itemCourseVipWatchTimesLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // When this returns, every bound field is non-null; if any id is missing from the row
            // layout, the constructor throws instead.
            ButterKnife.bind(this, itemView);
        }
    }

    public VipDetailListAdapter(Activity activity, List<CourseDetailModel.CourseList> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public VipDetailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_detail_list, parent, false);
        return new VipDetailListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VipDetailListAdapter.ViewHolder holder, final int position) {
        CourseDetailModel.CourseList model = mList.get(position);
        // Evaluated left to right, so the integer addition happens before the string conversion:
        // position 4 shows "5", not "41".
        holder.rank.setText(position + 1 + "");
        holder.itemCourseVipCover.setImageURI(model.photo);
        holder.itemCourseVipTitle.setText(model.title);
        // The raw play count is followed by a fixed suffix label; a play_number of 120 shows "120"
        // and then the suffix.
        holder.playTimes.setText(model.play_number + "次 播放");
        holder.playDuration.setText(model.duration);
        holder.itemCourseVipUserName.setText(model.content);
        holder.upvoteTimes.setText(model.praise_number + "");

        // Each bind installs new listeners, which replace those left on a recycled row, so a click
        // reports the position captured by the latest bind.
        holder.listenVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onVideoClick(position);
                }
            }
        });

        holder.listenAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onAudioClick(position);
                }
            }
        });

        // A tap anywhere on the row outside the child views that have their own listeners goes to
        // onItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onItemClick(position);
                }
            }
        });

        holder.detailListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain null check, with the same effect as the ObjectUtils.nonNull checks in
                // the other handlers.
                if (null != mListener) {
                    mListener.onMoreClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Because the handlers read mListener at click time, a listener set after rows are bound still
     * receives their clicks.
     */
    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }
}
