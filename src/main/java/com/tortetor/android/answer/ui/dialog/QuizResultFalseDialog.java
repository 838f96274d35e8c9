/*
 * Shows a full-screen dialog after a wrong quiz answer that offers two exits: watch a video ad, or
 * skip to the next question. refreshView fills in the balance, the count left until the next draw,
 * a tip about the withdrawal threshold and the skip button's state. When the balance has reached
 * the threshold, it fetches the withdraw config asynchronously and builds the tips in
 * showWithdrawTips. Outcomes go to a ResultListener. One Handler runs both the skip-button
 * countdown and the posted ad-reward work, and dismiss clears everything queued on it.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.util.ClickUtil;
import app.util.ConfigPrefs;
import app.util.QuizTaskManager;
import ads.core.AdShowHelper;
import ads.core.RewardFacade;

import app.cache.db.RecordRepository;

import app.base.BaseDialog;

import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.WithdrawConfigBean;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;

import java.util.List;

/**
 * 答错, 弹出失败窗口，提供2种操作, 关闭窗口进入下一题, 看广告
 */
public class QuizResultFalseDialog extends BaseDialog {

    @BindView(R.id.quiz_total_price_tv)
    public TextView mTotalPriceTv;

    @BindView(R.id.quiz_top_tips_rl)
    public LinearLayout mTopTipsRl;

    @BindView(R.id.main_top_tips_price1_tv)
    public TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    public TextView mTopTipsPrice2Tv;

    @BindView(R.id.quiz_answer_tips2_tv)
    public TextView mTips2TV;
    @BindView(R.id.quiz_reward_btn)
    public ImageView mRewardBtn;
    @BindView(R.id.quiz_cancle_btn)
    public TextView mCancleBtn;

    /**
     * May be null: every call site checks it first, so the dialog still works without a listener.
     */
    private ResultListener listener;
    private QuizTaskManager quizManager;

    /**
     * Set by the caller through setQuizIndex and setTodayAnswerCount, and read only when the
     * withdraw tips are built.
     */
    private int quizIndex=0;
    private int todayAnswerCount=0;
    /**
     * Seconds left on the skip-button countdown. It is reset to 3 when the countdown finishes and
     * on every dismiss.
     */
    private int countdownSeconds = 3;

