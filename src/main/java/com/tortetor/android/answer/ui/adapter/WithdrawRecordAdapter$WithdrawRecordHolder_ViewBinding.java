/*
 * Wires a WithdrawRecordHolder's five view fields to views found by id under the given root view,
 * and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, so the row layout must
 * contain every id with the matching view type, or construction throws. Once unbind has run,
 * target is null and any further unbind call throws IllegalStateException.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding implements Unbinder {
   private WithdrawRecordAdapter.WithdrawRecordHolder target;

   @UiThread
   public WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding(WithdrawRecordAdapter.WithdrawRecordHolder target, View source) {
      this.target = target;
      // The background is looked up as a RelativeLayout; the other four ids must all be TextViews.
      target.mWithdrawBg = Utils.findRequiredViewAsType(source, R.id.withdraw_record_bg, "field 'mWithdrawBg'", RelativeLayout.class);
      target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_withdraw_title_tv, "field 'mTitleTv'", TextView.class);
      target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.item_withdraw_price_tv, "field 'mPriceTv'", TextView.class);
      target.mTips = Utils.findRequiredViewAsType(source, R.id.item_withdraw_tips_tv, "field 'mTips'", TextView.class);
      target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_withdrawtime_tv, "field 'mTimeTv'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      WithdrawRecordAdapter.WithdrawRecordHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before the fields makes a repeated unbind hit the exception branch.
         this.target = null;
         target.mWithdrawBg = null;
         target.mTitleTv = null;
         target.mPriceTv = null;
         target.mTips = null;
         target.mTimeTv = null;
      }
   }
}
