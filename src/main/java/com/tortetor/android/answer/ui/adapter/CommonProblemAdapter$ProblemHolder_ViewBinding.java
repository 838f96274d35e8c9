/*
 * Connects a CommonProblemAdapter.ProblemHolder to the four views of its row. The constructor
 * looks each view up by id in the row view and stores it in the holder's public fields, and unbind
 * clears them again. ButterKnife.bind reaches this class for ProblemHolder, so the ids and view
 * classes here must match that holder's @BindView fields.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class CommonProblemAdapter$ProblemHolder_ViewBinding implements Unbinder {
  private CommonProblemAdapter.ProblemHolder target;

  @UiThread
  public CommonProblemAdapter$ProblemHolder_ViewBinding(CommonProblemAdapter.ProblemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.problem_layout_rl, "field 'mLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.problem_title_tv, "field 'mTitleTv'", TextView.class);
    target.mStateIv = Utils.findRequiredViewAsType(source, R.id.problem_state_iv, "field 'mStateIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.problem_content_tv, "field 'mContentTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonProblemAdapter.ProblemHolder target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTitleTv = null;
    target.mStateIv = null;
    target.mContentTv = null;
  }
}
