/*
 * Fills the five view fields of MainTaskAdapter.Type1Holder (title, progress bar, progress count,
 * reward text and confirm button) by id lookups in the row view, and nulls them on unbind. The ids
 * and classes must match the row layout, because a missing view or a wrong type makes the lookup
 * throw.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class MainTaskAdapter$Type1Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type1Holder target;

  @UiThread
  public MainTaskAdapter$Type1Holder_ViewBinding(MainTaskAdapter.Type1Holder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTaskPb = Utils.findRequiredViewAsType(source, R.id.item_task_pb, "field 'mTaskPb'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.item_current_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainTaskAdapter.Type1Holder target = this.target;
    // Guards against a second unbind: target is nulled below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTaskPb = null;
    target.mProgressTv = null;
    target.mRewardTv = null;
    target.mConfirmBtn = null;
  }
}
