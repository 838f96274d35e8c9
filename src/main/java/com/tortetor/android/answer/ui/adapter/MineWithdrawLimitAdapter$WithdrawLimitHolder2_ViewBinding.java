/*
 * Binds the views of the second withdraw-limit row holder. The constructor looks up six views in
 * the row by id and stores them in the holder's public fields, and unbind clears them again. The
 * two calls must run in that order, and each only once, because the stored target is the only link
 * unbind has to the holder.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class MineWithdrawLimitAdapter$WithdrawLimitHolder2_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which marks this binding as spent.
   */
  private MineWithdrawLimitAdapter.WithdrawLimitHolder2 target;

  @UiThread
  public MineWithdrawLimitAdapter$WithdrawLimitHolder2_ViewBinding(
      MineWithdrawLimitAdapter.WithdrawLimitHolder2 target, View source) {
    this.target = target;

    // Each lookup fails, reporting the quoted field name, if the id is not in the row or the view
    // is not of the given class.
    target.mLimitTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_limited_title_tv, "field 'mLimitTitleTv'", TextView.class);
    target.mLimitPb = Utils.findRequiredViewAsType(source, R.id.mine_limited_withdrawal_pb, "field 'mLimitPb'", ProgressBar.class);
    target.mWithdrawalBtn2 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn2, "field 'mWithdrawalBtn2'", ImageView.class);
    target.mWithdrawGuide = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuide'", ImageView.class);
    target.mLimitTimeLayout = Utils.findRequiredViewAsType(source, R.id.mine_limited_time_layout, "field 'mLimitTimeLayout'", LinearLayout.class);
    target.mLimitTimeTv = Utils.findRequiredViewAsType(source, R.id.mine_limited_time_tv, "field 'mLimitTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawLimitAdapter.WithdrawLimitHolder2 target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLimitTitleTv = null;
    target.mLimitPb = null;
    target.mWithdrawalBtn2 = null;
    target.mWithdrawGuide = null;
    target.mLimitTimeLayout = null;
    target.mLimitTimeTv = null;
  }
}
