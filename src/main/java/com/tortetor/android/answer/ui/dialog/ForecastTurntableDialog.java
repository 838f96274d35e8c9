/*
 * Runs a turntable dialog. A guide image wobbles while a three-second countdown ticks on
 * mStartBtn2, and either a tap or the countdown reaching zero spins the wheel image. The handler
 * created in init drives both the countdown and the delayed close, so init must run before
 * initData posts to it. When the spin ends, the dialog waits 800 ms, notifies the FinishListener
 * and dismisses itself; dismiss drops both the handler and the listener. initView fills a
 * scrolling row with ten bundled avatar images.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseDialog;
import app.answer.adapter.TurntableAdapter;
import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import ads.core.SdkFacade;

import com.tortetor.android.answer.model.bean.UserBean;
import com.tortetor.android.answer.widget.VerticalScrollLayout;
import com.dagoti.ansldwer.R;

import java.util.ArrayList;
import java.util.List;

public class ForecastTurntableDialog extends BaseDialog {

    @BindView(R.id.forecast_turntable_iv)
    public ImageView mTurntable;
    @BindView(R.id.forecast_start_btn_1)
    public ImageView mStartBtn1;
    @BindView(R.id.forecast_start_btn_2)
    public TextView mStartBtn2;
    @BindView(R.id.forecast_guide_iv)
    public ImageView mGuideIv;
    @BindView(R.id.pkg_scroll_layout)
    public VerticalScrollLayout mScrollLayout;

    /**
     * Created in init and set to null in dismiss. The spin-end callback checks it for null before
     * posting.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    private AnimatorSet animatorSet;

    /**
     * Set as soon as a spin begins, whether by tap or by countdown, so that later taps do nothing.
     */
    private boolean started = false;
    /**
     * Seconds shown before the automatic spin. Each tick shows the value and then decrements it,
     * so the display reads 3, 2, 1, and a tick that finds 0 starts the spin.
     */
    private int countdown = 3;
    private FinishListener finishListener;

    public ForecastTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forecast_turntable_fcv2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void initView() {
        super.initView();
        animatorSet = new AnimatorSet();
        // Both animators swing the guide image out to the given angle and back over 1500 ms and
        // repeat forever. playTogether keeps the two in step.
        ObjectAnimator scaleRotateX = ObjectAnimator.ofFloat(mGuideIv, "rotationX", 0f, -25f, 0f);
        scaleRotateX.setRepeatCount(ValueAnimator.INFINITE);
        scaleRotateX.setDuration(500L * 3);
        ObjectAnimator scaleRotate = ObjectAnimator.ofFloat(mGuideIv, "rotation", 0f, -15f, 0f);
        scaleRotate.setRepeatCount(ValueAnimator.INFINITE);
        scaleRotate.setDuration(500L * 3);

        animatorSet.playTogether(scaleRotateX, scaleRotate);
        animatorSet.start();

        // The ten avatars are local mipmap resources, so the scroll layout needs no network data.
        TurntableAdapter adapter = new TurntableAdapter();
        mScrollLayout.setAdapter(adapter);
        List<UserBean> users = new ArrayList<>();
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9_fcv2));
        users.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10_fcv2));
        adapter.setUsers(users);
    }

    @Override
    public void dismiss() {
        // Removing all pending callbacks stops the countdown and any queued close, so neither runs
        // after the dialog is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            // With the handler null, a spin that finishes after dismissal skips posting its
            // delayed close.
            handler = null;
        }
        // Clearing the listener means the queued close cannot report onFinish once the dialog has
        // been dismissed.
        if (finishListener != null) {
            finishListener = null;
        }
        super.dismiss();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // The guide's endless wobble stops with the dialog's window.
        animatorSet.cancel();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the countdown right away. The first run shows 3s and schedules the next tick one
        // second later.
        handler.post(getCountdownRunnable());
        SdkFacade.onEvent("Forecast_Turntable_Show");
    }

    @OnClick({R.id.forecast_start_btn_1, R.id.forecast_start_btn_2})
    public void OnClick() {
        if (!started) {
            if (!ClickUtil.isFastClick()) {
                SdkFacade.onEvent("Forecast_Turntable_Click");
                // Cancels the pending countdown tick so it cannot start a second spin after the
                // manual one.
                handler.removeCallbacksAndMessages(null);
                started = true;
                startSpin();
            }
        }
    }

    private void startSpin() {
        // Writes false to the tuomin_20ti preference every time a spin starts, whether by tap or
        // by countdown.
        QuizGamePrefs.getInstance().putBoolean("tuomin_20ti", false);
        mStartBtn2.setText("立即抽提现");
        mGuideIv.setVisibility(View.INVISIBLE);

        // This local set shadows the animatorSet field, so onDetached cancels only the guide
        // wobble and not this spin.
        AnimatorSet animatorSet = new AnimatorSet();
        // The wheel turns 1060 degrees, which is three full turns (1080) minus 20, over 3000 ms.
        // It therefore stops at 340 degrees, 20 degrees short of where it started.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mTurntable, "rotation", 0f, 360 * 3f - 20f);
        rotation.setDuration(1000L * 3);
        //动画集合
        animatorSet.playTogether(rotation);
        //监听事件
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The handler is null after dismiss, so a spin that ends late neither notifies the
                // listener nor dismisses a second time.
                if (handler != null) {
                    // The 800 ms pause leaves the stopped wheel on screen before onFinish is
                    // called and the dialog closes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                            dismiss();
                        }
                    }, 800L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //动画开始
        animatorSet.start();
    }

    // Ticks once a second and spins automatically when the countdown reaches zero.
    public Runnable getCountdownRunnable() {
        // Creates one runnable on first use and reuses it. Each postDelayed reschedules that same
        // object, so removeCallbacksAndMessages(null) cancels the whole countdown.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: the ticks at 0 s, 1 s and 2 s show 3s, 2s and 1s. The tick at 3 s
                    // finds 0, resets countdown to 3 and starts the spin without scheduling
                    // another tick.
                    if (countdown == 0) {
                        countdown = 3;
                        // Marks the dialog as started so that a tap arriving during the automatic
                        // spin is ignored.
                        started = true;
                        SdkFacade.onEvent("Forecast_Turntable_Auto");
                        startSpin();
                    } else {
                        mStartBtn2.setText("立即抽提现(" + countdown + "s)");
                        countdown--;
                        handler.postDelayed(getCountdownRunnable(), 1000L);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Gets one callback after the spin ends and its 800 ms delay has passed, just before the
     * dialog dismisses itself.
     */
    public interface FinishListener {
        void onFinish();
    }
}
