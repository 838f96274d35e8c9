/*
 * Wires ChaiRewardDialog's amount text and close button to views found by id, and clears them on
 * unbind. Utils.findRequiredViewAsType throws if either id is missing or has the wrong view type.
 * After a single unbind, target is null and a repeated call throws IllegalStateException.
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

public class ChaiRewardDialog_ViewBinding implements Unbinder {
   private ChaiRewardDialog target;

   @UiThread
   public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target) {
      // The one-argument form searches the dialog window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target, View source) {
      this.target = target;
      target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
      target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      ChaiRewardDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is nulled before the fields so a second unbind reaches the exception branch.
         this.target = null;
         target.mRewardPriceTv = null;
         target.mCancleBtn = null;
      }
   }
}
