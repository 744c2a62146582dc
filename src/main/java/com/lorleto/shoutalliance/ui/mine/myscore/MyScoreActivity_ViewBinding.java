/*
 * Connects MyScoreActivity's fields and its click method to the views in the activity's window.
 * The constructor looks up each id, casts it to the field's type and stores it on the target. On
 * the ten clickable row views it also sets a debouncing listener that forwards to onViewClicked. A
 * missing id or a wrong view type makes the lookup throw, with an error naming the field. unbind
 * reverses the work: it clears the target's fields, then detaches the listeners through its own
 * copies of those views. It may run only once.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
  /**
   * After unbind this is null, and that null is how a second unbind is detected.
   */
  private MyScoreActivity target;

  /**
   * These copies of the clickable views let unbind remove their listeners after the target's
   * fields have already been set to null.
   */
  private View incomeDetailLayoutView;

  private View scoreDescriptionLayoutView;

  private View signInLayoutView;

  private View shareCourseLayoutView;

  private View upvoteLayoutView;

  private View commentLayoutView;

  private View improveUserInfoLayoutView;

  private View becomeMemberLayoutView;

  private View exchangeMiniCourseLayoutView;

  private View exchangeResourceLayoutView;

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    // The decor view is the root of the whole window, so any id set through setContentView can be
    // found. The content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScoreActivity_ViewBinding(final MyScoreActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is fetched once, cast into the typed field, and
    // kept in the matching copy for unbind.
    View view;
    target.topStatusView = Utils.findRequiredView(source, R.id.top_status_view, "field 'topStatusView'");
    target.myMark = Utils.findRequiredViewAsType(source, R.id.my_mark, "field 'myMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.income_detail_layout, "field 'incomeDetailLayout' and method 'onViewClicked'");
    // The field is declared TextView, so the element with this id must be a TextView or a
    // subclass; otherwise castView throws.
    target.incomeDetailLayout = Utils.castView(view, R.id.income_detail_layout, "field 'incomeDetailLayout'", TextView.class);
    incomeDetailLayoutView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners. After a tap,
    // further taps on any of these views are dropped until the main thread re-enables the flag, so
    // a quick double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view itself is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_description_layout, "field 'scoreDescriptionLayout' and method 'onViewClicked'");
    target.scoreDescriptionLayout = Utils.castView(view, R.id.score_description_layout, "field 'scoreDescriptionLayout'", TextView.class);
    scoreDescriptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // signIn gets no listener. It is the text whose left icon changes when the sign-in layout is
    // tapped.
    target.signIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'signIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'signInLayout' and method 'onViewClicked'");
    target.signInLayout = Utils.castView(view, R.id.sign_in_layout, "field 'signInLayout'", FrameLayout.class);
    signInLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_course_layout, "field 'shareCourseLayout' and method 'onViewClicked'");
    target.shareCourseLayout = Utils.castView(view, R.id.share_course_layout, "field 'shareCourseLayout'", FrameLayout.class);
    shareCourseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'upvoteLayout' and method 'onViewClicked'");
    target.upvoteLayout = Utils.castView(view, R.id.upvote_layout, "field 'upvoteLayout'", FrameLayout.class);
    upvoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onViewClicked'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", FrameLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.improveUserInfo = Utils.findRequiredViewAsType(source, R.id.improve_user_info, "field 'improveUserInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.improve_user_info_layout, "field 'improveUserInfoLayout' and method 'onViewClicked'");
    target.improveUserInfoLayout = Utils.castView(view, R.id.improve_user_info_layout, "field 'improveUserInfoLayout'", FrameLayout.class);
    improveUserInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.becomeMember = Utils.findRequiredViewAsType(source, R.id.become_member, "field 'becomeMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.become_member_layout, "field 'becomeMemberLayout' and method 'onViewClicked'");
    target.becomeMemberLayout = Utils.castView(view, R.id.become_member_layout, "field 'becomeMemberLayout'", FrameLayout.class);
    becomeMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.exchangeMiniCourse = Utils.findRequiredViewAsType(source, R.id.exchange_mini_course, "field 'exchangeMiniCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchange_mini_course_layout, "field 'exchangeMiniCourseLayout' and method 'onViewClicked'");
    target.exchangeMiniCourseLayout = Utils.castView(view, R.id.exchange_mini_course_layout, "field 'exchangeMiniCourseLayout'", FrameLayout.class);
    exchangeMiniCourseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.exchangeResource = Utils.findRequiredViewAsType(source, R.id.exchange_resource, "field 'exchangeResource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchange_resource_layout, "field 'exchangeResourceLayout' and method 'onViewClicked'");
    target.exchangeResourceLayout = Utils.castView(view, R.id.exchange_resource_layout, "field 'exchangeResourceLayout'", FrameLayout.class);
    exchangeResourceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only looked up and stored; they get no listeners, so unbind only sets them
    // to null.
    target.signInScore = Utils.findRequiredViewAsType(source, R.id.sign_in_score, "field 'signInScore'", TextView.class);
    target.shareScore = Utils.findRequiredViewAsType(source, R.id.share_score, "field 'shareScore'", TextView.class);
    target.upvoteScore = Utils.findRequiredViewAsType(source, R.id.upvote_score, "field 'upvoteScore'", TextView.class);
    target.commentScore = Utils.findRequiredViewAsType(source, R.id.comment_score, "field 'commentScore'", TextView.class);
    target.improveUserInfoScore = Utils.findRequiredViewAsType(source, R.id.improve_user_info_score, "field 'improveUserInfoScore'", TextView.class);
    target.becomeMemberScore = Utils.findRequiredViewAsType(source, R.id.become_member_score, "field 'becomeMemberScore'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreActivity target = this.target;
    // The target is taken into a local and its field cleared at once, so a repeated call finds
    // null and throws. Subclasses overriding this must call it, as @CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topStatusView = null;
    target.myMark = null;
    target.incomeDetailLayout = null;
    target.scoreDescriptionLayout = null;
    target.signIn = null;
    target.signInLayout = null;
    target.share = null;
    target.shareCourseLayout = null;
    target.upvote = null;
    target.upvoteLayout = null;
    target.comment = null;
    target.commentLayout = null;
    target.improveUserInfo = null;
    target.improveUserInfoLayout = null;
    target.becomeMember = null;
    target.becomeMemberLayout = null;
    target.exchangeMiniCourse = null;
    target.exchangeMiniCourseLayout = null;
    target.exchangeResource = null;
    target.exchangeResourceLayout = null;
    target.signInScore = null;
    target.shareScore = null;
    target.upvoteScore = null;
    target.commentScore = null;
    target.improveUserInfoScore = null;
    target.becomeMemberScore = null;
    target.contentLayout = null;
    target.backIcon = null;
    target.swipe = null;

    // The listeners are removed because each one holds a reference to the activity. The copies are
    // used here because the target's fields were nulled above.
    incomeDetailLayoutView.setOnClickListener(null);
    incomeDetailLayoutView = null;
    scoreDescriptionLayoutView.setOnClickListener(null);
    scoreDescriptionLayoutView = null;
    signInLayoutView.setOnClickListener(null);
    signInLayoutView = null;
    shareCourseLayoutView.setOnClickListener(null);
    shareCourseLayoutView = null;
    upvoteLayoutView.setOnClickListener(null);
    upvoteLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    improveUserInfoLayoutView.setOnClickListener(null);
    improveUserInfoLayoutView = null;
    becomeMemberLayoutView.setOnClickListener(null);
    becomeMemberLayoutView = null;
    exchangeMiniCourseLayoutView.setOnClickListener(null);
    exchangeMiniCourseLayoutView = null;
    exchangeResourceLayoutView.setOnClickListener(null);
    exchangeResourceLayoutView = null;
  }
}
