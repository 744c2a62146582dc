/*
 * Lists the lessons of a course parsed from a JSON argument and lets the user open or share a
 * lesson. Tapping a row opens the lesson screen with the whole list as JSON, but only when the
 * course is marked as bought. Tapping a row's more icon shows a bottom sheet; its share choices
 * fetch the lesson cover through the Fresco image pipeline and pass it to a web-page share. The
 * share result arrives later as an EventBus event on the main thread. If the share was started
 * here, the fragment then reports it to the server using the id it stored when the share began, so
 * hasShare and mCurrentShareId link the share start to that event.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodDetailListFragment extends BaseFragment {
    private static final String TAG = "GoodDetailListFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private static final String MODEL_PARAM1 = "model_param";
    private String mModelParam;

    private CourseDetailModel model;
    private GoodCourseListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Owned by this fragment and given to the adapter by reference, so the rows and the click
     * handlers read the same elements.
     */
    private List<CourseDetailModel.CourseList> mList = new ArrayList<>();
    /**
     * Set at the start of each share and read when the result event arrives; a newer share
     * overwrites it.
     */
    private int mCurrentShareId; // 当前分享的课程id
    /**
     * True from a share choice until the next share result event, so onMessage reports only shares
     * begun from this screen.
     */
    private boolean hasShare = false;
    private boolean mIsFavourite;  // 是否已经是收藏

    public static GoodDetailListFragment newInstance(String modelParam) {
        GoodDetailListFragment fragment = new GoodDetailListFragment();
        Bundle args = new Bundle();
        args.putString(MODEL_PARAM1, modelParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mModelParam = getArguments().getString(MODEL_PARAM1);
            // Gson gives a null model for a null string; initData reads model without a check, so
            // a course must be passed in.
            model = new Gson().fromJson(mModelParam, CourseDetailModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_good_detail_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration follows the view's lifetime, so share results are received only while the
        // list exists; it must pair with the unregister in onDestroyView, because registering the
        // same object twice throws.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /** 初始化列表数据 **/
    @Override
    protected void initData() {
        // Appends the course's lessons to the adapter's list; running initData again would add
        // them a second time.
        mList.addAll(model.course_list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new GoodCourseListAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setAdapterListener(new GoodCourseListAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                final CourseDetailModel.CourseList courseList = mList.get(position);

                // 如果用户购买了 跳转到课程学习页  如果没买 提示购买
                if (model.is_buy == 1) {
                    Intent intent = new Intent(getActivity(), GoodLittleCourseActivity.class);
                    intent.putExtra("id", courseList.id);
                    intent.putExtra("type", 1);
                    // Copies mList element by element into a new list sent as JSON, e.g. three
                    // lessons become a three-element array, so the lesson screen gets the full
                    // list along with the chosen id and type 1.
                    List<CourseDetailModel.CourseList> tempList = new ArrayList<>();
                    for(int i = 0;i < mList.size();i++) {
                        tempList.add(mList.get(i));
                    }
                    intent.putExtra("json_list", new Gson().toJson(tempList));
                    startActivity(intent);
                }else {
                    ToastUtils.showTextToast("购买后才可以学习");
                }
            }

            @Override
            public void onMoreClick(final int position) {

                // Looked up when the icon is tapped, so the share uses the element at that
                // position at tap time.
                final CourseDetailModel.CourseList courseList = mList.get(position);

                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // Set before sharing so that the result event that follows is counted as
                        // this screen's share.
                        hasShare = true;
                        // WeChat shares to a chat (isTimeline false), friend to Moments (true).
                        getFrescoCacheBitmap(courseList.id, courseList.title, courseList.content, Uri.parse(courseList.photo), false);
                    }

                    @Override
                    public void onFriend() {
                        hasShare = true;
                        // Same share as onWechat, except that the last argument is true.
                        getFrescoCacheBitmap(courseList.id, courseList.title, courseList.content, Uri.parse(courseList.photo), true);
                    }

                    @Override
                    public void onCancel() {
                        hasShare = true;  // 点击取消默认当成分享了
                    }
                });
                // Shown through the fragment manager, so the sheet is managed by that manager
                // rather than by this list.
                fragment.show(getFragmentManager(), "share_bottom_fragment");
            }
        });

    }

    @Override
    protected void initListener() {

    }



    /** 分享 **/
    public void getFrescoCacheBitmap(int id, final String title, final String content, Uri uri, boolean isTimeline) {
        //根据图片的url 进行网络请求获取Bitmap
        mCurrentShareId = id;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Fetches and decodes the cover with the activity as caller context; the result goes to
        // the subscriber below.
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, getActivity());

        // CallerThreadExecutor runs the callback on whichever thread delivers the result, which is
        // why the share call is posted to the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // A detached fragment has no activity, so in that case the share is dropped
                // instead of calling into a missing activity.
                if (getActivity() != null) {
                    // 防止分享时bitmap出现空情况下微信分享失败
                    final Bitmap finalBitmap = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The link is built from the lesson id with type 1; title, content and
                            // the bitmap fill in the share card.
                            WechatUtils.shareWeb(getActivity(), ShareHelper.getCourseShareUrl(id, 1), title, content, finalBitmap, isTimeline);
                        }
                    });
                }
            }

            // A failed image fetch ends the share here without any message to the user.
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 微信分享消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        // Only a successful share started by this fragment leads to a server report. hasShare is
        // reset first, so a repeated event reports the share at most once; a failed or cancelled
        // result just clears the flag.
        if (event.isShare) {
            if (hasShare) {
                hasShare = false;
                // 进行分享回调代码
                courseShareRequest();
            }
        } else {
            hasShare = false;
        }
    }

    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        // Sends the stored lesson id with type 1; the reply body is not used.
        Api.getInstance().getCourseShare(mCurrentShareId, 1, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }


}
