/*
 * Fills the seven view fields of MainTaskAdapter.Type2Holder. Beyond the Type1Holder set it also
 * fills the total-progress TextView and the reward tips ImageView. The constructor stores the
 * target first and then assigns each field from source in turn.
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

public class MainTaskAdapter$Type2Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type2Holder target;

  @UiThread
  public MainTaskAdapter$Type2Holder_ViewBinding(MainTaskAdapter.Type2Holder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTaskPb = Utils.findRequiredViewAsType(source, R.id.item_task_pb, "field 'mTaskPb'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.item_current_progress_tv, "field 'mProgressTv'", TextView.class);
    // mTotalProgTv and mRewardTipsIv exist only in this binding. The Type2 row layout must
    // therefore contain item_total_progress_tv and item_task_reward_tips_iv, or construction
    // fails.
    target.mTotalProgTv = Utils.findRequiredViewAsType(source, R.id.item_total_progress_tv, "field 'mTotalProgTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mRewardTipsIv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tips_iv, "field 'mRewardTipsIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainTaskAdapter.Type2Holder target = this.target;
    // Throws if unbind already ran, because target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTaskPb = null;
    target.mProgressTv = null;
    target.mTotalProgTv = null;
    target.mRewardTv = null;
    target.mConfirmBtn = null;
    target.mRewardTipsIv = null;
  }
}