    /**
     * Kept only for the failure toasts in the ad callbacks.
     */
    private Context context;
    /**
     * Created in init with the no-argument constructor, so it posts to the looper of the thread
     * that ran init.
     */
    private Handler handler;
    public QuizResultFalseDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context=context;

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both listeners go through a fast-click guard, so a double tap shows one ad or sends one
        // skip.
        mRewardBtn.setOnClickListener((v) -> onRewardClick(v));
        mCancleBtn.setOnClickListener((v) -> onCancelClick(v));
    }

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        setFullScreenLayout();
        // With outside touches ignored and onBackPressed empty, the user can leave only through
        // the two buttons or an ad reward.
        setCanceledOnTouchOutside(false);
        quizManager = QuizTaskManager.getInstance();
        handler = new Handler();
    }

    private void onRewardClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        // A count of 5 or more from ConfigPrefs picks a rewarded video; anything lower picks a
        // full-screen video. Both calls pass placement 2 and handle the callbacks the same way.
        if (ConfigPrefs.getAdPrestrainTimesNumber() >= 5) {
            AdShowHelper.showRewardVideo(2,new AdShowHelper.AdRewardListener() {
                @Override
                public void onRewarded() {
                    // The reward is moved onto the handler so the listener and dismiss run on its
                    // looper. dismiss is skipped if there is no owner activity, the activity is
                    // finishing, or the dialog has already closed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onReward();
                            }
                            if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
                                dismiss();
                            }
                        }
                    });

                }
                @Override
                public void onStarted() {


                }
                @Override
                public void onFailed() {
                    // On failure the dialog stays open, so the user can tap again or skip.
                    Toast.makeText(context, "不好意思哈，广告请求失败", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onBlocked() {

                }
            });
        }else{
            // Full-screen variant: its callbacks match the rewarded branch above.
            AdShowHelper.showFullVideoWithCallback(2,new AdShowHelper.AdRewardListener() {
                @Override
                public void onRewarded() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onReward();
                            }
                            if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }
                @Override
                public void onStarted() {
                }
                @Override
                public void onFailed() {
                    Toast.makeText(context, "不好意思哈，广告请求失败", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onBlocked() {

                }
            });
        }
    }

    /**
     * Skip notifies the listener before dismissing, so the listener sees the dialog while it is
     * still showing.
     */
    private void onCancelClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (listener != null) {
            listener.onSkip();
        }
        dismiss();
    }


    /**
     * Builds tips only for config entries whose balance string equals the red-packet limit in
     * string form. Every matching entry writes over the same views, so the last one wins. If no
     * entry matches, the tips stay hidden as refreshView left them.
     */
    private void showWithdrawTips(WithdrawConfigBean bean) {
        if (bean != null) {
            List<WithdrawItemV3> list = bean.withdrawConfigs;
            if (list != null && list.size() > 0) {
                for (WithdrawItemV3 item : bean.withdrawConfigs) {
                    if (item != null && !TextUtils.isEmpty(item.balance)) {
                        if (item.balance.equals(RewardFacade.getRedPacketLimit()+"")) {
                            // If the login days are below the entry's total, the tip asks for 80 −
                            // todayAnswerCount answers today, for example 80 − 55 = 25.
                            if (bean.daysLogin < item.totalDdays) {
                                if(todayAnswerCount<80) {
                                    Spanned money = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + (80 - todayAnswerCount) + "</font><font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(money);
                                    Spanned myMoney = Html.fromHtml("<font color='#243853'>可提现</font>");
                                    mTopTipsPrice2Tv.setText(myMoney);
                                    mTopTipsRl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Otherwise, below level 29 the tip shows getRewardAmount(level+1)
                                // − quizIndex questions and the next level. For example, level 3,
                                // an amount of 120 for level 4 and quizIndex 100 give "20
                                // questions, level 4".
                                if (quizManager.getRewardLevel(quizIndex) < 29) {
                                    Spanned money = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + (quizManager.getRewardAmount(quizManager.getRewardLevel(quizIndex) + 1) - quizIndex) + "</font><font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(money);
                                    Spanned myMoney = Html.fromHtml("<font color='#243853'>可升级 </font><font color='#D46251'>" + (quizManager.getRewardLevel(quizIndex) + 1) + "</font><font color='#243853'> 级</font>");
                                    mTopTipsPrice2Tv.setText(myMoney);
                                    mTopTipsRl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Stretches the dialog window to fill the screen in both directions.
     */
    private void setFullScreenLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quiz_result_false_fcv2;
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void dismiss() {
        // Stops the countdown and any reward runnable still queued; the next show counts from
        // three again.
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        countdownSeconds = 3;
        super.dismiss();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Falls back to a new, empty record when none is stored, so the count below reads that
        // bean's default total.
        QuizRecordBean quizRecordBean=RecordRepository.getInstance().getLatestQuizRecord();
        if(quizRecordBean==null){
            quizRecordBean=new QuizRecordBean();
        }
        mTotalPriceTv.setText(quizManager.formatMoney(quizManager.getCachedMoney()) + "元");

        // Answers left until the next draw is MainActivity.mNextLuckDrawNum minus the total of
        // correct answers, for example 50 − 42 = 8.
        mTips2TV.setText(""+(MainActivity.mNextLuckDrawNum-quizRecordBean.getTotalTrueAnswer()));




        // Outside the interval the skip button is enabled at once. Inside it, the button stays
        // unclickable until the countdown runnable re-enables it.
        if(!RewardFacade.isDTInterval()){
            mCancleBtn.setText("下一题,继续赚钱");
        }else{
            mCancleBtn.setText("3s");
            // The first tick runs at once and shows "3s"; the next ticks show 2s and 1s one second
            // apart, and the tick after that enables the button, so it unlocks about three seconds
            // after showing.
            handler.post(getCountdownRunnable());
            mCancleBtn.setClickable(false);
        }




        // The tips are hidden first, so they stay hidden if the async path finds nothing to show.
        mTopTipsRl.setVisibility(View.GONE);
        // Below the limit, the tips show the formatted difference still to earn and the limit
        // itself.
        if (quizManager.getCachedMoney() < RewardFacade.getRedPacketLimit()) {
            Spanned money = Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>" + quizManager.formatMoney(RewardFacade.getRedPacketLimit() - quizManager.getCachedMoney()) + "</font><font color='#243853'> 元</font>");
            mTopTipsPrice1Tv.setText(money);

            Spanned myMoney = Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>" + RewardFacade.getRedPacketLimit()+"</font><font color='#243853'> 元</font>");
            mTopTipsPrice2Tv.setText(myMoney);
            mTopTipsRl.setVisibility(View.VISIBLE);
        } else {
            // At or above the limit, the tips depend on the fetched withdraw config.
            quizManager.requestWithdrawConfig((c) -> {
                showWithdrawTips(c);
            });
        }
    }


    /**
     * Creates one runnable lazily and reuses it on every tick, so dismiss can remove all pending
     * ticks. Each tick reposts itself until countdownSeconds reaches 0.
     */
    public Runnable getCountdownRunnable(){
        if(countdownRunnable==null) {
            countdownRunnable=new Runnable() {
                @Override
                public void run() {
                    if(countdownSeconds==0){
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("下一题,继续赚钱");
                        countdownSeconds = 3;
                    }else {
                        mCancleBtn.setText(countdownSeconds+"s");
                        countdownSeconds--;
                        handler.postDelayed(getCountdownRunnable(),1000);
                    }
                }
            };
        }
        return countdownRunnable;
    }
    private Runnable countdownRunnable;

    public void setListener(ResultListener l) {
        listener = l;
    }

    public void setTodayAnswerCount(int todayAnswerCount) {
        this.todayAnswerCount = todayAnswerCount;
    }

    public void setQuizIndex(int i){
        this.quizIndex=i;
    }
    /**
     * onSkip comes from the skip button, onReward after an ad reward and before dismiss, and
     * onAdFailed after the failure toast.
     */
    public interface ResultListener {
        void onSkip();
        void onReward();
        void onAdFailed();
    }

}
