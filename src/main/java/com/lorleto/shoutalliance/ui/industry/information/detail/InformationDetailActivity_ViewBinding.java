/*
 * Binds six views of the information detail screen from a root view into the activity's fields,
 * then clears them again on unbind. The one-argument constructor takes the window's decor view as
 * that root. Unbind works only once: it nulls its target and throws if called a second time.
 */
package com.lorleto.shoutalliance.ui.industry.information.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private InformationDetailActivity target;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    // The decor view only contains these ids once the activity's layout has been set, so binding
    // before that makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is missing or the
    // found view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.goodCommentLayout = Utils.findRequiredViewAsType(source, R.id.good_comment_layout, "field 'goodCommentLayout'", GoodCommentLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.commentNumText = Utils.findRequiredViewAsType(source, R.id.comment_num_text, "field 'commentNumText'", TextView.class);
    target.upvoteNumText = Utils.findRequiredViewAsType(source, R.id.upvote_num_text, "field 'upvoteNumText'", TextView.class);
    target.toCommentLayout = Utils.findRequiredViewAsType(source, R.id.to_comment_layout, "field 'toCommentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailActivity target = this.target;
    // Copying into a local and then nulling the field makes a second call fail here instead of
    // clearing the activity's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.goodCommentLayout = null;
    target.commentEdit = null;
    target.commentNumText = null;
    target.upvoteNumText = null;
    target.toCommentLayout = null;
  }
}
