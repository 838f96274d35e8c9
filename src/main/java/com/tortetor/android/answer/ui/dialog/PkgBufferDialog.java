/*
 * Shows a full-screen reward choice for a quiz red packet, with two reward buttons and a skip
 * control. Callers first set the buffer type, listener, RedPacketRewardConfig and optionally a
 * reward index; types 1 and 2 select the analytics event names. Both reward buttons report the
 * config id and index through onRewardSelected, skip hands the whole config to onNextClick, and
 * each then dismisses. initViews builds the rotation and the pulse of the second button, onShow
 * starts both, and dismiss pauses the pulse and resets the index to 0.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ads.core.SdkFacade;
import app.base.BaseDialog;
import app.util.ClickUtil;

import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

public class PkgBufferDialog extends BaseDialog {

    @BindView(R.id.quiz_reward_bg)
    public ImageView mAnimBg;

    @BindView(R.id.quiz_reward_btn1)
    public ImageView mRewardBtn1;

    @BindView(R.id.quiz_reward_btn2)
    public ImageView mRewardBtn2;

    @BindView(R.id.quiz_cancle_btn)
    public TextView mCancleBtn;

    private AnimatorSet animatorSet;
    private Animation rotateAnim;

    /**
     * Passed to onRewardSelected, and the skip control is shown only while it is 0 or below.
     * dismiss resets it, so a value from setRewardIndex lasts for one showing.
     */
    private int rewardIndex = 0;
    /**
     * 1 and 2 pick the event names. Any other value, including the default 0, skips the analytics
     * calls but still calls the listener.
     */
    private int bufferType = 0;

    /**
     * onRewardSelected carries only configId and the index, while onNextClick hands over the whole
     * config.
     */
    public interface BufferListener {
        void onRewardSelected(String configId, int index);
        void onNextClick(RedPacketRewardConfig rewardConfig);
    }

    private RedPacketRewardConfig rewardConfig;
    private BufferListener listener;

    public PkgBufferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    private void onRewardOneClick(View v){
        if(ClickUtil.isFastClick()){
            return;
        }
        // The two reward buttons log different event values but call onRewardSelected with the
        // same arguments.
        if(bufferType == 1){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Pkg\":\"Click\"}");
        }else if(bufferType == 2){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Task\":\"Click\"}");
        }
        if(listener != null){
            // rewardConfig is read whenever a listener is set, so setRewardConfig must be called
            // before the user can tap.
            listener.onRewardSelected(rewardConfig.configId, rewardIndex);
        }
        dismiss();
    }

    private void onRewardTwoClick(View v){
        if(ClickUtil.isFastClick()){
            return;
        }
        if(bufferType == 1){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Pkg\":\"Chai\"}");
        }else if(bufferType == 2){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Task\":\"Chai\"}");
        }
        if(listener != null){
            listener.onRewardSelected(rewardConfig.configId, rewardIndex);
        }
        dismiss();
    }

    private void onCancelClick(View v){
        if(ClickUtil.isFastClick()){
            return;
        }
        if(bufferType == 1){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Pkg\":\"Next\"}");
        }else if(bufferType == 2){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Task\":\"Next\"}");
        }

        if(listener != null){
            listener.onNextClick(rewardConfig);
        }
        dismiss();
    }

    private void setFullScreen(){
        Window window = getWindow();
        // The existing window attributes are changed to fill the screen both ways, then applied
        // again with setAttributes so the window picks up the new size.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mRewardBtn1.setOnClickListener(this::onRewardOneClick);
        mRewardBtn2.setOnClickListener(this::onRewardTwoClick);
        mCancleBtn.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setFullScreen();

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        super.initViews();

        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);

        // endless pulsing of the second reward button
        animatorSet = new AnimatorSet();
        // Both animators share the same keyframes and 2000 ms duration, so width and height pulse
        // together. The scale goes 100%, 105%, 95%, 110%, 90% and back to 100%, repeating without
        // end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRewardBtn2, "scaleX", 1.0f,1.05f,0.95f,1.1f,0.9f, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mRewardBtn2, "scaleY", 1.0f,1.05f,0.95f,1.1f,0.9f, 1.0f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(2000);
        animatorSet.playTogether(animator, animator2);

    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The pulse is paused, not cancelled, and onShow starts the set again on the next showing.
        if(animatorSet != null) {
            animatorSet.pause();
        }
        // Reset after the window closes, so the next onShow shows the skip control unless
        // setRewardIndex is called again in between.
        rewardIndex = 0;
    }

    @Override
    public void onShow() {
        super.onShow();

        if(bufferType == 1){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Pkg\":\"Show\"}");
        }else if(bufferType == 2){
            SdkFacade.onEventWithValue("Buffer", "{\"Buffer_Quiz_Task\":\"Show\"}");
        }
        mAnimBg.startAnimation(rotateAnim);

        // animatorSet and rotateAnim exist only after initViews, so onShow relies on initViews
        // having run first.
        animatorSet.start();

        // Example: an index of 2 hides the skip control and leaves only the reward buttons, while
        // 0 shows it.
        mCancleBtn.setVisibility(rewardIndex<=0 ? View.VISIBLE:View.GONE);
    }

    public void setBufferType(int bufferType) {
        this.bufferType = bufferType;
    }

    public void setListener(BufferListener listener) {
        this.listener = listener;
    }

    public void setRewardConfig(RedPacketRewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    public void setRewardIndex(int rewardIndex) {
        this.rewardIndex = rewardIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pkg_buffer_fcv2;
    }
}
