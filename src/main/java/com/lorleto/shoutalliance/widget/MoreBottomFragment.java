/*
 * Shows a bottom sheet for one course, article or resource with favourite, two WeChat share
 * targets and cancel. newInstance packs the item into arguments. onCreate reads them back and
 * builds the share URL from the category. A favourite tap checks login, calls the category's
 * endpoint, flips the local flag and reports it to the listener. A share tap loads the image
 * through Fresco and hands a bitmap copy to WechatUtils. A WechatShareEvent received between
 * onCreateView and onDestroyView, when the EventBus registration is active, then reports the share
 * to the server.
 */
package com.lorleto.shoutalliance.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.event.WechatShareEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreBottomFragment extends BottomSheetDialogFragment {

    private static final String TITLE_PARAM = "title_param";
    private static final String CONTENT_PARAM = "content_param";
    private static final String IMAGE_URL_PARAM = "image_url_param";
    private static final String ID_PARAM = "id_param";
    private static final String TYPE_PARAM = "type_param";
    private static final String POSITION_PARAM = "position_param";
    private static final String FAVOURITE_PARAM = "favourite_param";
    private static final String UPVOTE_TIMES_PARAM = "upvote_times_param";
    private static final String TAG = "MoreBottomFragment";

    // 分类
    public static final int WHOLE_COURSE = 0;
    public static final int SINGLE_COURSE = 1;
    public static final int WHOLE_ARTICLE = 2;
    public static final int WHOLE_RESOURCE = 3;

    /**
     * List position of the item in the host, only passed back through the listener.
     */
    private int mPosition;
    private int mId;
    /**
     * Category, one of the four constants above; it picks the share URL, the favourite endpoint
     * and the share report. WHOLE_RESOURCE gets a URL but no favourite or report call.
     */
    private int mCid;
    /**
     * Local favourite state; each successful server reply flips it, and the reply body is never
     * read.
     */
    private boolean mIsFavourite;
    /**
     * Read with a "" default, so a missing image argument takes the no-thumbnail share path.
     */
    private String mImageUrl;
    private String mContent;
    private String mTitle;
    private String mUrl;

    @BindView(R.id.favourite_icon)
    ImageView favouriteIcon;
    @BindView(R.id.favourite_text)
    TextView favouriteText;
    @BindView(R.id.favourite_layout)
    LinearLayout favouriteLayout;
    @BindView(R.id.wechat_share_icon)
    ImageView wechatShareIcon;
    @BindView(R.id.wechat_share_text)
    TextView wechatShareText;
    @BindView(R.id.wechat_share_layout)
    LinearLayout wechatShareLayout;
    @BindView(R.id.wefriend_share_icon)
    ImageView wefriendShareIcon;
    @BindView(R.id.wefriend_share_text)
    TextView wefriendShareText;
    @BindView(R.id.wefriend_share_layout)
    LinearLayout wefriendShareLayout;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    /**
     * Optional host callback; every use checks it for null, and it lives only in this instance,
     * not in the arguments.
     */
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;

    /**
     * The category is stored under TYPE_PARAM and read back into mCid in onCreate.
     */
    public static MoreBottomFragment newInstance(int position, int id, int cid, boolean is_favourite, String title, String content, String image_url) {
        MoreBottomFragment fragment = new MoreBottomFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_PARAM, position);
        args.putInt(ID_PARAM, id);
        args.putInt(TYPE_PARAM, cid);
        args.putBoolean(FAVOURITE_PARAM, is_favourite);
        args.putString(TITLE_PARAM, title);
        args.putString(CONTENT_PARAM, content);
        args.putString(IMAGE_URL_PARAM, image_url);
        fragment.setArguments(args);
        return fragment;
    }

    public MoreBottomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and mUrl stays null, because the switch
        // below never runs.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(POSITION_PARAM);
            mId = getArguments().getInt(ID_PARAM);
            mCid = getArguments().getInt(TYPE_PARAM);
            mIsFavourite = getArguments().getBoolean(FAVOURITE_PARAM);
            mImageUrl = getArguments().getString(IMAGE_URL_PARAM, "");
            mTitle = getArguments().getString(TITLE_PARAM);
            mContent = getArguments().getString(CONTENT_PARAM);
            // Courses use a URL built from id and category, articles and resources from the id
            // alone; any other value leaves mUrl unset.
            switch (mCid) {
                case WHOLE_COURSE:
                case SINGLE_COURSE:
                    mUrl = ShareHelper.getCourseShareUrl(mId, mCid);
                    break;
                case WHOLE_ARTICLE:
                    mUrl = ShareHelper.getIndustryShareUrl(mId);
                    break;
                case WHOLE_RESOURCE:
                    mUrl = ShareHelper.getSourceShareUrl(mId);
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_bottom_sheet, container);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the event subscription follows the
        // view's lifetime, not the fragment's.
        EventBus.getDefault().register(this);
        initData();
        initListener();
        return view;
    }

    /**
     * <br> 功  能：微信分享成功的回调
     * <br> 类  名：MoreBottomFragment
     * <br> 参  数：@param event: 微信分享成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        // Events with isShare false are ignored; resources receive no share report.
        if (event.isShare) {
            switch (mCid) {
                case MoreBottomFragment.WHOLE_COURSE:
                case MoreBottomFragment.SINGLE_COURSE:
                    courseShareRequest();
                    break;
                case MoreBottomFragment.WHOLE_ARTICLE:
                    articleShareRequest();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; a favourite reply after this point only tells the listener.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Sets the icon and text from the favourite flag received in the arguments.
        updateFavouriteText();
    }

    private void initListener() {

    }

    /**
     * <br> 功  能：收藏/取消收藏课程
     * <br> 类  名：MoreBottomFragment
     */
    private void courseFavouriteRequest() {
        // The same call both adds and removes a favourite; on success the local flag is inverted
        // rather than taken from the Integer reply.
        Api.getInstance()
                .getCourseFavourite(mId, mCid, new SimpleObserver<Integer>() {
                    @Override
                    protected void onSucceed(Integer entity) {
                        mIsFavourite = !mIsFavourite;
                        updateFavouriteText();
                        if (mListener != null) {
                            mListener.onFragmentInteraction(mPosition, mIsFavourite);
                        }
                    }
                });
    }

    /**
     * <br> 功  能：分享课程
     * <br> 类  名：MoreBottomFragment
     */
    private void courseShareRequest() {
        // Reports a completed course share; the reply is not used and nothing is shown.
        Api.getInstance()
                .getCourseShare(mId, mCid, new SimpleObserver<String>() {
                    @Override
                    protected void onSucceed(String entity) {
                    }
                });
    }

    /**
     * <br> 功  能：收藏/取消收藏文章
     * <br> 类  名：MoreBottomFragment
     */
    private void articleFavouriteRequest() {
        // Article counterpart of courseFavouriteRequest, taking only the id because articles have
        // no category split.
        Api.getInstance()
                .getArticleFavourite(mId, new SimpleObserver<String>() {
                    @Override
                    protected void onSucceed(String entity) {
                        mIsFavourite = !mIsFavourite;
                        updateFavouriteText();
                        if (mListener != null) {
                            mListener.onFragmentInteraction(mPosition, mIsFavourite);
                        }
                    }
                });
    }

    private void updateFavouriteText() {
        // Also called from a network callback, which can come after onDestroyView unbound the views.
        if (favouriteIcon == null) {
            return;
        }
        // True shows the filled icon with "已收藏", false the outline icon with "未收藏".
        if (mIsFavourite) {
            favouriteIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.play_audio_has_favourite_icon));
            favouriteText.setText("已收藏");
        } else {
            favouriteIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.play_audio_favourite_icon));
            favouriteText.setText("未收藏");
        }
    }

    /**
     * <br> 功  能：分享文章
     * <br> 类  名：MoreBottomFragment
     */
    private void articleShareRequest() {
        // Reports an article share and shows a toast only when the server call succeeds.
        Api.getInstance()
                .getArticleShare(mId, new SimpleObserver<String>() {
                    @Override
                    protected void onSucceed(String entity) {
                        ToastUtils.showTextToast("分享成功");
                    }
                });
    }

    /**
     * Must be called again by the host on a recreated fragment, since the system rebuilds it
     * through the empty constructor.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.favourite_layout, R.id.wechat_share_layout, R.id.wefriend_share_layout, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.favourite_layout:
                // 是否登录
                if (PreferenceUtils.isLogin()) {
                    // A logged-in tap on a resource reaches neither case and does nothing.
                    switch (mCid) {
                        case WHOLE_COURSE:
                        case SINGLE_COURSE:
                            courseFavouriteRequest();
                            break;
                        case WHOLE_ARTICLE:
                            articleFavouriteRequest();
                            break;
                    }
                } else {
                    LoginActivity.loginPage(getActivity(), 0);
                }
                break;
            case R.id.wechat_share_layout:
                // Without an image URL the share starts at once with a null bitmap; this target
                // passes isTimeline false, the wefriend target true.
                if (TextUtils.isEmpty(mImageUrl)) {
                    startToShare(null, false);
                } else {
                    getFrescoCacheBitmap(Uri.parse(mImageUrl), false);
                }
                break;
            case R.id.wefriend_share_layout:
                if (TextUtils.isEmpty(mImageUrl)) {
                    startToShare(null, true);
                } else {
                    getFrescoCacheBitmap(Uri.parse(mImageUrl), true);
                }
                break;
            case R.id.cancel_btn:
                // Closes the sheet without any server call or listener callback.
                dismiss();
                break;
        }
    }

    /**
     * Requests the decoded image from Fresco's pipeline, which can serve it from cache. The
     * subscriber runs on CallerThreadExecutor, so the callback arrives on whatever thread the
     * pipeline delivers on; that is why the share is posted to the UI thread.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // No need to do any cleanup.
                if (getActivity() != null) {
                    // A null bitmap falls back to the launcher icon so the share still has a
                    // thumbnail. The pipeline may release its bitmap once this returns, so the
                    // posted share gets a copy.
                    final Bitmap finalBitmap = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startToShare(finalBitmap, isTimeline);
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // No cleanup required here.
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Builds the web-page share from the URL, title and content set in onCreate, plus the optional
     * thumbnail.
     */
    private void startToShare(Bitmap bitmap, boolean isTimeline) {
        WechatUtils.shareWeb(getActivity(), mUrl, mTitle, mContent, bitmap, isTimeline);
    }

    /**
     * Called after each successful favourite toggle with the item's position and its new favourite
     * state.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position, boolean isFavourite);
    }
}
