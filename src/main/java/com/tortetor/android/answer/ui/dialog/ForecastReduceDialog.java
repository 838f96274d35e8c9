/*
 * Dialog that shows a ten-minute countdown in mm:ss over a rotating background and logs a show
 * event when it appears. The timer object exists from construction but starts only in afterShow.
 * Its ticks use the formatter made in initData, so initData must run first. When the countdown
 * ends, the time and tips texts are hidden; dismiss stops the timer first.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import ads.core.SdkFacade;

import com.dagoti.ansldwer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 预测减半dialog
 **/
public class ForecastReduceDialog extends BaseDialog{

    @BindView(R.id.forecast_time_tv)
    public TextView mTimeTv;
    @BindView(R.id.forecast_tips_tv)
    public TextView mTipsTv;
    @BindView(R.id.forecast_anim_bg)
    public ImageView mAnimBg;

    /**
     * Close button, bound under the forecast_confirm_btn id.
     */
    @BindView(R.id.forecast_confirm_btn)
    public ImageView mCancleBtn;

    /**
     * 600000 ms in total (1000 * 60 * 10), ticking once a second; each tick writes the remaining
     * time followed by a fixed suffix.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(1000 * 60 * 10,1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining millis as a GMT date, which reads as elapsed minutes and
            // seconds; for example, 599000 gives 09:59.
            String time = timeFormat.format(new Date(millisUntilFinished));
            mTimeTv.setText(time + "后过期,");
        }

        @Override
        public void onFinish() {
            mTimeTv.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.GONE);
        }
    };
    private SimpleDateFormat timeFormat;
    private Animation rotateAnim;

    public ForecastReduceDialog(Context context) {
        super(context,R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forecast_reduce_fcv2;
    }

    @Override
    public void initListener() {
        super.initListener();
        mCancleBtn.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initData() {
        super.initData();
        timeFormat = new SimpleDateFormat("mm:ss");
        // GMT keeps the local zone offset out of the formatted duration.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
    }

    @Override
    public void afterShow() {
        super.afterShow();
        SdkFacade.onEvent("Forecast_Reduce_Show");
        mAnimBg.setAnimation(rotateAnim);
        countDownTimer.start();
    }

    private void onCancelClick(View view){
        if(ClickUtil.isFastClick()) return;
        dismiss();
    }

    @Override
    public void dismiss() {
        // Cancelling before closing keeps a later tick or finish from updating the views.
        countDownTimer.cancel();
        super.dismiss();
    }
}
