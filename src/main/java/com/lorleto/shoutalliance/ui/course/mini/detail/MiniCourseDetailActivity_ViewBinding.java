/*
 * Binds MiniCourseDetailActivity's fields for its player controls, header, comment bar and
 * container to views found by id under a root, and clears them on unbind. Every lookup is
 * required, so a layout that lacks any listed id, or holds a view of another type under it, makes
 * the binding fail. unbind nulls all 22 fields and marks the binder as cleared, so a second call
 * throws.
 */
package com.lorleto.shoutalliance.ui.course.mini.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;

public class MiniCourseDetailActivity_ViewBinding implements Unbinder {
  private MiniCourseDetailActivity target;

  @UiThread
  public MiniCourseDetailActivity_ViewBinding(MiniCourseDetailActivity target) {
    // The root is the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniCourseDetailActivity_ViewBinding(MiniCourseDetailActivity target, View source) {
    this.target = target;

    // Lookups run in field order; the first missing or mistyped view stops the binding, and the
    // fields after it are not assigned.
    target.playAudioDownArrow = Utils.findRequiredViewAsType(source, R.id.play_audio_down_arrow, "field 'playAudioDownArrow'", ImageView.class);
    target.playAudioShareIcon = Utils.findRequiredViewAsType(source, R.id.play_audio_share_icon, "field 'playAudioShareIcon'", ImageView.class);
    target.miniDetailTitle = Utils.findRequiredViewAsType(source, R.id.mini_detail_title, "field 'miniDetailTitle'", TextView.class);
    target.itemMiniCoursePlayTimes = Utils.findRequiredViewAsType(source, R.id.item_mini_course_play_times, "field 'itemMiniCoursePlayTimes'", TextView.class);
    target.itemMiniCoursePlayTimesLayout = Utils.findRequiredViewAsType(source, R.id.item_mini_course_play_times_layout, "field 'itemMiniCoursePlayTimesLayout'", LinearLayout.class);
    // headIcon must be a Fresco SimpleDraweeView, not a plain ImageView.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", SimpleDraweeView.class);
    target.miniDetailContent = Utils.findRequiredViewAsType(source, R.id.mini_detail_content, "field 'miniDetailContent'", TextView.class);
    // The seek bar must be the AppCompat type, since the field is declared as AppCompatSeekBar.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.favourite = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'favourite'", ImageView.class);
    target.playBack = Utils.findRequiredViewAsType(source, R.id.play_back, "field 'playBack'", ImageView.class);
    target.playNext = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'playNext'", ImageView.class);
    target.goodCommentLayout = Utils.findRequiredViewAsType(source, R.id.good_comment_layout, "field 'goodCommentLayout'", GoodCommentLayout.class);
    // Only the id is checked here; the field is a plain View, so any view type under this id is
    // accepted.
    target.toCommentLayoutLine = Utils.findRequiredView(source, R.id.to_comment_layout_line, "field 'toCommentLayoutLine'");
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    // commentNumText and upvoteNumText are separate TextViews, each looked up by its own id.
    target.commentNumText = Utils.findRequiredViewAsType(source, R.id.comment_num_text, "field 'commentNumText'", TextView.class);
    target.upvoteNumText = Utils.findRequiredViewAsType(source, R.id.upvote_num_text, "field 'upvoteNumText'", TextView.class);
    target.toCommentLayout = Utils.findRequiredViewAsType(source, R.id.to_comment_layout, "field 'toCommentLayout'", LinearLayout.class);
    // containerView is the last lookup and must be a FrameLayout.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniCourseDetailActivity target = this.target;
    // A null target means unbind has already run for this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity keeps no references to these views after unbind.
    target.playAudioDownArrow = null;
    target.playAudioShareIcon = null;
    target.miniDetailTitle = null;
    target.itemMiniCoursePlayTimes = null;
    target.itemMiniCoursePlayTimesLayout = null;
    target.headIcon = null;
    target.miniDetailContent = null;
    target.seekBar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.menu = null;
    target.play = null;
    target.favourite = null;
    target.playBack = null;
    target.playNext = null;
    target.goodCommentLayout = null;
    target.toCommentLayoutLine = null;
    target.commentEdit = null;
    target.commentNumText = null;
    target.upvoteNumText = null;
    target.toCommentLayout = null;
    target.containerView = null;
  }
}
