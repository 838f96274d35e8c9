/*
 * Copies 35 views from the quiz fragment's root view into MainQuizFragment's fields through
 * required, type-checked lookups, and nulls the same 35 fields in unbind. The lookups run in
 * constructor order and each throws on a missing id or a wrong view class, so the layout passed in
 * must contain every id below. After unbind the binder cannot be reused: target is null and a
 * second call throws.
 */
package com.tortetor.android.answer.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.text.SerifHeiMediumTextView;
import com.dagoti.ansldwer.R;

public class MainQuizFragment_ViewBinding implements Unbinder {
  private MainQuizFragment target;

  @UiThread
  public MainQuizFragment_ViewBinding(MainQuizFragment target, View source) {
    this.target = target;

    // The three tips fields mix types: the first two must be ImageViews and the third a
    // RelativeLayout.
    target.mTopScollTips1 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips1, "field 'mTopScollTips1'", ImageView.class);
    target.mTopScollTips2 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips2, "field 'mTopScollTips2'", ImageView.class);
    target.mTopScollTips3 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips3, "field 'mTopScollTips3'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_user_img, "field 'mUserImg'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_nickname, "field 'mNickname'", TextView.class);
    // Field names keep their own spelling (mQizeNumberTv, mTotalTureAnswerTv); renaming one means
    // editing the fragment, this constructor and unbind together.
    target.mQizeNumberTv = Utils.findRequiredViewAsType(source, R.id.quiz_number_tv, "field 'mQizeNumberTv'", TextView.class);
    target.mTotalTureAnswerTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_true_answer_tv, "field 'mTotalTureAnswerTv'", TextView.class);
    target.mQuizTitleTv = Utils.findRequiredViewAsType(source, R.id.quiz_title_tv, "field 'mQuizTitleTv'", TextView.class);
    // The view under quiz_tips_switch must be a CheckBox or a subclass.
    target.mTipsSwitchl = Utils.findRequiredViewAsType(source, R.id.quiz_tips_switch, "field 'mTipsSwitchl'", CheckBox.class);
    // liandui_shiwei and liandui_gewei are two separate ImageViews bound side by side; the same
    // pairing repeats for buff_shiwei and buff_gewei at the end.
    target.mLianduiShiwei = Utils.findRequiredViewAsType(source, R.id.liandui_shiwei, "field 'mLianduiShiwei'", ImageView.class);
    target.mLianduiGewei = Utils.findRequiredViewAsType(source, R.id.liandui_gewei, "field 'mLianduiGewei'", ImageView.class);
    target.mQuestionsLeftTv = Utils.findRequiredViewAsType(source, R.id.quiz_questions_left_tv, "field 'mQuestionsLeftTv'", TextView.class);
    target.mQuizProgressBar = Utils.findRequiredViewAsType(source, R.id.quiz_progress_bar, "field 'mQuizProgressBar'", ProgressBar.class);
    target.mProgressPkgBtn = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_btn, "field 'mProgressPkgBtn'", RelativeLayout.class);
    target.mPkgTips = Utils.findRequiredViewAsType(source, R.id.quiz_pkg_tips, "field 'mPkgTips'", ImageView.class);
    target.mPkgIv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_iv, "field 'mPkgIv'", ImageView.class);
    target.mProgressCurrentNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_current_true_num_tv, "field 'mProgressCurrentNumTv'", TextView.class);
    target.mProgressTotalNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_total_tv, "field 'mProgressTotalNumTv'", TextView.class);
    // Both answer views must be SerifHeiMediumTextView instances; a plain TextView under these ids
    // fails the class check.
    target.mAnswer1Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer1_btn, "field 'mAnswer1Btn'", SerifHeiMediumTextView.class);
    target.mAnswer2Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer2_btn, "field 'mAnswer2Btn'", SerifHeiMediumTextView.class);
    // quiz_debug_layout is required like every other id, so the layout must include it.
    target.mQuizDebugLayout = Utils.findRequiredViewAsType(source, R.id.quiz_debug_layout, "field 'mQuizDebugLayout'", LinearLayout.class);
    // mQuickCoinAdd and mQuickAnswerAdd come from quiz_answer3_btn and quiz_answer4_btn and must
    // be Buttons, unlike the two answer views above.
    target.mQuickCoinAdd = Utils.findRequiredViewAsType(source, R.id.quiz_answer3_btn, "field 'mQuickCoinAdd'", Button.class);
    target.mQuickAnswerAdd = Utils.findRequiredViewAsType(source, R.id.quiz_answer4_btn, "field 'mQuickAnswerAdd'", Button.class);
    target.mFistGuideIv = Utils.findRequiredViewAsType(source, R.id.quiz_first_guide, "field 'mFistGuideIv'", ImageView.class);
    target.mDailyWithdrawTv = Utils.findRequiredViewAsType(source, R.id.quiz_daily_withdraw_tv, "field 'mDailyWithdrawTv'", TextView.class);
    // mReadTaskIv is an ImageView found under an id ending in _tv; the class check, not the id,
    // decides the required type.
    target.mReadTaskIv = Utils.findRequiredViewAsType(source, R.id.quiz_read_task_tv, "field 'mReadTaskIv'", ImageView.class);
    // The interval reward group is a RelativeLayout, its background image, an inner LinearLayout,
    // and head, name and price views, each looked up directly in source.
    target.mIntervalRewardRl = Utils.findRequiredViewAsType(source, R.id.interval_reward_rl, "field 'mIntervalRewardRl'", RelativeLayout.class);
    target.mIntervalRewardBg = Utils.findRequiredViewAsType(source, R.id.interval_reward_bg, "field 'mIntervalRewardBg'", ImageView.class);
    target.mIntervalRewardLl = Utils.findRequiredViewAsType(source, R.id.interval_reward_ll, "field 'mIntervalRewardLl'", LinearLayout.class);
    target.mIntervalRewardHead = Utils.findRequiredViewAsType(source, R.id.interval_reward_head, "field 'mIntervalRewardHead'", ImageView.class);
    target.mIntervalRewardName = Utils.findRequiredViewAsType(source, R.id.interval_reward_name, "field 'mIntervalRewardName'", TextView.class);
    target.mIntervalRewardPrice = Utils.findRequiredViewAsType(source, R.id.interval_reward_price, "field 'mIntervalRewardPrice'", TextView.class);
    target.llRewardBuff = Utils.findRequiredViewAsType(source, R.id.ll_reward_buff, "field 'llRewardBuff'", LinearLayout.class);
    target.buffShiwei = Utils.findRequiredViewAsType(source, R.id.buff_shiwei, "field 'buffShiwei'", ImageView.class);
    target.buffGewei = Utils.findRequiredViewAsType(source, R.id.buff_gewei, "field 'buffGewei'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first, so a repeated unbind fails at the null check
    // rather than clearing the fields again.
    MainQuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, in the same order; a new binding needs a matching
    // line here.
    target.mTopScollTips1 = null;
    target.mTopScollTips2 = null;
    target.mTopScollTips3 = null;
    target.mUserImg = null;
    target.mNickname = null;
    target.mQizeNumberTv = null;
    target.mTotalTureAnswerTv = null;
    target.mQuizTitleTv = null;
    target.mTipsSwitchl = null;
    target.mLianduiShiwei = null;
    target.mLianduiGewei = null;
    target.mQuestionsLeftTv = null;
    target.mQuizProgressBar = null;
    target.mProgressPkgBtn = null;
    target.mPkgTips = null;
    target.mPkgIv = null;
    target.mProgressCurrentNumTv = null;
    target.mProgressTotalNumTv = null;
    target.mAnswer1Btn = null;
    target.mAnswer2Btn = null;
    target.mQuizDebugLayout = null;
    target.mQuickCoinAdd = null;
    target.mQuickAnswerAdd = null;
    target.mFistGuideIv = null;
    target.mDailyWithdrawTv = null;
    target.mReadTaskIv = null;
    target.mIntervalRewardRl = null;
    target.mIntervalRewardBg = null;
    target.mIntervalRewardLl = null;
    target.mIntervalRewardHead = null;
    target.mIntervalRewardName = null;
    target.mIntervalRewardPrice = null;
    target.llRewardBuff = null;
    target.buffShiwei = null;
    target.buffGewei = null;
  }
}
