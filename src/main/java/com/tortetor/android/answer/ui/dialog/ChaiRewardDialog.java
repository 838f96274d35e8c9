/*
 * Shows a red-packet reward amount above a close button that pulses while the dialog is visible.
 * initAnimator builds the scale animation, onShow fills the amount text and starts the animation,
 * and onDetached cancels it. Tapping the button reports the reward through
 * RewardFacade.claimReward with the configured id and false. The dialog closes only when the
 * returned task type is 0; otherwise it shows the task title as a toast and stays open.
 * setRewardConfig must be called before the button is tapped, because the click reads configId
 * from it.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import app.core.util.callback.TaskInfoListener;
import app.sdk.model.TaskDetail;

import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

public class ChaiRewardDialog extends BaseDialog {

    @BindView(R.id.task_reward_tv)
    public TextView mRewardPriceTv;
    @BindView(R.id.task_cancle_btn)
    public ImageView mCancleBtn;
    private AnimatorSet animatorSet;
    /**
     * Read in onShow for the amount text and in onCancelClick for configId; onShow tolerates null,
     * while the click handler dereferences it.
     */
    private RedPacketRewardConfig rewardConfig;

    public ChaiRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private void onCancelClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The callback decides whether the dialog may close; the tap itself never dismisses
        // directly.
        RewardFacade.claimReward(rewardConfig.configId, false, new TaskInfoListener() {
            @Override
            public void onTaskInfo(TaskDetail s) {
                // A task type of 0 is the only result that closes the dialog; any other type
                // leaves it open with the title shown.
                if (s.taskType == 0) {
                    dismiss();
                } else {
                    ToastUtils2.showShortToast(s.title);
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        mCancleBtn.setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    public void onDialogCreate(Bundle savedInstanceState) {
        super.onDialogCreate(savedInstanceState);
        // Lets a tap outside the dialog close it without going through claimReward.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initAnimator() {
        super.initAnimator();
        animatorSet = new AnimatorSet();
        // Six keyframes spread evenly over 2000 ms give five segments of 400 ms each: 1.0 to 1.05,
        // 0.95, 1.1, 0.9 and back to 1.0, so every cycle starts and ends at normal size.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mCancleBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setDuration(2000);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCancleBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(2000);
        // Running the X and Y animators together keeps the button scaling uniformly rather than
        // stretching.
        animatorSet.playTogether(animator1, animator2);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (rewardConfig != null) {
            // Without a config the text keeps whatever it showed before; with one it becomes the
            // formatted value wrapped in a plus sign and the currency suffix.
            mRewardPriceTv.setText("+" + QuizTaskManager.getInstance().formatMoney(rewardConfig.value) + "元");
        }
        // Relies on initAnimator having built animatorSet before the first show.
        animatorSet.start();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // The pulse never ends on its own; a closed dialog stops it, and the next show starts it.
        animatorSet.cancel();
    }

    public void setRewardConfig(RedPacketRewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chai_reward_fcv2;
    }
}
