/*
 * Connects the dialog's public view fields to views in its layout with Butter Knife, and clears
 * them again on unbind.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dagoti.ansldwer.R;

public class QuizResultFalseDialog_ViewBinding implements Unbinder {
  private QuizResultFalseDialog target;

  @UiThread
  public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target) {
    // Uses the dialog window's decor view as the root for the lookups, so the window must already
    // exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // goes into the error message.
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
    target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
    target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
    target.mTips2TV = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips2_tv, "field 'mTips2TV'", TextView.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizResultFalseDialog target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalPriceTv = null;
    target.mTopTipsRl = null;
    target.mTopTipsPrice1Tv = null;
    target.mTopTipsPrice2Tv = null;
    target.mTips2TV = null;
    target.mRewardBtn = null;
    target.mCancleBtn = null;
  }
}
