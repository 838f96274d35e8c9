/*
 * Assigns four views of a CongratsDialog to its fields when constructed and sets those fields back
 * to null on unbind. Each view is looked up by id under a root view, and unbind may run only once
 * for each binding.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class CongratsDialog_ViewBinding implements Unbinder {
  private CongratsDialog target;

  @androidx.annotation.UiThread
  public CongratsDialog_ViewBinding(CongratsDialog target) {
    // Uses the dialog window's decor view as the root for the lookups, so the dialog's content
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public CongratsDialog_ViewBinding(CongratsDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.congrats_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.congrats_desc1_tv, "field 'mDescTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.congrats_price_tv, "field 'mPriceTv'", TextView.class);
    // The withdrawal control is found as an ImageView, so the layout element and the dialog's
    // field must both be that type.
    target.mWithdrawalBtn = Utils.findRequiredViewAsType(source, R.id.congrats_withdrawal_btn, "field 'mWithdrawalBtn'", android.widget.ImageView.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    CongratsDialog target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDescTv = null;
    target.mPriceTv = null;
    target.mWithdrawalBtn = null;
  }
}
