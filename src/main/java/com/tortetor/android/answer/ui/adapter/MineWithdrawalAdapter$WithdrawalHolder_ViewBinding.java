/*
 * Wires a WithdrawalHolder's three view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor resolves each id with Utils.findRequiredViewAsType,
 * which throws if a view is absent or of another type, so the layout must contain all three.
 * unbind clears the fields once; a second call finds target null and throws instead of silently
 * succeeding.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class MineWithdrawalAdapter$WithdrawalHolder_ViewBinding implements Unbinder {
   private MineWithdrawalAdapter.WithdrawalHolder target;

   @UiThread
   public MineWithdrawalAdapter$WithdrawalHolder_ViewBinding(MineWithdrawalAdapter.WithdrawalHolder target, View source) {
      this.target = target;
      // The string argument is only the field description that Utils puts in its error message
      // when the lookup fails.
      target.mBg = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_bg, "field 'mBg'", RelativeLayout.class);
      target.mTag = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tag, "field 'mTag'", ImageView.class);
      target.mTextTv = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tv, "field 'mTextTv'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MineWithdrawalAdapter.WithdrawalHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is nulled first, so a later unbind call reaches the exception branch above.
         this.target = null;
         target.mBg = null;
         target.mTag = null;
         target.mTextTv = null;
      }
   }
}
