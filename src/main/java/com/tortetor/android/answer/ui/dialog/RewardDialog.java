/*
 * Shows a full-screen "+value元" notice for a RedPacketRewardConfig and closes itself 1.2 seconds
 * after initData. It also makes the same QuizTaskManager writes as QuizResultTrueDialog: level+1,
 * nextLevelTitleCount, and the rate while the balance is in [280, 300). The config must be set
 * before initData, which reads it without a null check.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.QuizTaskManager;

import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

public class RewardDialog extends BaseDialog {

    /**
     * 主要数据
     */
    private QuizTaskManager dataManager;
    /**
     * Set by setRewardConfig; null here makes initData throw NullPointerException.
     */
    private RedPacketRewardConfig rewardConfig;
    private Handler handler;

    @BindView(R.id.tv_reward)
    public TextView tvReward;

    public RewardDialog(Context context) {
        super(context, R.style.NormalDialog2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward_fcv2;
    }

    /**
     * Back key ignored; with outside touches also ignored, the dialog closes through its timer or
     * a dismiss() from calling code.
     */
    @Override
    public void onBackPressed() {

    }

    private void setFullscreenLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setFullscreenLayout();
        setCanceledOnTouchOutside(false);
        dataManager = QuizTaskManager.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void dismiss() {
        // Removes the pending auto-close, so the timer cannot call dismiss() again after an
        // earlier close.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void initData() {
        super.initData();
        // The value is printed as it is, not through formatMoney as QuizResultTrueDialog does.
        tvReward.setText("+" + rewardConfig.value + "元");

        // 保存数据
        dataManager.setCurrentLevel(rewardConfig.level + 1);
        dataManager.setAnswerToday(rewardConfig.nextLevelTitleCount);
        if (dataManager.getCachedMoney() >= 280 && dataManager.getCachedMoney() < 300) {
            dataManager.setRate(rewardConfig.value);
        }

        // Runs on the main-looper handler 1200 ms after initData; dismiss() removes it if the
        // dialog closes sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1200);
    }

    public RedPacketRewardConfig getRewardConfig() {
        return rewardConfig;
    }

    public void setRewardConfig(RedPacketRewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }
}
