/*
 * Connects each @BindView field of QuizResultTrueDialog, 21 in all, to the view with the matching
 * id and type, and clears them again on unbind. The one-argument constructor searches the dialog
 * window's decor view, so the content layout must already be set when it runs. Each lookup uses
 * ButterKnife's findRequiredViewAsType, which throws when the id is missing from the layout or the
 * view has another type, naming the quoted field in the message. The dialog's code dereferences
 * these fields without null checks, so binding must succeed before initData, initListener or the
 * countdown run.
 */
package com.tortetor.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dagoti.ansldwer.R;

public class QuizResultTrueDialog_ViewBinding implements Unbinder {
    private QuizResultTrueDialog target;

    @UiThread
    public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target) {
        // The decor view is the root of everything the dialog placed in its window, so any id from
        // the layout can be found from here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target, View source) {
        // Kept so unbind can reach the dialog and null its fields.
        this.target = target;

        // The lookups are independent of each other, so their order does not matter; the quoted
        // text is used only to describe the field in a failure message.
        target.mTitleWithdrawTipsIv = Utils.findRequiredViewAsType(source, R.id.main_withdraw_tips_iv, "field 'mTitleWithdrawTipsIv'", ImageView.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
        target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
        target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
        target.m300Layout = Utils.findRequiredViewAsType(source, R.id.quiz_300_layout, "field 'm300Layout'", RelativeLayout.class);
        target.m300Pb = Utils.findRequiredViewAsType(source, R.id.quiz_300_pb, "field 'm300Pb'", ProgressBar.class);
        target.m300Tv = Utils.findRequiredViewAsType(source, R.id.quiz_300_tv, "field 'm300Tv'", TextView.class);
        target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.quiz_reward_tv, "field 'mRewardTv'", TextView.class);
        target.mTips1Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips1_tv, "field 'mTips1Tv'", TextView.class);
        target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
        target.mTips2Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips2_tv, "field 'mTips2Tv'", TextView.class);
        target.mTips3Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips3_tv, "field 'mTips3Tv'", TextView.class);
        target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", ImageView.class);
        target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
        target.mLevelRl = Utils.findRequiredViewAsType(source, R.id.quiz_level_rl, "field 'mLevelRl'", RelativeLayout.class);
        target.mLevelTips = Utils.findRequiredViewAsType(source, R.id.quiz_level_tips, "field 'mLevelTips'", TextView.class);
        target.mLevelPb = Utils.findRequiredViewAsType(source, R.id.quiz_level_pb, "field 'mLevelPb'", ProgressBar.class);
        target.mLastLevel = Utils.findRequiredViewAsType(source, R.id.quiz_last_level, "field 'mLastLevel'", TextView.class);
        target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.quiz_current_level, "field 'mCurrentLevel'", TextView.class);
        target.mLevelDesc = Utils.findRequiredViewAsType(source, R.id.quiz_level_desc, "field 'mLevelDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and clearing the field first makes a second unbind fail fast
        // with IllegalStateException.
        QuizResultTrueDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on the dialog's view fields are null, so initData, the click handlers and the
        // countdown runnable must not run after unbind or they will throw NullPointerException.
        target.mTitleWithdrawTipsIv = null;
        target.mTotalPriceTv = null;
        target.mTopTipsRl = null;
        target.mTopTipsPrice1Tv = null;
        target.mTopTipsPrice2Tv = null;
        target.m300Layout = null;
        target.m300Pb = null;
        target.m300Tv = null;
        target.mRewardTv = null;
        target.mTips1Tv = null;
        target.mTipsLayout = null;
        target.mTips2Tv = null;
        target.mTips3Tv = null;
        target.mRewardBtn = null;
        target.mCancleBtn = null;
        target.mLevelRl = null;
        target.mLevelTips = null;
        target.mLevelPb = null;
        target.mLastLevel = null;
        target.mCurrentLevel = null;
        target.mLevelDesc = null;
    }
}
