/*
 * Ties a CommonProblemNavAdapter.NavHolder to the TextView with id problem_nav_tv in its row view,
 * and drops that reference when unbind is called.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class CommonProblemNavAdapter$NavHolder_ViewBinding implements Unbinder {
  private CommonProblemNavAdapter.NavHolder target;

  @UiThread
  public CommonProblemNavAdapter$NavHolder_ViewBinding(CommonProblemNavAdapter.NavHolder target,
      View source) {
    this.target = target;

    target.mNavTv = Utils.findRequiredViewAsType(source, R.id.problem_nav_tv, "field 'mNavTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonProblemNavAdapter.NavHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTv = null;
  }
}
