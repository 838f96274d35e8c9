/*
 * Copies 28 views from a fragment's root view into MainMineFragment's fields, with one
 * findRequiredViewAsType call per field, and nulls them all again in unbind. Binding must happen
 * after the fragment's layout is inflated, since every lookup is required. target doubles as the
 * bound flag: it is non-null only between construction and the first unbind.
 */
package com.tortetor.android.answer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.tortetor.android.answer.widget.MyStateLayout;
import com.dagoti.ansldwer.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  @UiThread
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the string names the field in that message. A failure partway through leaves the earlier
    // fields already assigned.
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.mine_setting_btn, "field 'mSettingBtn'", ImageView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mine_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head, "field 'mUserImg'", ImageView.class);
    target.mUserLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_user_level, "field 'mUserLevelTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.mine_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mQuizDistanceTv = Utils.findRequiredViewAsType(source, R.id.mine_quiz_distance_tv, "field 'mQuizDistanceTv'", TextView.class);
    target.mQuizPb = Utils.findRequiredViewAsType(source, R.id.mine_quiz_pb, "field 'mQuizPb'", ProgressBar.class);
    target.mWithdrawalBtn1 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn1, "field 'mWithdrawalBtn1'", ImageView.class);
    // mLimitRv is filled from mine_luck_draw_rv; the field name and id differ, so trace this list
    // by id.
    target.mLimitRv = Utils.findRequiredViewAsType(source, R.id.mine_luck_draw_rv, "field 'mLimitRv'", RecyclerView.class);
    // This id uses the main_ prefix, not mine_, and must still exist in the fragment's layout.
    target.mWithdrawRecordBtn = Utils.findRequiredViewAsType(source, R.id.main_withdraw_record_btn, "field 'mWithdrawRecordBtn'", TextView.class);
    target.mWithdrawalRv = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_rv, "field 'mWithdrawalRv'", RecyclerView.class);
    target.m03GuideIv = Utils.findRequiredViewAsType(source, R.id.mine_03_guide, "field 'm03GuideIv'", ImageView.class);
    target.mWithdrawGuideIv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuideIv'", ImageView.class);
    target.mWithdrawalBtn3 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn3, "field 'mWithdrawalBtn3'", ImageView.class);
    target.mWithdrawTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_title_tv, "field 'mWithdrawTitleTv'", TextView.class);
    target.mStage1Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage1_iv, "field 'mStage1Iv'", ImageView.class);
    target.mStage2Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage2_iv, "field 'mStage2Iv'", ImageView.class);
    // One LinearLayout and three ProgressBars follow, each looked up directly in source rather
    // than inside that layout.
    target.mWithdrawStagePbLayout = Utils.findRequiredViewAsType(source, R.id.mine_stage_pb_layout, "field 'mWithdrawStagePbLayout'", LinearLayout.class);
    target.mWithdrawStage1Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage1_pb, "field 'mWithdrawStage1Pb'", ProgressBar.class);
    target.mWithdrawStage2Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage2_pb, "field 'mWithdrawStage2Pb'", ProgressBar.class);
    target.mWithdrawStage3Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage3_pb, "field 'mWithdrawStage3Pb'", ProgressBar.class);
    target.mWithdraw30Layout = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_layout, "field 'mWithdraw30Layout'", LinearLayout.class);
    target.mWithdraw30LevelPb = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_pb, "field 'mWithdraw30LevelPb'", ProgressBar.class);
    target.mWithdraw30LevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_tv, "field 'mWithdraw30LevelTv'", TextView.class);
    target.mWithdrawLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_level_tv, "field 'mWithdrawLevelTv'", TextView.class);
    target.mWithdrawStageProgressTv = Utils.findRequiredViewAsType(source, R.id.mine_stage_progress_tv, "field 'mWithdrawStageProgressTv'", TextView.class);
    target.mWithdrawInfoTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_info_tv, "field 'mWithdrawInfoTv'", TextView.class);
    // The id ends in _iv, but the class check is TextView, so the view under this id must be a
    // TextView or a subclass.
    target.mShuomingTv = Utils.findRequiredViewAsType(source, R.id.mine_shuoming_iv, "field 'mShuomingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind hit the throw
    // below.
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a binding added above needs a
    // matching null here so the fragment holds no view after unbind.
    target.mSettingBtn = null;
    target.mStateLayout = null;
    target.mUserImg = null;
    target.mUserLevelTv = null;
    target.mTotalPriceTv = null;
    target.mQuizDistanceTv = null;
    target.mQuizPb = null;
    target.mWithdrawalBtn1 = null;
    target.mLimitRv = null;
    target.mWithdrawRecordBtn = null;
    target.mWithdrawalRv = null;
    target.m03GuideIv = null;
    target.mWithdrawGuideIv = null;
    target.mWithdrawalBtn3 = null;
    target.mWithdrawTitleTv = null;
    target.mStage1Iv = null;
    target.mStage2Iv = null;
    target.mWithdrawStagePbLayout = null;
    target.mWithdrawStage1Pb = null;
    target.mWithdrawStage2Pb = null;
    target.mWithdrawStage3Pb = null;
    target.mWithdraw30Layout = null;
    target.mWithdraw30LevelPb = null;
    target.mWithdraw30LevelTv = null;
    target.mWithdrawLevelTv = null;
    target.mWithdrawStageProgressTv = null;
    target.mWithdrawInfoTv = null;
    target.mShuomingTv = null;
  }
}
