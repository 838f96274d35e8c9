/*
 * Full-screen notice that shows "+<reward>元" from a TaskDetail and closes itself 1200 ms after it
 * appears. setRewardInfo must be called before show, since onShow reads rewardInfo.reward without
 * a null check. The auto-close is posted on the main-looper Handler made in onInit, and dismiss
 * clears it, so an early close leaves no pending call.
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

import app.sdk.model.TaskDetail;

import com.dagoti.ansldwer.R;

public class VideoOverDialog extends BaseDialog {
    @BindView(R.id.tv_reward)
    public TextView tvReward;

    private Handler handler;
    private TaskDetail rewardInfo;

    public void setRewardInfo(TaskDetail rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_over_fcv2;
    }

    public VideoOverDialog(Context context) {
        super(context, R.style.NormalDialog2);
    }

    private void applyFullScreen() {
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        applyFullScreen();

        setCanceledOnTouchOutside(false);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The back key is ignored; the dialog ends through the timer or another dismiss call.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void dismiss() {
        // Callbacks are removed before super.dismiss, so the timer cannot fire a second dismiss.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void onShow() {
        super.onShow();

        tvReward.setText("+" + rewardInfo.reward + "元");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1200);
    }
}
