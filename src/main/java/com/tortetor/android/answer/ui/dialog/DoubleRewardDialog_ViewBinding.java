/*
 * Assigns the reward text view and the doubled-value text view of a DoubleRewardDialog to its
 * fields. Unbind clears them so the dialog no longer holds those views.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class DoubleRewardDialog_ViewBinding implements Unbinder {
  private DoubleRewardDialog target;

  @androidx.annotation.UiThread
  public DoubleRewardDialog_ViewBinding(DoubleRewardDialog target) {
    // Looks up the views under the window's decor view, which requires the dialog's content to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public DoubleRewardDialog_ViewBinding(DoubleRewardDialog target, View source) {
    this.target = target;

    // This lookup is required: a missing id or a view that is not a TextView makes it throw.
    target.mDoubleValueTv = Utils.findRequiredViewAsType(source, R.id.double_value_tv, "field 'mDoubleValueTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.double_reward_tv, "field 'mRewardTv'", TextView.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    DoubleRewardDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoubleValueTv = null;
    target.mRewardTv = null;
  }
}
