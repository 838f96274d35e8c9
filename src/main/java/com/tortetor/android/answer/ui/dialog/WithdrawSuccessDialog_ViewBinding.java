/*
 * Links the value text and continue button of WithdrawSuccessDialog to views in its layout, and
 * sets them back to null on unbind.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class WithdrawSuccessDialog_ViewBinding implements Unbinder {
  private WithdrawSuccessDialog target;

  @UiThread
  public WithdrawSuccessDialog_ViewBinding(WithdrawSuccessDialog target) {
    // Searches from the dialog window's decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawSuccessDialog_ViewBinding(WithdrawSuccessDialog target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not a TextView; the quoted name
    // appears in that message.
    target.mWithdrawValueTv = Utils.findRequiredViewAsType(source, R.id.withdraw_value_tv, "field 'mWithdrawValueTv'", TextView.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_continue_btn, "field 'mContinueBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawSuccessDialog target = this.target;
    // target is set to null next, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawValueTv = null;
    target.mContinueBtn = null;
  }
}
