/*
 * Shows a full-screen reward dialog with a rotating background image and a guide image that moves
 * 15dp up and left and back in a loop; tapping confirm closes it. Both animations are built in
 * onDialogStart and started in onShow, so onDialogStart has to run first, and dismiss pauses the
 * guide animation.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.ScreenUtils;

import com.dagoti.ansldwer.R;

public class QuizProgressRewardDialog extends BaseDialog {
    @BindView(R.id.reward_bg_anim_iv)
    public ImageView mBgAnimIv;
    @BindView(R.id.reward_confirm_btn)
    public ImageView mConfirmBtn;
    @BindView(R.id.reward_guide_iv)
    public ImageView mGuideIv;

    private Animation bgAnimation;
    private AnimatorSet guideAnimatorSet;

    public QuizProgressRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() { return R.layout.dialog_quiz_progress_reward_fcv2; }

    //点击确认后执行的方法
    private void onConfirmClicked(View view) {
        // Taps that ClickUtil counts as too fast are ignored, so a double tap does not call
        // dismiss twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        dismiss();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mConfirmBtn.setOnClickListener(view -> onConfirmClicked(view));
    }

    @Override
    public void onDialogStart () {
        super.onDialogStart();
        // 设置动画
        bgAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
        LinearInterpolator lir = new LinearInterpolator();
        bgAnimation.setInterpolator(lir);

        guideAnimatorSet = new AnimatorSet();
        // Both axes go 0, -15dp, 0 over 500 ms and repeat forever; played together they move the
        // image diagonally up-left and back.
        ObjectAnimator transAnimation = ObjectAnimator.ofFloat(mGuideIv, "translationX", 0, ScreenUtils.dpToPx(-15), 0);
        transAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        transAnimation.setDuration(500);
        ObjectAnimator transYAnimation = ObjectAnimator.ofFloat(mGuideIv, "translationY", 0, ScreenUtils.dpToPx(-15), 0);
        transYAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        transYAnimation.setDuration(500);
        guideAnimatorSet.playTogether(transAnimation, transYAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pausing keeps the set resumable; the null check covers a dismiss before onDialogStart.
        if (guideAnimatorSet != null) {
            guideAnimatorSet.pause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        mBgAnimIv.startAnimation(bgAnimation);
        guideAnimatorSet.start();
    }
}
