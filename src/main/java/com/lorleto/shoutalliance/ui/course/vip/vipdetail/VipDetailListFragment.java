/*
 * Shows the lessons of one course in a list and handles taps on them according to membership and
 * sharing. The course arrives as a JSON string in the fragment arguments and is parsed in
 * onCreate. Later, initData copies its lessons into mList and wires VipDetailListAdapter to the
 * bound RecyclerView. Members who tap a row, video or audio are sent to a lesson or play screen;
 * anyone else gets the VIP dialog. The more icon opens a share sheet that loads the lesson cover
 * through Fresco and passes it to WechatUtils.shareWeb. The fields hasShare and mCurrentShareId
 * link each share choice to the next WechatShareEvent posted through EventBus, which triggers a
 * share report to the Api.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.event.WechatShareEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.ui.course.VipDialogFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipDetailListFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the course JSON that onCreate parses.
     */
    private static final String MODEL_PARAM1 = "model_param";
    private static final String TAG = "GoodDetailListFragment";


    private String mModelParam;

    private boolean mIsFavourite;

    /**
     * The list handed to the adapter. It is filled once in initData from the parsed course, and
     * the same instance is serialized into the intents.
     */
    private List<CourseDetailModel.CourseList> mList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VipDetailListAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in onCreateView and released in onDestroyView. It must be non-null there, so
     * onDestroyView relies on onCreateView having run.
     */
    Unbinder unbinder;

    /**
     * Parsed course; stays null when the fragment was created without arguments.
     */
    private CourseDetailModel model;

    public VipDetailListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment VipDetailListFragment.
     */
    public static VipDetailListFragment newInstance(String param1) {
        VipDetailListFragment fragment = new VipDetailListFragment();
        Bundle args = new Bundle();
        // Storing the JSON in arguments instead of a field means the platform restores it when it
        // recreates the fragment, and onCreate parses it again.
        args.putString(MODEL_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mModelParam = getArguments().getString(MODEL_PARAM1);
            // Every later use of model (initData and the click handlers) assumes this parse
            // produced a non-null object.
            model = new Gson().fromJson(mModelParam, CourseDetailModel.class);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_good_detail_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so share events are received only
        // while the view exists. The pairing matters because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView field so the destroyed view hierarchy is not held by the
        // fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Precondition: model must be parsed and recyclerView already bound, so this must run
        // after onCreate and onCreateView.
        mList.addAll(model.course_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new VipDetailListAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        // Setting the listener after setAdapter is fine because the adapter reads it only when a
        // click happens.
        mAdapter.setAdapterListener(new VipDetailListAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                // Members open the lesson screen; others get the VIP prompt.
                if (model.is_member == 1) {
                    Intent intent = new Intent(getActivity(), VipLittleCourseActivity.class);
                    // Passes the tapped lesson's id together with the whole list serialized as
                    // JSON under json_list.
                    intent.putExtra("id", mList.get(position).id);
                    intent.putExtra("json_list", new Gson().toJson(mList));
                    startActivity(intent);
                } else {
                    VipDialogFragment.newInstance().show(getFragmentManager(), "vip");
                }
            }

            @Override
            public void onMoreClick(int position) {

                final CourseDetailModel.CourseList courseList = mList.get(position);

                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // Each share choice sets hasShare before the image loads. onMessage uses
                        // this flag so that one share result sends one report.
                        hasShare = true;
                        getFrescoCacheBitmap(courseList.id, courseList.title, courseList.content, Uri.parse(courseList.photo), false);
                    }

                    @Override
                    public void onFriend() {
                        hasShare = true;
                        // The only difference from onWechat is isTimeline: true here, false there.
                        getFrescoCacheBitmap(courseList.id, courseList.title, courseList.content, Uri.parse(courseList.photo), true);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel sets the flag too, so a later share event with isShare true still
                        // sends a report for mCurrentShareId.
                        hasShare = true;
                    }
                });
                fragment.show(getFragmentManager(), "share_bottom_fragment");
            }

            @Override
            public void onVideoClick(int position) {

                final CourseDetailModel.CourseList courseList = mList.get(position);

                // Video and audio build the same intent except for the media extra: 1 here, 0 in
                // onAudioClick. type is 1 in both.
                if (model.is_member == 1) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("id", courseList.id);
                    intent.putExtra("type", 1);
                    intent.putExtra("media", 1);
                    intent.putExtra("json_list", new Gson().toJson(mList));
                    startActivity(intent);
                } else {
                    VipDialogFragment fragment = VipDialogFragment.newInstance();
                    fragment.show(getFragmentManager(), "vip");
                }
            }

            @Override
            public void onAudioClick(int position) {
                final CourseDetailModel.CourseList courseList = mList.get(position);

                if (model.is_member == 1) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("id", courseList.id);
                    intent.putExtra("type", 1);
                    intent.putExtra("media", 0);
                    intent.putExtra("json_list", new Gson().toJson(mList));
                    startActivity(intent);
                } else {
                    VipDialogFragment fragment = VipDialogFragment.newInstance();
                    fragment.show(getFragmentManager(), "vip");
                }

            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Id of the lesson whose share started most recently. courseShareRequest reads it when the
     * share event arrives, so a newer share replaces an older pending one.
     */
    private int mCurrentShareId;

    /**
     * Records the id, asks the Fresco pipeline for the decoded cover at uri and, once a bitmap is
     * delivered, passes it with the title and content to WechatUtils.shareWeb on the UI thread.
     */
    public void getFrescoCacheBitmap(final int id, final String title, final String content, Uri uri, final boolean isTimeline) {
        mCurrentShareId = id;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The fragment's activity is passed as the caller context of the request.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // The fragment may have been detached before the image arrived; in that case
                // nothing is shared.
                if (getActivity() != null) {
                    // Fall back to the app icon when the cover could not be decoded; otherwise a
                    // copy, since the pipeline may release bitmap once this callback returns.
                    final Bitmap finalBitmap = (bitmap == null) ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) : bitmap.copy(Bitmap.Config.ARGB_8888, false);

                    // With CallerThreadExecutor, the callback runs on whichever thread delivered
                    // the result, which may not be the main thread, so the share call is posted to
                    // the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The share link comes from ShareHelper using the lesson id and the
                            // constant 1, the same constant courseShareRequest sends to the Api.
                            WechatUtils.shareWeb(getActivity(), ShareHelper.getCourseShareUrl(id, 1), title, content, finalBitmap, isTimeline);
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * True from a share choice in the sheet until the next WechatShareEvent clears it.
     */
    private boolean hasShare = false;

    /**
     * With ThreadMode.MAIN, this runs on the main thread, the same thread as the click handlers
     * that set hasShare.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        // Worked case: onWechat sets hasShare to true; an event with isShare true clears it and
        // sends one report. A second such event then finds it false and sends nothing. An event
        // with isShare false only clears the flag.
        if (event.isShare) {
            if (hasShare) {
                hasShare = false;
                courseShareRequest();
            }
        } else {
            hasShare = false;
        }
    }

    /**
     * Reports a share of mCurrentShareId with the constant 1. The response string is not used.
     */
    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        Api.getInstance().getCourseShare(mCurrentShareId, 1, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }


}
