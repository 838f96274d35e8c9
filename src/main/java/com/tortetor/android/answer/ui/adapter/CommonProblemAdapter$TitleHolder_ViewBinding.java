/*
 * Links a CommonProblemAdapter.TitleHolder to the single title TextView found by id in its row
 * view, and clears that reference when unbind is called.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class CommonProblemAdapter$TitleHolder_ViewBinding implements Unbinder {
  private CommonProblemAdapter.TitleHolder target;

  @UiThread
  public CommonProblemAdapter$TitleHolder_ViewBinding(CommonProblemAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.problem_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonProblemAdapter.TitleHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
