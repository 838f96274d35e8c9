/*
 * Shows a reward amount and runs a short countdown on the main thread that tells a listener when
 * it ends. Callers set the task and the listener, then show the dialog. onShow writes the
 * formatted reward and posts the first tick. Each tick reposts itself until the counter reaches
 * zero, and dismiss removes any pending tick.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import butterknife.BindView;

import app.sdk.model.TaskDetail;

import app.util.QuizTaskManager;

import app.base.BaseDialog;

import com.dagoti.ansldwer.R;

public class DoubleRewardDialog extends BaseDialog {

    @BindView(R.id.double_reward_tv)
    public TextView mRewardTv;

    @BindView(R.id.double_value_tv)
    public TextView mDoubleValueTv;

    /**
     * Number of ticks left before the listener fires. It starts at 3 for the first show and is 2
     * for later shows after the reset.
     */
    private int     countdown = 3;
    private Handler handler;
    private Runnable countdownRunnable;
    private TaskDetail task;

    public OnCountdownFinishedListener finishCallback;

    public DoubleRewardDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // The handler is created here, so dismiss has to check for null in case the dialog was
        // never created. onShow also depends on onCreate having run first.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // Goes through the getter so that the exact Runnable instance that was posted is the
            // one removed.
            handler.removeCallbacks(getCountdownRunnable());
        }
        super.dismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
        // setTask must be called before showing, because task.reward is read here.
        mRewardTv.setText("奖励您" + QuizTaskManager.getInstance().formatMoney(task.reward) + "元");
        // The first tick runs at once. Starting from 3, ticks run at 0, 750, 1500 and 2250 ms, so
        // the listener fires about 2250 ms after the dialog shows. Starting from 2, it fires at
        // about 1500 ms.
        handler.post(getCountdownRunnable());
    }

    // Ticks every 750 ms; at zero notifies the listener and resets the counter to 2.
    public Runnable getCountdownRunnable() {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdown == 0) {
                        if (finishCallback != null) {
                            finishCallback.onCountdownFinished();
                        }
                        // Nothing is reposted on this branch, so the tick loop stops after
                        // notifying the listener.
                        countdown = 2;
                    } else {
                        countdown--;
                        handler.postDelayed(getCountdownRunnable(), 750);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    public void setFinishCallback(final OnCountdownFinishedListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_double_reward_fcv2;
    }

    public DoubleRewardDialog setTask(TaskDetail task) {
        this.task = task;
        return this;
    }

    public interface OnCountdownFinishedListener {
        void onCountdownFinished();
    }
}
