/*
 * Links the twelve annotated view fields of WithdrawRedTaskDialog to views in its inflated layout,
 * and unbind releases them. The dialog reads these fields in onShow and in its click handlers, so
 * binding must happen before those run. After unbind, each field is null again.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class WithdrawRedTaskDialog_ViewBinding implements Unbinder {
  private WithdrawRedTaskDialog target;

  @UiThread
  public WithdrawRedTaskDialog_ViewBinding(WithdrawRedTaskDialog target) {
    // Searches from the dialog window's decor view, so every id must sit somewhere inside the
    // dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRedTaskDialog_ViewBinding(WithdrawRedTaskDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different class, and the quoted
    // text names the field in that message. withdraw_confirm_tv is not bound here; the dialog
    // finds it with findViewById.
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.withdraw_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.withdraw_03_title, "field 'mTitleIv'", ImageView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.withdraw_price_tv, "field 'mPriceTv'", TextView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.withdraw_userimg, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.withdraw_username, "field 'mUserName'", TextView.class);
    target.mAnswerNumTv = Utils.findRequiredViewAsType(source, R.id.withdraw_03_answer_num, "field 'mAnswerNumTv'", TextView.class);
    target.mCompleteIv = Utils.findRequiredViewAsType(source, R.id.withdraw_03_complete_iv, "field 'mCompleteIv'", ImageView.class);
    target.mCompleteTv = Utils.findRequiredViewAsType(source, R.id.withdraw_03_complete_tv, "field 'mCompleteTv'", TextView.class);
    // The same confirm id appears in the other withdraw dialogs, but the search is limited to this
    // source view, so it only finds this dialog's button.
    target.mConfirmIv = Utils.findRequiredViewAsType(source, R.id.withdraw_confirm_btn, "field 'mConfirmIv'", ImageView.class);
    target.mCancleTv = Utils.findRequiredViewAsType(source, R.id.withdraw_cancle_btn, "field 'mCancleTv'", TextView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_time_layout, "field 'mTimeLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.withdraw_time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRedTaskDialog target = this.target;
    // target is cleared just below, so a repeated unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twelve fields stops the dialog object from holding its views.
    target.mAnimBg = null;
    target.mTitleIv = null;
    target.mPriceTv = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mAnswerNumTv = null;
    target.mCompleteIv = null;
    target.mCompleteTv = null;
    target.mConfirmIv = null;
    target.mCancleTv = null;
    target.mTimeLayout = null;
    target.mTimeTv = null;
  }
}
