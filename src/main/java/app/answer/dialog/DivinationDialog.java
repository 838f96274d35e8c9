/*
 * Plays a full-screen animation that reveals three reward lines for AnswerReward40Data, which is
 * set beforehand through setRewardData. A four-second countdown on the start button, or a tap on
 * it, calls startDivination. That fills the reward texts, starts four staggered endless blinks and
 * spins divinationView fifteen turns over fifteen seconds. As the rotation passes fixed angles,
 * each result line is revealed once and earlier reward lines slide down to make room. When the
 * spin ends, the finish listener runs once and the dialog dismisses itself.
 */
package app.answer.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.base.BaseDialog;
import app.util.QuizTaskManager;
import ads.core.SdkFacade;

import com.tortetor.android.answer.widget.ProportionImageView;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.AnswerReward40Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DivinationDialog extends BaseDialog implements View.OnClickListener {

    private ImageView bgImage1;
    private ImageView bgImage2;
    private ImageView bgImage3;
    private ImageView bgImage4;
    private ImageView finishText;
    private TextView ingText;
    private ImageView arriveText;
    private ProportionImageView divinationView;
    private TextView resultText1;
    private TextView resultText2;
    private TextView resultText3;
    private Button startButton;
    private AnswerReward40Result.AnswerReward40Data rewardData;
    private TextView rewardText1,rewardText2,rewardText3;

    public DivinationDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    public interface FinishListener {
        void onFinish();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        setFullScreen();

        bgImage1 = findViewById(R.id.imv_bg1);
        bgImage2 = findViewById(R.id.imv_bg2);
        bgImage3 = findViewById(R.id.imv_bg3);
        bgImage4 = findViewById(R.id.imv_bg4);

        finishText = findViewById(R.id.imv_text_finish);
        ingText = findViewById(R.id.tv_divination_ing);
        arriveText = findViewById(R.id.imv_text_arrive);

        divinationView = findViewById(R.id.view_divination);

        resultText1 = findViewById(R.id.tv_result_text_1);
        resultText2 = findViewById(R.id.tv_result_text_2);
        resultText3 = findViewById(R.id.tv_result_text_3);


        startButton = findViewById(R.id.bt_start_test);
        startButton.setOnClickListener(this);
        rewardText1 = findViewById(R.id.tv_result_1);
        rewardText2 = findViewById(R.id.tv_result_2);
        rewardText3 = findViewById(R.id.tv_result_3);
        // The countdown starts as soon as the views are bound. If nobody taps before it finishes,
        // it starts the spin itself.
        countDown.start();
    }
    
    @Override
    public void dismiss() {
        // Cancelling the countdown keeps its onFinish from starting a spin on a dismissed dialog.
        if (countDown != null) countDown.cancel();
        // The endless blinks are stopped here, or they would outlive the dialog and hold its views.
        for (Animator blink : blinks) blink.cancel();
        // Clearing the listener means that a spin still running when the dialog is dismissed early
        // ends without calling it.
        if(finishCallback!=null)finishCallback = null;
        super.dismiss();
    }
	/**
	 * Must be called before the spin starts, because showResults reads rewardData without a check.
	 * Returns this for chaining.
	 */
	public DivinationDialog setRewardData(AnswerReward40Result.AnswerReward40Data rewardData) {
		this.rewardData = rewardData;
		return this;
	}
    @Override
    public int getLayoutId() {
        return R.layout.dialog_divination_fcv2;
    }


    @Override
    public void onBackPressed() {
        // Back presses are ignored while the spin runs; animating is set by startDivination and
        // cleared when the rotation ends.
        if (!animating) super.onBackPressed();
    }
    
    @Override
    public void onClick(View view) {
        // Cancelling the countdown here keeps its onFinish from starting a second spin after the
        // tap.
        if (view.getId() == R.id.bt_start_test) {
            startButton.setVisibility(View.GONE);
            countDown.cancel();
            startDivination();
            SdkFacade.onEvent("Forecast_Divination_Click");
        }

    }



    /**
     * Sets both window dimensions to MATCH_PARENT, so the dialog covers the screen instead of
     * using the window's own size.
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Each blink cycles alpha through 1, 0.2, 1 and 0.4 every two seconds and repeats forever. It
     * is kept in blinks so that dismiss can cancel it.
     */
    private void startBlink(ImageView imageView, long delay) {
        ObjectAnimator blink = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("alpha", 1, 0.2f, 1, 0.4f));
        blink.setRepeatCount(ObjectAnimator.INFINITE);
        blink.setDuration(2000);
        blink.setStartDelay(delay);
        blink.start();
        blinks.add(blink);
    }




    /**
     * Nulled by dismiss and by a cancelled spin, so onFinish fires at most once and never after an
     * early dismiss.
     */
    private FinishListener finishCallback;
    private final List<Animator> blinks = new ArrayList<>();
    private boolean animating;

    /**
     * The stage flags make each result line appear once, even though the update listener fires on
     * every frame.
     */
    private boolean stage1Shown;
    private boolean stage2Shown;
    private boolean stage3Shown;

    /**
     * Guards the end-of-spin work so that the listener and dismiss run only once.
     */
    private boolean finishPending;

    /**
     * Runs 4000 ms with a tick each 1000 ms. Integer division floors the remaining time, so 2600
     * ms left shows 2.
     */
    private final CountDownTimer countDown = new CountDownTimer(4000,1000) {
        @Override
        public void onTick(long l) {
            startButton.setText("点击测试（"+l/1000+"）");
        }

        @Override
        public void onFinish() {
            startButton.setVisibility(View.GONE);
            startDivination();
        }
    };
    private void startDivination() {
        // The reward texts are filled first, so each already holds its final text before it is
        // animated in.
        showResults();
        bgImage1.setVisibility(View.VISIBLE);
        bgImage2.setVisibility(View.VISIBLE);
        bgImage3.setVisibility(View.VISIBLE);
        bgImage4.setVisibility(View.VISIBLE);
        // Start delays of 0, 500, 1000 and 1500 ms offset the four blinks by a quarter of their
        // two-second cycle each.
        startBlink(bgImage1,0);
        startBlink(bgImage2,500);
        startBlink(bgImage3,1000);
        startBlink(bgImage4,1500);
        finishText.setVisibility(View.INVISIBLE);
        ingText.setVisibility(View.VISIBLE);
        arriveText.setVisibility(View.INVISIBLE);
        // Rotates from 1 to 5400 degrees, fifteen full turns, in 15 s. FastOutSlowIn slows toward
        // the end, so the later reveal angles take longer to reach.
        ValueAnimator anim = ObjectAnimator.ofFloat(divinationView, "rotation", 1, 360*15);
        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.setDuration(15000);
        anim.start();
        animating = true;
        anim.addUpdateListener(this::onRotationUpdate);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating =false;
                // Runs the listener first, then dismiss, which also cancels the blinks and clears
                // the listener.
                if (finishPending==false) {
                    finishPending =true;
                    if (finishCallback!=null) finishCallback.onFinish();
                    DivinationDialog.this.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android still calls onAnimationEnd after a cancel. Clearing the listener first
                // means that end event only dismisses the dialog.
                if(finishCallback!=null)finishCallback = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    // Reveals each result line once the rotation passes its threshold
    private void onRotationUpdate(ValueAnimator animation) {
        // The else-if chain handles at most one stage per frame. If a frame jumps past two
        // thresholds, the later stage is revealed on the next frame.
        if (!stage1Shown && (Float) animation.getAnimatedValue() > 500) {
            stage1Shown = true;
            revealResult(resultText1,rewardText1,1);
        } else if (!stage2Shown && (Float) animation.getAnimatedValue() > 3000) {
            stage2Shown = true;
            revealResult(resultText2,rewardText1,2);
        } else if (!stage3Shown && (Float) animation.getAnimatedValue() > 4700) {
            stage3Shown = true;
            revealResult(resultText3,rewardText1,3);
        }
    }
    private void showResults() {
        // Lines one and two show the formatted dtIncome and rationIncome values in white between
        // gold labels. Line three shows a percentage from 89 to 98, since nextInt(10) yields 0 to
        // 9.
        Spanned item1 = Html.fromHtml("<font color='#FCC283'>你通过常规答题,获得了</font>"+"<font color='#FFFFFF'>"+
                QuizTaskManager.getInstance().formatDouble(rewardData.getDtIncome())+
                "</font>"+"<font color='#FCC283'>元</font>");
        rewardText1.setText(item1);
        Spanned item2 = Html.fromHtml("<font color='#FCC283'>你已拿到双倍奖励,获得了</font>"+"<font color='#FFFFFF'>"+
                QuizTaskManager.getInstance().formatDouble(rewardData.getRationIncome())+
                "</font>"+"<font color='#FCC283'>元</font>");
        rewardText2.setText(item2);
        Spanned item3 = Html.fromHtml("<font color='#FCC283'>你已拿到多次奖励,超越 </font>"+"<font color='#FFFFFF'>"+
                (89+new Random().nextInt(10))+"%</font>"+"<font color='#FCC283'>人</font>");
        rewardText3.setText(item3);
    }

    /**
     * Pops tv in over 500 ms. After a 1500 ms delay it slides tv to tv1's Y, scales it to tv1's
     * size and fades it from 0.6 to 0, then animateResult brings in the matching reward line.
     */
    private void revealResult(TextView tv,TextView tv1,int position) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(
                "scaleX", 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(
                "scaleY", 0f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
                "alpha", 0f, 1f);
        ObjectAnimator oa2 = ObjectAnimator.ofPropertyValuesHolder(
                tv, pvhScaleX, pvhScaleY, pvhAlpha);
        oa2.setDuration(500);
        oa2.start();
        // Positions and sizes are read at call time, so both views should already be laid out. For
        // example, tv at Y 400 and 300 px wide with tv1 at Y 100 and 150 px wide gives a
        // translationY of -300 and a final scaleX of 0.5.
        float Y1 = tv.getY();
        float Y2 = tv1.getY();
        float W1 = tv.getWidth();
        float H1 = tv.getHeight();
        float W2 = tv1.getWidth();
        float H2 = tv1.getHeight();
        ObjectAnimator moveY = ObjectAnimator.ofFloat(tv, "translationY", Y2-Y1);
        ObjectAnimator animX = ObjectAnimator.ofFloat(tv, "scaleX",1.0f, W2/W1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(tv, "scaleY", 1.0f, H2/H1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tv, "alpha", 0.6f,0.0f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(moveY,animX, animY,alpha);
        animSetXY.setStartDelay(1500);
        animSetXY.start();

        animateResult(position);
    }
    /**
     * Stacks the reward lines: earlier lines slide down one row each from a 1600 ms delay, and the
     * new line pops in at the top from 1750 ms.
     */
    private void animateResult(int position){

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(
                "scaleX", 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(
                "scaleY", 0f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
                "alpha", 0f, 1f);
        // One row is the text height plus a third of it; a 60 px line gives 20 + 60 = 80 px.
        int itemH = rewardText1.getHeight()/3+rewardText1.getHeight();
        if(position==1) {
            ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(
                    rewardText1, pvhScaleX, pvhScaleY, pvhAlpha);
            oa1.setDuration(500);
            oa1.setStartDelay(1600);
            oa1.start();
        }else if(position==2) {
            // A single-value translationY animates from the current offset, so at stage three
            // rewardText1 moves on from itemH to twice itemH.
            PropertyValuesHolder pvhAnimY = PropertyValuesHolder.ofFloat(
                    "translationY", itemH);
            ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(
                    rewardText1, pvhAnimY);
            oa1.setDuration(500);
            oa1.setStartDelay(1600);
            oa1.start();

            ObjectAnimator oa2 = ObjectAnimator.ofPropertyValuesHolder(
                    rewardText2, pvhScaleX, pvhScaleY, pvhAlpha);
            oa2.setDuration(500);
            oa2.setStartDelay(1750);
            oa2.start();

        }else if(position==3) {
            PropertyValuesHolder pvhAnimY = PropertyValuesHolder.ofFloat(
                    "translationY", itemH*2);
            ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(
                    rewardText1, pvhAnimY);
            oa1.setDuration(500);
            oa1.setStartDelay(1600);
            oa1.start();

            PropertyValuesHolder pvhAnimY2 = PropertyValuesHolder.ofFloat(
                    "translationY", itemH);
            ObjectAnimator oa2 = ObjectAnimator.ofPropertyValuesHolder(
                    rewardText2, pvhAnimY2);
            oa2.setDuration(500);
            oa2.setStartDelay(1600);
            oa2.start();

            ObjectAnimator oa3 = ObjectAnimator.ofPropertyValuesHolder(
                    rewardText3, pvhScaleX, pvhScaleY, pvhAlpha);
            oa3.setDuration(500);
            oa3.setStartDelay(1750);
            oa3.start();
        }
    }
    /**
     * The listener is called once when the spin ends, unless the dialog was dismissed or the spin
     * cancelled first. Returns this for chaining.
     */
    public DivinationDialog setFinishListener(FinishListener listener) {
        finishCallback = listener;
        return this;
    }
}
