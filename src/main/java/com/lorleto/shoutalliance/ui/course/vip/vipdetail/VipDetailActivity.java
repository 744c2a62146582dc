/*
 * Shows one course's detail page, loaded from the server by the id passed in the launch intent.
 * initData reads the intent extras and starts the detail request. Its success callback fills the
 * views, caches the title, text and cover for sharing, and only then attaches the upvote, watch
 * and listen handlers. Those handlers are built around the returned model and open PlayActivity or
 * a membership dialog. Scrolling the collapsing app bar swaps the toolbar icons between two sets,
 * and the favourite icon depends on both the favourite flag and that scroll state. Sharing fetches
 * the cover through Fresco before handing it to the WeChat helper.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.ui.course.VipDialogFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipDetailActivity extends BaseActivity {

  /**
   * Request code that onActivityResult answers by reloading the course detail.
   */
  private static final int REQUEST_DETAIL = 101;
  private static final String TAG = "VipDetailActivity";
  @BindView(R.id.vip_detail_cover)
  SimpleDraweeView vipDetailCover;
  @BindView(R.id.good_comment_layout)
  GoodCommentLayout goodCommentLayout;
  @BindView(R.id.collapsingToolbarLayout)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.appbar_layout)
  AppBarLayout appbarLayout;
  @BindView(R.id.watch_video)
  TextView watchVideo;
  @BindView(R.id.listen_audio)
  TextView listenAudio;
  @BindView(R.id.vip_detail_upvote)
  TextView vipDetailUpvote;
  @BindView(R.id.vip_detail_title_description)
  TextView vipDetailTitleDescription;
  @BindView(R.id.vip_detail_bought)
  TextView vipDetailBought;
  @BindView(R.id.vip_detail_content)
  TextView vipDetailContent;
  @BindView(R.id.vip_detail_suit_crowds)
  TextView vipDetailSuitCrowds;
  @BindView(R.id.container_layout)
  TagContainerLayout containerLayout;
  @BindView(R.id.vip_detail_teacher_description)
  TextView vipDetailTeacherDescription;
  @BindView(R.id.vip_detail_teacher_icon)
  SimpleDraweeView vipDetailTeacherIcon;
  @BindView(R.id.vip_detail_teacher_name)
  TextView vipDetailTeacherName;
  @BindView(R.id.vip_detail_teacher_profession)
  TextView vipDetailTeacherProfession;
  @BindView(R.id.vip_detail_teacher_name_layout)
  LinearLayout vipDetailTeacherNameLayout;
  @BindView(R.id.vip_detail_teacher_content)
  TextView vipDetailTeacherContent;
  @BindView(R.id.vip_detail_tag)
  TextView vipDetailTag;
  @BindView(R.id.vip_detail_title)
  TextView vipDetailTitle;
  @BindView(R.id.vip_detail_favourite_icon)
  ImageView vipDetailFavouriteIcon;
  @BindView(R.id.vip_detail_favourite_share)
  ImageView vipDetailFavouriteShare;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Course id from the "id" extra, or -1 when the extra is missing. It is sent as-is to every
   * server call and to PlayActivity.
   */
  private int mId;
  /**
   * Forwarded unchanged to the share URL, the favourite and share requests, and PlayActivity.
   */
  private int mType = 0;
  private boolean mIsFavourite;
  /**
   * Written only by the offset listener and read by updateFavouriteIcon to choose between the gray
   * and normal favourite icon.
   */
  private int appBarStatus = 0;
  private String mTitle;
  private String mContent;
  /**
   * Stays null until the first successful detail response, which is what gates the share button.
   */
  private String mCover;
  /**
   * 0 gates playback on membership (is_member); any other value gates it on purchase (is_buy).
   */
  private int mCourseType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_detail);
    ButterKnife.bind(this);
  }

  @Override protected void initData() {
    // The listener runs on every scroll step of the app bar and re-applies the full icon set each
    // time, so the icons always match the latest offset.
    appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 1) {
          appBarStatus = 0;
          toolbar.setNavigationIcon(ContextCompat.getDrawable(VipDetailActivity.this, R.mipmap.white_back_arrow));
          updateFavouriteIcon();
          vipDetailFavouriteShare.setImageDrawable(
              ContextCompat.getDrawable(VipDetailActivity.this, R.mipmap.vip_detail_share));
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
          // The offset is 0 when fully expanded and grows negative as the bar collapses; for
          // example, with a scroll range of 300, an offset of -300 counts as collapsed and selects
          // the dark back arrow and alternate share icon, while -150 keeps the white set.
          appBarStatus = 1;
          toolbar.setNavigationIcon(ContextCompat.getDrawable(VipDetailActivity.this, R.mipmap.back_arrow));
          // appBarStatus is assigned first because updateFavouriteIcon reads it to pick the gray
          // icon.
          updateFavouriteIcon();
          vipDetailFavouriteShare.setImageDrawable(
              ContextCompat.getDrawable(VipDetailActivity.this, R.mipmap.vip_detail_share_share));
        } else {
          appBarStatus = 0;
          toolbar.setNavigationIcon(ContextCompat.getDrawable(VipDetailActivity.this, R.mipmap.white_back_arrow));
          updateFavouriteIcon();
          vipDetailFavouriteShare.setImageDrawable(
              ContextCompat.getDrawable(VipDetailActivity.this, R.mipmap.vip_detail_share));
        }
      }
    });
    mId = getIntent().getIntExtra("id", -1);
    // Missing extra defaults to 0, the membership-gated path.
    mCourseType = getIntent().getIntExtra("course_type", 0);
    mType = getIntent().getIntExtra("type", 0);
    // Defaults to true, so the video button stays visible unless the caller passes false.
    mShowVideo = getIntent().getBooleanExtra("showVideo", true);

    if (getIntent().hasExtra("price")) {
      // The float reads only run when a price extra was supplied; otherwise both fields keep their
      // default 0.
      mPrice = getIntent().getFloatExtra("price",0);
      mMemberPrice = getIntent().getFloatExtra("member_price",0);
    }

    // Hiding only removes the button; the flag is still forwarded to PlayActivity as "show_video".
    if (!mShowVideo) {
      watchVideo.setVisibility(View.GONE);
    }
    requestInfo();
  }

  private boolean mShowVideo;

  @Override protected void initListener() {
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The toolbar arrow behaves like the system back key.
        onBackPressed();
      }
    });
    vipDetailFavouriteIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The flag and icon change only after the server call succeeds, not on the tap itself.
        courseFavouriteRequest();
      }
    });
    vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // mCover is set only when the detail request succeeds; no share is offered before.
        if (mCover == null) {
          return;
        }
        MoreShareFragment fragment = MoreShareFragment.newInstance();
        fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
          @Override public void onWechat() {
            // false shares to a chat; onFriend passes true to share to the timeline.
            getFrescoCacheBitmap(Uri.parse(mCover), false);
          }

          @Override public void onFriend() {
            getFrescoCacheBitmap(Uri.parse(mCover), true);
          }

          @Override public void onCancel() {

          }
        });
        fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
      }
    });
  }

  /**
   * Single entry point for loading, used by both initData and onActivityResult.
   */
  private void requestInfo() {
      getMainDetail();
  }


  private float mPrice;
  private float mMemberPrice;

  /**
   * Resolves the cover image through the Fresco pipeline, which serves it from cache when it is
   * there and downloads it otherwise. The result is then handed to the WeChat share.
   */
  public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    DataSource<CloseableReference<CloseableImage>> dataSource =
        imagePipeline.fetchDecodedImage(imageRequest, VipDetailActivity.this);

    dataSource.subscribe(new BaseBitmapDataSubscriber() {
      @Override public void onNewResultImpl(final Bitmap bitmap) {
        // The image can arrive after the screen is closing. The share is then skipped. A null
        // bitmap falls back to the launcher icon so the share still has a thumbnail; otherwise a
        // copy is shared, since the pipeline may release bitmap once this callback returns.
        if (!isFinishing() && !isDestroyed()) {
          final Bitmap finalBitmap = bitmap == null ? BitmapFactory.decodeResource(
              VipDetailActivity.this.getResources(), R.drawable.ic_launcher)
              : bitmap.copy(Bitmap.Config.ARGB_8888, false);

          // CallerThreadExecutor runs the callback on whichever thread delivered the image, so the
          // share is posted back to the UI thread.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              WechatUtils.shareWeb(VipDetailActivity.this,
                  ShareHelper.getCourseShareUrl(mId, mType), mTitle, mContent, finalBitmap,
                  isTimeline);
            }
          });
        }
      }

      // On a failed fetch nothing is shared and nothing is shown to the user.
      @Override public void onFailureImpl(DataSource dataSource) {

      }
    }, CallerThreadExecutor.getInstance());
  }

  private void getMainDetail() {
    //课程详情
    Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
      @Override protected void onSucceed(final CourseDetailModel model) {
        vipDetailCover.setImageURI(model.photo);
        vipDetailTitle.setText(model.title);
        vipDetailTag.setText(model.title);
        // Appending "" turns the count into text; passing a bare int to setText would be read as a
        // string resource id.
        vipDetailUpvote.setText(model.praise_number + "");
        vipDetailBought.setText(model.buy_number + "人已购买");
        vipDetailContent.setText(model.content);
        mTitle = model.title;
        mContent = model.content;
        mCover = model.photo;
        Log.e(TAG, "onSucceed: vip " + model.is_favorite);
        // Only the value 1 means favourited; 0 or any other value clears the flag.
        mIsFavourite = model.is_favorite == 1;

        updateFavouriteIcon();
        List<String> tags = new ArrayList<>();
        // A null or empty crowd list shows one placeholder tag; a list such as ["a","b"] shows two
        // tags in that order.
        if (model.crowd == null || model.crowd.size() == 0) {
          tags.add("不限");
        } else {
          tags.addAll(model.crowd);
        }
        containerLayout.setTags(tags);
        // The teacher section reads model.teacher directly, so the response is expected to carry a
        // teacher object.
        vipDetailTeacherIcon.setImageURI(model.teacher.photo);
        vipDetailTeacherName.setText(model.teacher.name);
        vipDetailTeacherProfession.setText("·" + model.teacher.title);
        vipDetailTeacherContent.setText(model.teacher.content);
        goodCommentLayout.addComments(model.comment);
        vipDetailUpvote.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            mainCourseUpvoteRequest();
          }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            // With course type 0, membership opens the player; otherwise a paid course needs
            // is_buy == 1. Either failing check shows the membership dialog instead.
            if (mCourseType == 0) {
              if (model.is_member == 1) {
                Intent intent = new Intent(VipDetailActivity.this, PlayActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("type", mType);
                intent.putExtra("media", 1);
                // The whole model is serialized with Gson so PlayActivity receives the full detail
                // without another request; "media" is 1 from this button.
                intent.putExtra("json", new Gson().toJson(model));
                intent.putExtra("show_video", mShowVideo);
                startActivity(intent);
              } else {
                VipDialogFragment fragment = VipDialogFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "vip");
              }
            } else {

              if (model.is_buy == 1) {
                Intent intent = new Intent(VipDetailActivity.this, PlayActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("type", mType);
                intent.putExtra("media", 1);
                intent.putExtra("json", new Gson().toJson(model));
                intent.putExtra("show_video", mShowVideo);
                startActivity(intent);
              } else {
                VipDialogFragment fragment = VipDialogFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "vip");
              }
            }
          }
        });
        listenAudio.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Same gating as the video button, but "media" is 0, which separates the audio entry
            // from the video one.
            if (mCourseType == 0) {

              if (model.is_member == 1) {
                Intent intent = new Intent(VipDetailActivity.this, PlayActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("type", mType);
                intent.putExtra("media", 0);
                intent.putExtra("json", new Gson().toJson(model));
                intent.putExtra("show_video", mShowVideo);
                startActivity(intent);
              } else {
                VipDialogFragment fragment = VipDialogFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "vip");
              }
            } else {
              if (model.is_buy == 1) {
                Intent intent = new Intent(VipDetailActivity.this, PlayActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("type", mType);
                intent.putExtra("media", 0);
                intent.putExtra("json", new Gson().toJson(model));
                intent.putExtra("show_video", mShowVideo);
                startActivity(intent);
              } else {
                VipDialogFragment fragment = VipDialogFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "vip");
              }
            }
          }
        });
      }
    });
  }

  private void mainCourseUpvoteRequest() {
    // The server replies with the new count, which replaces the displayed number rather than
    // incrementing it locally.
    Api.getInstance().getCourseUpvote(mId, 0, new SimpleObserver<Integer>() {
      @Override protected void onSucceed(Integer integer) {
        vipDetailUpvote.setText(integer + "");
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK result is handled; other results skip the reload and the super call.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_DETAIL:
          // Id and type are re-read from this activity's own launch intent, not from data, before
          // the detail is requested again.
          mId = getIntent().getIntExtra("id", -1);
          mType = getIntent().getIntExtra("type", 0);
          requestInfo();
          break;
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void courseFavouriteRequest() {
    // The returned integer is ignored; each success simply flips the local flag, so the icon
    // assumes the server toggled the state.
    Api.getInstance().getCourseFavourite(mId, mType, new SimpleObserver<Integer>() {
      @Override protected void onSucceed(Integer integer) {
        mIsFavourite = !mIsFavourite;
        updateFavouriteIcon();
      }
    });
  }

  /**
   * appBarStatus 1: app bar fully collapsed, 0: otherwise
   */
  private void updateFavouriteIcon() {
    if (mIsFavourite) {
      vipDetailFavouriteIcon.setImageDrawable(
          ContextCompat.getDrawable(this, R.mipmap.play_audio_has_favourite_icon));
    } else if (appBarStatus == 1) {
      vipDetailFavouriteIcon.setImageDrawable(
          ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon_gray));
    } else {
      vipDetailFavouriteIcon.setImageDrawable(
          ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon));
    }
  }

  /**
   * EventBus delivers the event on the main thread. Only events with isShare set report a share to
   * the server.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessage(WechatShareEvent event) {
    Log.e(TAG, "onMessage: ");
    if (event.isShare) {
      courseShareRequest();
    }
  }

  private void courseShareRequest() {
    Log.e(TAG, "courseShareRequest: ");
    // The reply is ignored; the call only records the share for this course id and type.
    Api.getInstance().getCourseShare(mId, mType, new SimpleObserver<String>() {
      @Override protected void onSucceed(String s) {

      }
    });
  }
}
