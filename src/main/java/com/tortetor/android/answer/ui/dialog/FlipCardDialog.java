/*
 * Full-screen dialog with three face-down cards whose fronts pulse until one card's container is
 * tapped. A tap fills all three backs, with the tapped card always getting the content1 image,
 * blocks further taps and flips all three cards at once. A Handler shows the result view 1200 ms
 * later, then the confirm button and tips 1000 ms after that. The animators are built once in
 * initData and shared by the click handlers, so initData must run before afterShow or any click.
 * The back key and outside touches are ignored, so within the dialog only the confirm button
 * closes it, after notifying the optional listener.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import app.base.BaseDialog;
import app.util.ClickUtil;
import app.util.ScreenUtils;

import com.dagoti.ansldwer.R;

/**
 * 翻牌弹窗
 **/
public class FlipCardDialog extends BaseDialog{

    /**
     * First card: the clickable outer container, the front face that pulses and flips out, and the
     * back face that flips in. Cards two and three follow the same pattern.
     */
    @BindView(R.id.flip_main_container_1)
    public RelativeLayout mMainContainer1;
    @BindView(R.id.flip_card_front1)
    public RelativeLayout mCardFront1;
    @BindView(R.id.flip_card_back1)
    public RelativeLayout mCardBack1;

    @BindView(R.id.flip_main_container_2)
    public RelativeLayout mMainContainer2;
    @BindView(R.id.flip_card_front2)
    public RelativeLayout mCardFront2;
    @BindView(R.id.flip_card_back2)
    public RelativeLayout mCardBack2;

    @BindView(R.id.flip_main_container_3)
    public RelativeLayout mMainContainer3;
    @BindView(R.id.flip_card_front3)
    public RelativeLayout mCardFront3;
    @BindView(R.id.flip_card_back3)
    public RelativeLayout mCardBack3;

    /**
     * Background image that gets the linear rotation when the result view appears.
     */
    @BindView(R.id.flip_anim_bg)
    public ImageView mAnimBg;
    /**
     * Made visible by showEndView, which scales it in and, for an outer card, slides it in from
     * the side.
     */
    @BindView(R.id.flip_end_view)
    public RelativeLayout mEndView;
    /**
     * This button and the tips layout become visible 1000 ms after the result view starts
     * animating.
     */
    @BindView(R.id.flip_confirm_btn)
    public ImageView mConfirmBtn;
    @BindView(R.id.flip_tips_layout)
    public LinearLayout mTipsLayout;

    /**
     * Endless scale pulse on all three fronts; cancelled as soon as a card is tapped.
     */
    private AnimatorSet pulseAnimSet;
    /**
     * The flip-out sets animate each front and the flip-in sets animate the matching back; all six
     * start together in startFlip.
     */
    private AnimatorSet flipOut1;
    private AnimatorSet flipIn1;
    private AnimatorSet flipOut2;
    private AnimatorSet flipIn2;
    private AnimatorSet flipOut3;
    private AnimatorSet flipIn3;
    /**
     * Created empty; showEndView adds the result view's animators just before starting it.
     */
    private AnimatorSet endViewAnimSet;
    private Animation rotateAnim;
    /**
     * Created in initConfig and used for both delayed steps of the reveal.
     */
    private Handler handler;
    /**
     * May stay null, in which case onConfirmClick only dismisses.
     */
    private OnConfirmListener confirmListener;

