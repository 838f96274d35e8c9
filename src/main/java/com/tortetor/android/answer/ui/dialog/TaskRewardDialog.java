/*
 * Shows a task reward amount with a pulsing reward button and a cancel button that appears only
 * after 1.5 seconds, then reports the user's choice to a RewardClickListener. The caller sets the
 * reward config, pending id and listener before showing. onShow fills the price text from the
 * config, starts the animation built in initAnimation, and posts the delayed reveal on the Handler
 * made in onInit. Either button passes configId, the doubling choice and the pending id to the
 * listener, then dismisses; dismiss clears the Handler and pauses the animation.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;

import ads.core.RewardFacade;
import app.util.ClickUtil;
import app.util.Logger;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;

import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

public class TaskRewardDialog extends BaseDialog {
    @BindView(R.id.task_reward_tv)
    public TextView mRewardPriceTv;
    @BindView(R.id.task_reward_btn)
    public ImageView mRewardBtn;
    @BindView(R.id.task_cancle_btn)
    public ImageView mCancleBtn;

    private int pendingRewardId = 0;
    /**
     * Supplies configId for the listener and value for the price text; when null, onShow leaves
     * the price text as it was and neither button calls the listener.
     */
    private RedPacketRewardConfig rewardConfig;
    private RewardClickListener listener;
    private Handler handler;
    private AnimatorSet animatorSet;
    private boolean claimed = false;
    private DoubleRewardDialog doubleRewardDialog;

    public void setListener(RewardClickListener listener) {
        this.listener = listener;
    }

    public void setRewardConfig(RedPacketRewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    public void setPendingRewardId(int rewardId) {
        this.pendingRewardId = rewardId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_reward_fcv2;
    }

    public TaskRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Reports a plain choice (isDouble false); taps that ClickUtil counts as too fast are dropped,
     * and the dialog closes even when config or listener is missing.
     */
    private void onCancelClick(View view) {
        if (ClickUtil.isFastClick()) return;
        if (rewardConfig != null && listener != null) {
            listener.onRewardSelected(rewardConfig.configId, false, pendingRewardId);
        }
        dismiss();
    }

    /**
     * Like onCancelClick but passes isDouble true, after a toast about doubling the reward by
     * watching a video.
     */
    private void onDoubleClick(View view) {
        if (ClickUtil.isFastClick()) return;

        ToastUtils2.showShortToast("观看视频获得翻倍奖励");

        if (rewardConfig != null && listener != null) {
            listener.onRewardSelected(rewardConfig.configId, true, pendingRewardId);
        }
        dismiss();
    }

    /**
     * Resetting the id to 0 makes a second call do nothing.
     */
    private void claimPendingReward() {
        if (pendingRewardId != 0) {
            QuizTaskManager.getInstance().markTaskDone(pendingRewardId);
            pendingRewardId = 0;
        }
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        mCancleBtn.setOnClickListener(this::onCancelClick);
        mRewardBtn.setOnClickListener(this::onDoubleClick);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setCanceledOnTouchOutside(false);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initAnimation() {
        super.initAnimation();
        // Both scale animators repeat forever on 2000 ms cycles and play together so the button
        // pulses evenly; onShow starts the set without a null check, so this must run before
        // onShow.
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mRewardBtn, "scaleX", 1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setDuration(2000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mRewardBtn, "scaleY", 1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setDuration(2000);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
    }

    @Override
    public void dismiss() {
        // pause rather than cancel is used here; onShow calls start again if the dialog is shown
        // again.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        if (rewardConfig != null) {
            Logger.debug("task value=" + rewardConfig.value);

            float cachedMoney = QuizTaskManager.getInstance().getCachedMoney();

            // When withdrawalPrice is off, cached money is in [280, 300) and buffer is on, the
            // dialog shows a fixed 0.01元 instead of the config value. For example, 285 shows it,
            // but 300 does not.
            if (!RewardFacade.isWithdrawalPrice() && cachedMoney >= 280f && cachedMoney < 300f && RewardFacade.isBuffer()) {
                mRewardPriceTv.setText("0.01元");
            } else {
                mRewardPriceTv.setText("+" + QuizTaskManager.getInstance().formatMoney(rewardConfig.value) + "元");
            }
        }

        animatorSet.start();

        // The cancel button only appears after a short delay.
        mCancleBtn.setClickable(false);
        ((View) mCancleBtn.getParent()).setVisibility(View.INVISIBLE);
        // The parent is made INVISIBLE, so it keeps its layout space; if the dialog is dismissed
        // within 1500 ms, dismiss removes this runnable before it restores the button.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCancleBtn.setClickable(true);
                ((View) mCancleBtn.getParent()).setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    /**
     * isDouble is true from the reward button and false from cancel; pendingId is whatever the
     * caller set.
     */
    public interface RewardClickListener {
        void onRewardSelected(String configId, boolean isDouble, int pendingId);
    }
}
