/*
 * Looks up each view of the play screen by id under a root view and stores it in the matching
 * field of a PlayActivity, then sets those same fields back to null in unbind. The one-argument
 * constructor uses the window's decor view as root, so it only finds views once the activity has
 * set its content view. Every lookup goes through Utils.findRequiredViewAsType, which fails
 * construction if an id is absent or its view has another type, and names the field in the error.
 * unbind clears the stored target before anything else, which is what makes a second call throw.
 */
package com.lorleto.shoutalliance.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.video.LandLayoutVideo;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells the bindings
   * have already been cleared.
   */
  private PlayActivity target;

  /**
   * Convenience constructor for binding an activity to its whole window.
   */
  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // The decor view is the root of the entire window, so ids anywhere in the content layout, the
    // toolbar row included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field of target from views under source, in the order listed, and keeps target for
   * unbind.
   */
  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    // Stored before the lookups so unbind later clears the fields of this same activity.
    this.target = target;

    // The quoted text only goes into the error message when the lookup fails; the id and class
    // decide which view is returned and how it is cast. If the layout's back_image were a
    // TextView, the cast to ImageView would fail here and the binding would throw.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.videoRadio = Utils.findRequiredViewAsType(source, R.id.video_radio, "field 'videoRadio'", RadioButton.class);
    target.audioRadio = Utils.findRequiredViewAsType(source, R.id.audio_radio, "field 'audioRadio'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.subTitleImage = Utils.findRequiredViewAsType(source, R.id.sub_title_image, "field 'subTitleImage'", ImageView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    // The player must be declared in the layout as the app's LandLayoutVideo, since that is the
    // type cast to here.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.videoPosition = Utils.findRequiredViewAsType(source, R.id.video_position, "field 'videoPosition'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoPlayTimes = Utils.findRequiredViewAsType(source, R.id.video_play_times, "field 'videoPlayTimes'", TextView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.videoPlayList = Utils.findRequiredViewAsType(source, R.id.video_play_list, "field 'videoPlayList'", TextView.class);
    target.videoFavourite = Utils.findRequiredViewAsType(source, R.id.video_favourite, "field 'videoFavourite'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.audioPlayTimes = Utils.findRequiredViewAsType(source, R.id.audio_play_times, "field 'audioPlayTimes'", TextView.class);
    target.audioPlayTimesLayout = Utils.findRequiredViewAsType(source, R.id.audio_play_times_layout, "field 'audioPlayTimesLayout'", LinearLayout.class);
    target.audioIcon = Utils.findRequiredViewAsType(source, R.id.audio_icon, "field 'audioIcon'", SimpleDraweeView.class);
    target.audioContent = Utils.findRequiredViewAsType(source, R.id.audio_content, "field 'audioContent'", TextView.class);
    // Typed as the support library's AppCompatSeekBar, so the layout's seek_bar has to be that
    // class or a subclass.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.audioCurrentTime = Utils.findRequiredViewAsType(source, R.id.audio_current_time, "field 'audioCurrentTime'", TextView.class);
    target.audioTotalTime = Utils.findRequiredViewAsType(source, R.id.audio_total_time, "field 'audioTotalTime'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.favourite = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'favourite'", ImageView.class);
    target.playBack = Utils.findRequiredViewAsType(source, R.id.play_back, "field 'playBack'", ImageView.class);
    target.playNext = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'playNext'", ImageView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", LinearLayout.class);
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", SimpleDraweeView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseDescription = Utils.findRequiredViewAsType(source, R.id.course_description, "field 'courseDescription'", TextView.class);
    target.courseUserName = Utils.findRequiredViewAsType(source, R.id.course_user_name, "field 'courseUserName'", TextView.class);
    target.courseWatchTimes = Utils.findRequiredViewAsType(source, R.id.course_watch_times, "field 'courseWatchTimes'", TextView.class);
    target.courseTimeLast = Utils.findRequiredViewAsType(source, R.id.course_time_last, "field 'courseTimeLast'", TextView.class);
    target.courseWatchTimesLayout = Utils.findRequiredViewAsType(source, R.id.course_watch_times_layout, "field 'courseWatchTimesLayout'", LinearLayout.class);
    target.courseMore = Utils.findRequiredViewAsType(source, R.id.course_more, "field 'courseMore'", ImageView.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", LinearLayout.class);
    // The scroll container is the support library's NestedScrollView, not the platform ScrollView.
    target.postDetailNestedScroll = Utils.findRequiredViewAsType(source, R.id.post_detail_nested_scroll, "field 'postDetailNestedScroll'", NestedScrollView.class);
    target.videoCoverTemp = Utils.findRequiredViewAsType(source, R.id.video_cover_temp, "field 'videoCoverTemp'", SimpleDraweeView.class);
    // Last lookup; a failure at any earlier line stops the constructor, so fields after that point
    // stay unset.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the views are still reachable
    // through the copy.
    PlayActivity target = this.target;
    // Guard against a second unbind; after the first call target is null, so the repeat throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the views be released with the activity; this list has to name
    // the same fields as the constructor, or a view stays held.
    target.backImage = null;
    target.videoRadio = null;
    target.audioRadio = null;
    target.radioGroup = null;
    target.subTitleImage = null;
    target.toolBarLayout = null;
    target.detailPlayer = null;
    target.videoPosition = null;
    target.videoTitle = null;
    target.videoPlayTimes = null;
    target.videoContent = null;
    target.videoPlayList = null;
    target.videoFavourite = null;
    target.videoLayout = null;
    target.audioTitle = null;
    target.audioPlayTimes = null;
    target.audioPlayTimesLayout = null;
    target.audioIcon = null;
    target.audioContent = null;
    target.seekBar = null;
    target.audioCurrentTime = null;
    target.audioTotalTime = null;
    target.menu = null;
    target.play = null;
    target.favourite = null;
    target.playBack = null;
    target.playNext = null;
    target.audioLayout = null;
    target.courseCover = null;
    target.courseTitle = null;
    target.courseDescription = null;
    target.courseUserName = null;
    target.courseWatchTimes = null;
    target.courseTimeLast = null;
    target.courseWatchTimesLayout = null;
    target.courseMore = null;
    target.courseLayout = null;
    target.postDetailNestedScroll = null;
    target.videoCoverTemp = null;
    // Final field cleared; after this the activity holds no view from this binding.
    target.containerView = null;
  }
}
