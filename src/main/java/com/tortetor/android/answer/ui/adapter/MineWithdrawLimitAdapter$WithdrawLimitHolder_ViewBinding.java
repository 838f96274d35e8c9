/*
 * Binds the views of the first withdraw-limit row holder. The constructor looks up seven views in
 * the row by id and stores them in the holder's public fields, and unbind sets each of them back
 * to null. Construction must come first and unbind may run only once, since it relies on the
 * stored target and then drops it.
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

public class MineWithdrawLimitAdapter$WithdrawLimitHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, so the binding cannot be reused.
   */
  private MineWithdrawLimitAdapter.WithdrawLimitHolder target;

  @UiThread
  public MineWithdrawLimitAdapter$WithdrawLimitHolder_ViewBinding(
      MineWithdrawLimitAdapter.WithdrawLimitHolder target, View source) {
    this.target = target;

    // Lookups start from source, so ids shared with the other holder's layout, such as the
    // progress bar and time text, resolve within this row only.
    target.mLimtDesc1Tv = Utils.findRequiredViewAsType(source, R.id.mine_limited_desc1_tv, "field 'mLimtDesc1Tv'", TextView.class);
    target.mLimitPriceTv = Utils.findRequiredViewAsType(source, R.id.mine_limited_price_tv, "field 'mLimitPriceTv'", TextView.class);
    target.mLimtDesc2Tv = Utils.findRequiredViewAsType(source, R.id.mine_limited_desc2_tv, "field 'mLimtDesc2Tv'", TextView.class);
    target.mLimitTimeTv = Utils.findRequiredViewAsType(source, R.id.mine_limited_time_tv, "field 'mLimitTimeTv'", TextView.class);
    target.mLimitPb = Utils.findRequiredViewAsType(source, R.id.mine_limited_withdrawal_pb, "field 'mLimitPb'", ProgressBar.class);
    target.mWithdrawalBtn2 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn2, "field 'mWithdrawalBtn2'", ImageView.class);
    target.mWithdrawGuide = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawLimitAdapter.WithdrawLimitHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLimtDesc1Tv = null;
    target.mLimitPriceTv = null;
    target.mLimtDesc2Tv = null;
    target.mLimitTimeTv = null;
    target.mLimitPb = null;
    target.mWithdrawalBtn2 = null;
    target.mWithdrawGuide = null;
  }
}
