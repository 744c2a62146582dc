/*
 * Shows one article in a WebView with its comment and upvote counts, and lets the reader comment,
 * upvote and share it to WeChat. toInformationDetailPage starts the screen with the article id;
 * initData reads it, wires the share button and calls detailRequest. That reply loads the page and
 * fills mTitle, mContent and mCover, so the share button does nothing until it has arrived.
 * Sharing fetches the cover through Fresco and passes a bitmap to WechatUtils. A WechatShareEvent
 * with isShare set reports the share to the server, and comment and upvote go to the login page
 * when nobody is logged in.
 */
package com.lorleto.shoutalliance.ui.industry.information.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.WechatShareEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.ArticleDetailModel;
import com.lorleto.shoutalliance.model.IndustryCommentModel;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationDetailActivity extends BaseActivity {

    private static final String TAG = "InformationDetailActivi";

    private static final String PARAM_ID = "param_id";
    private static final String PARAM_TITLE = "param_title";

    /**
     * Filled from the detail reply; mCover also marks whether that reply has arrived.
     */
    String mTitle;
    String mCover;
    String mContent;
    String mUrl;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.comment_num_text)
    TextView commentNumText;
    @BindView(R.id.upvote_num_text)
    TextView upvoteNumText;
    @BindView(R.id.good_comment_layout)
    GoodCommentLayout goodCommentLayout;
    @BindView(R.id.to_comment_layout)
    LinearLayout toCommentLayout;

    /**
     * Article id from the intent, or 0 when the extra is missing. Each request on this screen
     * sends it.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra(PARAM_ID, 0);

        setHomeTitle(R.string.toolbar_information);
        setSubTitleImage(R.mipmap.play_audio_edit_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCover, mTitle and mContent are only filled in once detailRequest succeeds;
                // until then there is nothing to share.
                if (ObjectUtils.isNull(mCover)) {
                    return;
                }
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // onWechat passes false and onFriend passes true as isTimeline, which
                        // reaches WechatUtils.shareWeb unchanged.
                        getFrescoCacheBitmap(Uri.parse(mCover), false);
                    }

                    @Override
                    public void onFriend() {
                        getFrescoCacheBitmap(Uri.parse(mCover), true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });
        detailRequest();
    }

    /**
     * Runs on the main thread as the Subscribe annotation asks. Only events with isShare set
     * report the share, and the server's reply is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        if (event.isShare) {
            articleShareRequest();
        }
    }

    private void articleShareRequest() {
        Api.getInstance().getArticleShare(mId, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }

    /**
     * Asks Fresco's pipeline for the decoded cover and shares once a bitmap arrives. A failed
     * fetch leads to no share.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs the callback on whichever thread delivers the result, which is
        // why the share itself is posted with runOnUiThread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // The result can arrive after the user has left the screen, and no share is
                // started from a finishing or destroyed activity.
                if (InformationDetailActivity.this.isFinishing() || InformationDetailActivity.this.isDestroyed()) {
                    return;
                }

                // A null bitmap falls back to the launcher icon, so the share still has a
                // thumbnail. The pipeline may recycle its bitmap once this callback returns, so
                // the share gets a copy.
                final Bitmap finalBitmap = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)
                        : bitmap.copy(Bitmap.Config.ARGB_8888, false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startToShare(finalBitmap, isTimeline);
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    private void startToShare(Bitmap bitmap, boolean isTimeline) {
        // The shared link comes from ShareHelper and the article id. Title, description and
        // thumbnail come from the detail reply.
        WechatUtils.shareWeb(this, ShareHelper.getIndustryShareUrl(mId), mTitle, mContent, bitmap, isTimeline);
    }

    @Override
    protected void initListener() {
        // The keyboard's send action submits a comment. The text is trimmed, so whitespace-only
        // input shows a toast instead of sending a request.
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true consumes the send action; other actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!commentEdit.getText().toString().trim().isEmpty()) {
                        commentRequest(commentEdit.getText().toString().trim());
                    } else {
                        ToastUtils.showTextToast("内容不能为空");
                    }
                    handled = true;
                }
                return handled;
            }
        });

        upvoteNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleUpvoteRequest();
            }
        });
    }

    /**
     * Entry point for other screens. Only the id is passed; the rest is loaded by detailRequest.
     */
    public static void toInformationDetailPage(Activity activity, int id) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        intent.putExtra(PARAM_ID, id);
        activity.startActivity(intent);
    }

    private void detailRequest() {
        Api.getInstance().getArticleDetail(mId, new SimpleObserver<ArticleDetailModel>() {
            @Override
            protected void onSucceed(ArticleDetailModel model) {
                Log.e(TAG, "onSucceed: " + new Gson().toJson(model));
                commentNumText.setText(model.comment_number + "");
                upvoteNumText.setText(model.praise_number + "");
                // cid picks the toolbar title. A cid of 0 and any value other than 1 or 2 get the
                // same title.
                switch (model.cid) {
                    case 0:
                        setHomeTitle("资讯");
                        break;
                    case 1:
                        setHomeTitle("学习");
                        break;
                    case 2:
                        setHomeTitle("品牌");
                        break;
                    default:
                        setHomeTitle("资讯");
                        break;
                }
                // The WebView is set up only now, because the page URL comes from this reply.
                initWebView(model.url);
                mUrl = model.url;
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                // Comments from the reply are added to goodCommentLayout only when there is at
                // least one.
                if (model.comment.size() > 0) {
                    goodCommentLayout.addComments(model.comment);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        // 是否显示水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // 是否显示垂直滚动
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // Lets the page's viewport meta tag set the layout width, and uses a wide viewport when
        // the page has no such tag.
        webSettings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // Each link is loaded inside this WebView. Returning true tells WebView that the URL
            // has been handled, so no other app is asked to open it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView.loadUrl(url);
    }

    private void commentRequest(String content) {
        // Without a login the user is sent to the login page, and the typed text stays in the box.
        if (!PreferenceUtils.isLogin()) {
            LoginActivity.loginPage(this, 0);
        } else {
            Api.getInstance().industryComment(mId, content, new SimpleObserver<IndustryCommentModel>() {
                @Override
                protected void onSucceed(IndustryCommentModel model) {
                    commentEdit.setText("");
                    // The layout is made focusable first because requestFocus has no effect on a
                    // view that cannot take focus. Moving focus off the edit box lets the keyboard
                    // close.
                    toCommentLayout.setFocusable(true);
                    toCommentLayout.setFocusableInTouchMode(true);
                    toCommentLayout.requestFocus();
                    closeInputMethod();
                }
            });
        }
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在关闭windows时,自动删除所有的cookies
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                Log.e(TAG, "onReceiveValue: " + value);
            }
        });

        // Detaching the clients means their callbacks are no longer called after the activity is
        // destroyed. clearCache(true) also drops cached files on disk.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    private void articleUpvoteRequest() {
        if (!PreferenceUtils.isLogin()) {
            LoginActivity.loginPage(this, 0);
        } else {
            Api.getInstance().getArticleUpvote(mId, new SimpleObserver<String>() {
                @Override
                protected void onSucceed(String s) {
                    // The reply string is shown as it is, in place of the count.
                    upvoteNumText.setText(s);
                }
            });
        }
    }
}