    public FlipCardDialog(Context context) {
        super(context,R.style.NormalDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_flip_card_fcv2;
    }

    @Override
    public void initConfig(Bundle savedInstanceState) {
        super.initConfig(savedInstanceState);
        setFullScreenLayout();
        setCanceledOnTouchOutside(false);
        // startFlip and showEndView post to this Handler, so it must exist before any card is
        // tapped.
        handler = new Handler();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Taps are caught on each card's outer container, not on its faces.
        mMainContainer1.setOnClickListener(this::onCardOneClick);
        mMainContainer2.setOnClickListener(this::onCardTwoClick);
        mMainContainer3.setOnClickListener(this::onCardThreeClick);
        mConfirmBtn.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void initData() {
        super.initData();
        // The linear interpolator keeps the background spinning at a constant speed.
        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcv2);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        pulseAnimSet = new AnimatorSet();
        // Each front scales 1 → peak → 1 over 3000 ms and repeats forever. Cards one and three
        // grow to 1.05 while card two shrinks to 0.95, so the middle card is small while the outer
        // ones are large.
        ObjectAnimator frontAnim1X = ObjectAnimator.ofFloat(mCardFront1,"scaleX",1f,1.05f,1f);
        frontAnim1X.setRepeatCount(ObjectAnimator.INFINITE);
        frontAnim1X.setDuration(3000);
        ObjectAnimator frontAnim1Y = ObjectAnimator.ofFloat(mCardFront1,"scaleY",1f,1.05f,1f);
        frontAnim1Y.setRepeatCount(ObjectAnimator.INFINITE);
        frontAnim1Y.setDuration(3000);
        ObjectAnimator frontAnim2X = ObjectAnimator.ofFloat(mCardFront2,"scaleX",1f,0.95f,1f);
        frontAnim2X.setRepeatCount(ObjectAnimator.INFINITE);
        frontAnim2X.setDuration(3000);
        ObjectAnimator frontAnim2Y = ObjectAnimator.ofFloat(mCardFront2,"scaleY",1f,0.95f,1f);
        frontAnim2Y.setRepeatCount(ObjectAnimator.INFINITE);
        frontAnim2Y.setDuration(3000);
        ObjectAnimator frontAnim3X = ObjectAnimator.ofFloat(mCardFront3,"scaleX",1f,1.05f,1f);
        frontAnim3X.setRepeatCount(ObjectAnimator.INFINITE);
        frontAnim3X.setDuration(3000);
        ObjectAnimator frontAnim3Y = ObjectAnimator.ofFloat(mCardFront3,"scaleY",1f,1.05f,1f);
        frontAnim3Y.setRepeatCount(ObjectAnimator.INFINITE);
        frontAnim3Y.setDuration(3000);
        pulseAnimSet.playTogether(frontAnim1X,frontAnim1Y,frontAnim2X,frontAnim2Y,frontAnim3X,frontAnim3Y);

        // Each card gets its own pair of sets inflated from the same two resources, so each set
        // has its own target and all three cards can flip at once.
        flipIn1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.anim_flip_left_in_fcv2);
        flipOut1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.anim_flip_right_out_fcv2);
        flipOut1.setTarget(mCardFront1);
        flipIn1.setTarget(mCardBack1);
        flipIn2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.anim_flip_left_in_fcv2);
        flipOut2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.anim_flip_right_out_fcv2);
        flipOut2.setTarget(mCardFront2);
        flipIn2.setTarget(mCardBack2);
        flipIn3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.anim_flip_left_in_fcv2);
        flipOut3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.anim_flip_right_out_fcv2);
        flipOut3.setTarget(mCardFront3);
        flipIn3.setTarget(mCardBack3);
        // A large camera distance keeps the rotated faces from looking stretched. Scaling by
        // density keeps the effect alike across screens; for example, density 3.0 gives 48000.
        float distance = 16000 * getContext().getResources().getDisplayMetrics().density;
        mCardFront1.setCameraDistance(distance);
        mCardBack1.setCameraDistance(distance);
        mCardFront2.setCameraDistance(distance);
        mCardBack2.setCameraDistance(distance);
        mCardFront3.setCameraDistance(distance);
        mCardBack3.setCameraDistance(distance);
        endViewAnimSet = new AnimatorSet();

    }

    @Override
    public void afterShow() {
        super.afterShow();
        // Needs the pulse set built in initData.
        pulseAnimSet.start();
    }

    @Override
    public void onBackPressed() {
        //　屏蔽返回键
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FlipCardDialog setConfirmListener(OnConfirmListener listener){
        this.confirmListener = listener;
        return this;
    }

    /**
     * The tapped card's back always shows content1, and the other two backs get content2 and
     * content3. The other two handlers swap images the same way; for example, tapping card three
     * puts content3, content2 and content1 on backs one to three.
     */
    private void onCardOneClick(View view){
        // Taps that follow too soon after the last one are dropped.
        if(ClickUtil.isFastClick()) return;
        mCardBack1.setBackgroundResource(R.mipmap.flip_img_card_content1_fcv2);
        mCardBack2.setBackgroundResource(R.mipmap.flip_img_card_content2_fcv2);
        mCardBack3.setBackgroundResource(R.mipmap.flip_img_card_content3_fcv2);
        startFlip(1);
    }

    private void onCardTwoClick(View view){
        if(ClickUtil.isFastClick()) return;
        mCardBack1.setBackgroundResource(R.mipmap.flip_img_card_content2_fcv2);
        mCardBack2.setBackgroundResource(R.mipmap.flip_img_card_content1_fcv2);
        mCardBack3.setBackgroundResource(R.mipmap.flip_img_card_content3_fcv2);
        startFlip(2);
    }

    private void onCardThreeClick(View view){
        if(ClickUtil.isFastClick()) return;
        mCardBack1.setBackgroundResource(R.mipmap.flip_img_card_content3_fcv2);
        mCardBack2.setBackgroundResource(R.mipmap.flip_img_card_content2_fcv2);
        mCardBack3.setBackgroundResource(R.mipmap.flip_img_card_content1_fcv2);
        startFlip(3);
    }

    private void onConfirmClick(View view){
        if(ClickUtil.isFastClick()) return;
        // The listener runs before the dialog is dismissed.
        if(confirmListener != null){
            confirmListener.onConfirm();
        }
        dismiss();
    }

    /**
     * index is 1, 2 or 3 for the tapped card and is passed on to showEndView.
     */
    private void startFlip(final int index){
        pulseAnimSet.cancel();
        // Making all three containers non-clickable stops another tap from starting a second flip.
        mMainContainer1.setClickable(false);
        mMainContainer2.setClickable(false);
        mMainContainer3.setClickable(false);
        flipOut1.start();
        flipIn1.start();
        flipOut2.start();
        flipIn2.start();
        flipOut3.start();
        flipIn3.start();
        // The result view appears 1200 ms after the flips start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEndView(index);
            }
        },1200L);
    }

    private void showEndView(int index){
        // Scales from 0.3 up to an overshoot of 1.2 and back to 1 over 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEndView,"scaleX",0.3f,1.2f,1f);
        scaleX.setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEndView,"scaleY",0.3f,1.2f,1f);
        scaleY.setDuration(500);
        // Outer cards also slide the view in from their side over 200 ms: card 1 from -80 dp, card
        // 3 from +80 dp. Card 2 only scales, and any index other than 1 or 2 takes the card 3
        // path.
        if(index == 1){
            ObjectAnimator transX = ObjectAnimator.ofFloat(mEndView,"translationX",ScreenUtils.dpToPx(-80),0f);
            transX.setDuration(200);
            endViewAnimSet.playTogether(scaleX,scaleY,transX);
        }else if(index == 2){
            endViewAnimSet.playTogether(scaleX,scaleY);
        }else {
            ObjectAnimator transX = ObjectAnimator.ofFloat(mEndView,"translationX",ScreenUtils.dpToPx(80),0f);
            transX.setDuration(200);
            endViewAnimSet.playTogether(scaleX,scaleY,transX);
        }
        mEndView.setVisibility(View.VISIBLE);
        endViewAnimSet.start();

        mAnimBg.setAnimation(rotateAnim);
        mAnimBg.setVisibility(View.VISIBLE);

        // The confirm button and tips appear 1000 ms later, which is 2200 ms after the tap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConfirmBtn.setVisibility(View.VISIBLE);
                mTipsLayout.setVisibility(View.VISIBLE);
            }
        },1000L);

    }

    private void setFullScreenLayout() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置横向全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置纵向全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callback fired by the confirm button just before the dialog closes.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

}
