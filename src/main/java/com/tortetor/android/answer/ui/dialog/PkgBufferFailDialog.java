/*
 * Shows a dialog for a failed buffering of reward money: it reads the cached amount from the
 * shared QuizTaskManager, fills a progress view and a tips text with it, and pulses the cancel
 * button. initData must set rewardUtil and initViews must build the animator before onShow runs,
 * since onShow uses both without checks. rewardType picks which analytics event is sent on show
 * and on click. The cancel click notifies the optional CancelListener and then closes the dialog.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.QuizTaskManager;
import ads.core.SdkFacade;

import com.tortetor.android.answer.widget.PkgBufferProgressView;
import com.dagoti.ansldwer.R;

/**
 * 红包缓存失败弹窗。
 */
public class PkgBufferFailDialog extends BaseDialog {
    /** 取消按钮 */
    @BindView(R.id.quiz_cancle_btn)
    public ImageView mCancleBtn;

    /** 缓存到零钱中的进度条 */
    @BindView(R.id.quiz_buffer_pb)
    public PkgBufferProgressView mPb;

    @BindView(R.id.quiz_buffer_tips)
    public TextView mTipsTv;

    /** 取消按钮动画效果 */
    private AnimatorSet animatorSet;
    /** 关闭回调 */
    private CancelListener cancelListener;
    private QuizTaskManager rewardUtil;
    /**
     * Only 1 and 2 have their own events; 0 and any other value fall through to the third branch.
     */
    private int rewardType=0;  //0柴金币 ，1答题红包，2任务红包

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public interface CancelListener{
        void onCancel();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public PkgBufferFailDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pkg_buffer_fail_fcv2;
    }

    /**
     * 初始化按钮点击事件
     */
    @Override
    public void initListeners() {
        super.initListeners();

        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps, as judged by ClickUtil, are dropped before any event is sent
                // or the listener runs.
                if (ClickUtil.isFastClick())
                    return;

                if (rewardType==1){
                    SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Fail_Quiz\":\"Click\"}");  //点击
                }else if (rewardType==2){
                    SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Fail_Task\":\"Click\"}");  //点击
                }else{
                    SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Fail_Chai\":\"Click\"}");  //点击
                }

                // The listener runs before dismiss, so it is called while the dialog is still
                // open.
                if (cancelListener!=null){
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rewardUtil = QuizTaskManager.getInstance();
    }

    @Override
    public void initViews() {
        super.initViews();
        animatorSet = new AnimatorSet();

        // Six keyframes over 2000 ms give five equal 400 ms steps, swinging the button between 0.9
        // and 1.1 of its size before it returns to 1. X and Y share the values, so the button
        // scales evenly, and both repeat until paused.
        ObjectAnimator scaleXani = ObjectAnimator.ofFloat(mCancleBtn, "scaleX", 1, 1.05f, 0.95f, 1.1f, 0.9f, 1);
        scaleXani.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXani.setDuration(2000);
        ObjectAnimator scaleYani = ObjectAnimator.ofFloat(mCancleBtn, "scaleY", 1, 1.05f, 0.95f, 1.1f, 0.9f, 1);
        scaleYani.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYani.setDuration(2000);
        animatorSet.playTogether(scaleXani,scaleYani);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // animatorSet is null only if initViews never ran; pausing stops the endless repeat once
        // the dialog is closed.
        if (animatorSet!=null) {
            animatorSet.pause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        if (rewardType==1){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Fail_Quiz\":\"Show\"}");  //弹窗展示
        }else if (rewardType==2){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Fail_Task\":\"Show\"}");  //弹窗展示
        }else{
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Fail_Chai\":\"Show\"}");  //弹窗展示
        }

        // The cached amount is cast to int for the progress view, dropping any fraction, while the
        // text formats the full amount.
        mPb.setProgress(300, (int)rewardUtil.getCachedMoney());
        mTipsTv.setText("已获得"+rewardUtil.formatMoney(rewardUtil.getCachedMoney())+"元");
        animatorSet.start();
    }
}
