/*
 * Binds TaskRewardDialog's price text, reward button and cancel button by looking up their ids
 * under a source view and casting each to its field type. The one-argument constructor searches
 * the dialog window's decor view, so the content must already be set. A missing or wrongly typed
 * view makes binding fail.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class TaskRewardDialog_ViewBinding implements Unbinder {
  private TaskRewardDialog target;

  @UiThread
  public TaskRewardDialog_ViewBinding(TaskRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRewardDialog_ViewBinding(TaskRewardDialog target, View source) {
    this.target = target;

    target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.task_reward_btn, "field 'mRewardBtn'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRewardDialog target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardPriceTv = null;
    target.mRewardBtn = null;
    target.mCancleBtn = null;
  }
}
