/*
 * Shows a full-screen result dialog after a correct answer: reward amount, balance, combo bonus,
 * progress toward the red-packet limit, level progress and a withdraw hint. All of it is computed
 * in initData from the fields the setters filled in and from the shared QuizTaskManager. initData
 * also writes the next level, nextLevelTitleCount and, in one balance range, a rate back to that
 * manager, so each run of it changes shared state. Two buttons close the dialog and, when a
 * listener and config are set, report the claim to ResultListener. While
 * RewardFacade.isDTInterval() is true, the lower button stays locked behind a three-second
 * countdown on a main-thread Handler, which dismiss() stops and onShow() resumes. When the balance
 * has reached the limit, updateWithdrawTips fills in the top hint later, once the withdraw config
 * arrives.
 */
package com.tortetor.android.answer.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;

import app.util.ClickUtil;
import app.util.Logger;
import app.util.QuizTaskManager;
import core.app.main.common.util.TextStyleUtil;

import ads.core.RewardFacade;

import com.tortetor.android.answer.ui.activity.MainActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;
import com.belnetia.android.xsbusi.module.WithdrawConfigBean;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;

import java.util.Random;

public class QuizResultTrueDialog extends BaseDialog {

    @BindView(R.id.quiz_300_layout)
    public RelativeLayout m300Layout;

    @BindView(R.id.quiz_current_level)
    public TextView mCurrentLevel;

    @BindView(R.id.quiz_top_tips_rl)
    public LinearLayout mTopTipsRl;

    @BindView(R.id.main_top_tips_price1_tv)
    public TextView mTopTipsPrice1Tv;

    @BindView(R.id.main_top_tips_price2_tv)
    public TextView mTopTipsPrice2Tv;

    @BindView(R.id.quiz_level_rl)
    public RelativeLayout mLevelRl;

    @BindView(R.id.quiz_cancle_btn)
    public TextView mCancleBtn;

    @BindView(R.id.quiz_300_pb)
    public ProgressBar m300Pb;

    @BindView(R.id.quiz_level_pb)
    public ProgressBar mLevelPb;

    @BindView(R.id.quiz_level_tips)
    public TextView mLevelTips;

    @BindView(R.id.quiz_last_level)
    public TextView mLastLevel;

    @BindView(R.id.quiz_level_desc)
    public TextView mLevelDesc;

    @BindView(R.id.quiz_reward_tv)
    public TextView mRewardTv;

    @BindView(R.id.quiz_answer_tips3_tv)
    public TextView mTips3Tv;

    @BindView(R.id.quiz_answer_tips_layout)
    public LinearLayout mTipsLayout;

    @BindView(R.id.quiz_answer_tips2_tv)
    public TextView mTips2Tv;

    @BindView(R.id.quiz_300_tv)
    public TextView m300Tv;

    @BindView(R.id.quiz_total_price_tv)
    public TextView mTotalPriceTv;

    @BindView(R.id.quiz_reward_btn)
    public ImageView mRewardBtn;

    @BindView(R.id.quiz_answer_tips1_tv)
    public TextView mTips1Tv;

    @BindView(R.id.main_withdraw_tips_iv)
    public ImageView mTitleWithdrawTipsIv;

    // 主要数据
    private RedPacketRewardConfig rewardConfig;
    /**
     * Singleton fetched in onInit; every balance read and every level or rate write in this dialog
     * goes through it.
     */
    private QuizTaskManager dataManager;
    /**
     * Set through setTrueNum; compared with level thresholds from getRewardAmount, with
     * nextLevelTitleCount and with MainActivity.mNextLuckDrawNum.
     */
    private int trueNum = 0;
    /**
     * Read only by updateWithdrawTips, where it is measured against 80.
     */
    private int todayAnswerNum = 0;
    /**
     * Values of 5 and above turn on the combo bonus row in initData.
     */
    private int comboCount = 0;

    /**
     * Built once by initScaleAnimator and restarted on later runs of initData.
     */
    private AnimatorSet scaleAnimator;

    /**
     * Fired when the dialog closes through one of its two buttons while a reward config is set.
     * Each call carries rewardConfig.configId.
     */
    public interface ResultListener {

        void onNormalReward(String rewardId);

        /**
         * The two flags are passed through unchanged from rewardConfig.
         */
        void onDoubleReward(String rewardId, boolean hasExtraReward, boolean hasExtraRewardv2);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; both click handlers then just close the dialog.
     */
    private ResultListener listener;

    private DoubleRewardDialog doubleRewardDialog;

    /**
     * Seconds left on the lock. The runnable counts it down to zero and then resets it to 3, while
     * dismiss() leaves it as it is, so a resumed countdown continues from where it stopped.
     */
    private int countdownSeconds = 3;

    /**
     * Main-looper handler created in onInit; every countdown tick is queued here, and dismiss()
     * clears the queue.
     */
    private Handler handler;

    /**
     * One cached instance, so removeCallbacks can find a queued tick by identity.
     */
    private Runnable countdownRunnable;

    private boolean pendingShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quiz_result_true_fcv2;
    }

    public QuizResultTrueDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Back key is swallowed; together with setCanceledOnTouchOutside(false) in onInit, the user
     * can leave only through the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Modifies the current window attributes and sets them back, so only width and height change
     * to match parent and the style's other window settings stay.
     */
    private void setFullscreenLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both handlers drop a tap when ClickUtil.isFastClick() reports true, then notify the
        // listener and dismiss.
        mRewardBtn.setOnClickListener(this::onRewardBtnClick);
        mCancleBtn.setOnClickListener(this::onCancelBtnClick);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setFullscreenLayout();
        setCanceledOnTouchOutside(false);
        // initData uses dataManager and handler without null checks, so onInit must have run
        // first.
        dataManager = QuizTaskManager.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initView() {
        super.initView();
        TextStyleUtil.applyStyle(mRewardTv);
    }

    @Override
    public void dismiss() {
        // Guards a dismiss that arrives before onInit has created the handler.
        if (handler != null) {
            // A null token removes every pending countdown tick, so no tick touches the button
            // after the dialog closes; countdownSeconds is kept for onShow.
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Shown again after a failed video: a countdown cut short by dismiss() goes on.
        if (!mCancleBtn.isClickable()) {
            // Removing first keeps a single tick chain even when initData has already posted the
            // same runnable, so the countdown cannot run at double speed.
            handler.removeCallbacks(getCountdownRunnable());
            handler.post(getCountdownRunnable());
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The balance is shown whatever the config; every section below needs rewardConfig and is
        // skipped when it is null, leaving those views as the layout defines them.
        mTotalPriceTv.setText(dataManager.formatMoney(dataManager.getCachedMoney()) + "元");
        if (rewardConfig != null) {
            mRewardTv.setText("+" + dataManager.formatMoney(rewardConfig.value) + "元");
            // 防沉迷
            if (rewardConfig.antiMode) {
                mTips1Tv.setVisibility(View.VISIBLE);
            } else {
                mTips1Tv.setVisibility(View.GONE);
            }
            // 连对
            if (comboCount >= 5) {
                // Tiers by lower bound: 5–14 gives 10%, 15–29 gives 20%, 30–49 gives 30%, and 50
                // and up gives 50% of rewardConfig.value; e.g. combo 20 with value 2.0 shows "x20"
                // and 20% of 0.4.
                mTipsLayout.setVisibility(View.VISIBLE);
                mTips2Tv.setText("x" + comboCount);
                if (comboCount < 15) {
                    mTips3Tv.setText("10%（" + dataManager.formatMoney(rewardConfig.value * 0.1f) + "元）");
                } else if (comboCount < 30) {
                    mTips3Tv.setText("20%（" + dataManager.formatMoney(rewardConfig.value * 0.2f) + "元）");
                } else if (comboCount < 50) {
                    mTips3Tv.setText("30%（" + dataManager.formatMoney(rewardConfig.value * 0.3f) + "元）");
                } else {
                    mTips3Tv.setText("50%（" + dataManager.formatMoney(rewardConfig.value * 0.5f) + "元）");
                }
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
                // when there is no combo.
                mTipsLayout.setVisibility(View.INVISIBLE);
            }
            // 红包进度条
            if (dataManager.getCachedMoney() <= RewardFacade.getRedPacketLimit()) {
                // The bar shows while the balance is at or below the limit. Progress is the
                // balance truncated to int, and the percent is balance*100/limit; e.g. 150.6 of
                // 300 gives progress 150 and 50.2 passed to formatMoney. At exactly the limit the
                // bar reads 100% while the top hint takes the withdraw-config path, because that
                // check uses a strict <.
                m300Layout.setVisibility(View.VISIBLE);
                m300Pb.setMax(RewardFacade.getRedPacketLimit());
                m300Pb.setProgress((int) dataManager.getCachedMoney());
                String percent = dataManager.formatMoney(dataManager.getCachedMoney() * 100 / (float) RewardFacade.getRedPacketLimit()) + "%";
                m300Tv.setText(percent);
            } else {
                m300Layout.setVisibility(View.INVISIBLE);
            }
            // 等级相关
            mLevelRl.setVisibility(View.INVISIBLE);
            // The level row starts hidden and only levels below 29 can show it.
            if (rewardConfig.level < 29) {
                // Levels up to 10 show the row only when trueNum exactly equals
                // getRewardAmount(level): a step from level-1 to level with a full bar and a
                // random "beats N%" figure from 90 to 98, since nextInt(9) yields 0 to 8.
                if (rewardConfig.level <= 10) {
                    Logger.log("111 NeedTopic=" + dataManager.getRewardAmount(rewardConfig.level) + "\tmTotalTrueNum=" + trueNum);
                    if (trueNum == dataManager.getRewardAmount(rewardConfig.level)) {
                        mLevelRl.setVisibility(View.VISIBLE);
                        mLevelTips.setVisibility(View.VISIBLE);
                        mLastLevel.setText("Lv" + (rewardConfig.level - 1));
                        mCurrentLevel.setText("Lv" + rewardConfig.level);
                        mLevelPb.setMax(1);
                        mLevelPb.setProgress(1);
                        int percent = 90 + new Random().nextInt(9);
                        mLevelTips.setText("超过" + percent + "%的人");
                        Spanned spanned = Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font><font color='#ECC83E'> " + rewardConfig.level + " </font><font color='#FFFFFF'>级</font>");
                        mLevelDesc.setText(spanned);
                    }
                } else {
                    // Levels 11 to 28 show progress from level to level+1, as trueNum out of
                    // nextLevelTitleCount.
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelTips.setVisibility(View.GONE);
                    mLastLevel.setText("Lv" + rewardConfig.level);
                    mCurrentLevel.setText("Lv" + (rewardConfig.level + 1));
                    mLevelPb.setMax(rewardConfig.nextLevelTitleCount);
                    mLevelPb.setProgress(trueNum);
                    // 距离下一等级的差距
                    int diff = rewardConfig.nextLevelTitleCount - trueNum;
                    // Clamp so the remaining count never reads zero or negative; e.g. target 50
                    // with trueNum 52 gives -2, shown as 1.
                    if (diff <= 0) {
                        diff = 1;
                    }
                    Spanned spanned = Html.fromHtml("<font color='#FFFFFF'>还需答对</font><font color='#ECC83E'> " + diff + " </font><font color='#FFFFFF'>道题升到</font><font color='#ECC83E'> " + (rewardConfig.level + 1) + " </font><font color='#FFFFFF'>级</font>");
                    mLevelDesc.setText(spanned);
                }
            }
            // 是否显示提现提示（未达到提现额度、未到当前可提现档位）
            mTopTipsRl.setVisibility(View.GONE);
            // The hint is hidden first, so on the asynchronous path it appears only if a branch of
            // updateWithdrawTips fills it; below the limit, e.g. balance 250 of 300, it reads earn
            // 50 more to withdraw 300.
            if (dataManager.getCachedMoney() < RewardFacade.getRedPacketLimit()) {
                Spanned spanned = Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>" + dataManager.formatMoney(RewardFacade.getRedPacketLimit() - dataManager.getCachedMoney()) + "</font><font color='#243853'> 元</font>");
                mTopTipsPrice1Tv.setText(spanned);
                Spanned spanned2 = Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>" + RewardFacade.getRedPacketLimit() + "</font><font color='#243853'> 元</font>");
                mTopTipsPrice2Tv.setText(spanned2);
                mTopTipsRl.setVisibility(View.VISIBLE);
            } else {
                // At or above the limit the hint depends on the server's withdraw tiers, so it is
                // filled in by updateWithdrawTips when the request delivers its
                // WithdrawConfigBean.
                dataManager.requestWithdrawConfig(this::updateWithdrawTips);
            }

            // 保存数据
            dataManager.setCurrentLevel(rewardConfig.level + 1);
            // These writes run on every initData with a config: level+1 to setCurrentLevel,
            // nextLevelTitleCount to setAnswerToday, and the reward value to setRate only while
            // the balance is in [280, 300); RewardDialog makes the same writes.
            dataManager.setAnswerToday(rewardConfig.nextLevelTitleCount);
            if (dataManager.getCachedMoney() >= 280 && dataManager.getCachedMoney() < 300) {
                dataManager.setRate(rewardConfig.value);
            }
        }
        // Outside a DT interval the button works at once. Inside one, it starts as "3s" and not
        // clickable until the runnable unlocks it; this must follow initListener, because
        // setOnClickListener marks a view clickable again.
        if (!RewardFacade.isDTInterval()) {
            mCancleBtn.setText("领奖，开始下一题");
        } else {
            mCancleBtn.setText("3s");
            mCancleBtn.setClickable(false);
            handler.post(getCountdownRunnable());
        }
        // The icon pulses once trueNum reaches MainActivity.mNextLuckDrawNum; the same animator is
        // started again on each such run.
        if (trueNum >= MainActivity.mNextLuckDrawNum) {
            mTitleWithdrawTipsIv.setVisibility(View.VISIBLE);
            initScaleAnimator();
            scaleAnimator.start();
        } else {
            mTitleWithdrawTipsIv.setVisibility(View.GONE);
        }
    }

    private void initScaleAnimator() {
        if (scaleAnimator == null) {
            scaleAnimator = new AnimatorSet();
            // Keyframes go 1, 0.85, 1, 0.9, 1 over 2000 ms; a repeat count of 15 means 16 runs,
            // about 32 s, with X and Y kept in step by playTogether.
            ObjectAnimator animX = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleX", 1f, 0.85f, 1f, 0.9f, 1f);
            animX.setRepeatCount(15);
            animX.setDuration(2000);
            ObjectAnimator animY = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleY", 1f, 0.85f, 1f, 0.9f, 1f);
            animY.setRepeatCount(15);
            animY.setDuration(2000);
            scaleAnimator.playTogether(animX, animY);
        }
    }

    private void onRewardBtnClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Without a reward config there is nothing to claim, so the dialog only closes.
        if (listener != null && rewardConfig != null) {
            listener.onNormalReward(rewardConfig.configId);
        }
        // Closes even without a listener or config, and dismiss() also stops any countdown.
        dismiss();
    }

    /**
     * Same guard and close as onRewardBtnClick, but reports onDoubleReward instead of
     * onNormalReward.
     */
    private void onCancelBtnClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (listener != null && rewardConfig != null) {
            listener.onDoubleReward(rewardConfig.configId, rewardConfig.hasExtraReward, rewardConfig.hasExtraRewardv2);
        }
        dismiss();
    }

    /**
     * The setters only store values; initData reads them, so they must be set before it runs to
     * appear on screen.
     */
    public void setRewardConfig(RedPacketRewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }

    /**
     * Each run either shows "Ns", decrements and reposts itself one second later, or at zero
     * unlocks the button. Starting from 3 it shows 3s, 2s and 1s at 0, 1 and 2 s, then unlocks at
     * 3 s and resets the count to 3.
     */
    public Runnable getCountdownRunnable() {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 0) {
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("领奖，开始下一题");
                        // 重置倒计时
                        countdownSeconds = 3;
                    } else {
                        mCancleBtn.setText(countdownSeconds + "s");
                        countdownSeconds--;
                        handler.postDelayed(getCountdownRunnable(), 1000);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    public void showPendingDialog() {
        if (pendingShow) {
            pendingShow = false;
            if (doubleRewardDialog != null) {
                doubleRewardDialog.show();
            }
        }
    }

    /**
     * Callback for requestWithdrawConfig. It looks only at tiers whose balance string equals the
     * red-packet limit (e.g. "300"); a null bean or a null or empty list leaves the hint hidden.
     * The loop has no break, so every matching tier runs and the last one to set the texts wins.
     */
    private void updateWithdrawTips(WithdrawConfigBean withdrawConfigBean) {
        if (withdrawConfigBean != null && withdrawConfigBean.withdrawConfigs != null && withdrawConfigBean.withdrawConfigs.size() > 0) {
            for (WithdrawItemV3 item : withdrawConfigBean.withdrawConfigs) {
                if (item != null && !TextUtils.isEmpty(item.balance)) {
                    if (item.balance.equals("" + RewardFacade.getRedPacketLimit())) {
                        int daysLogin;
                        // serverLogin picks the per-tier login-day count over the bean-wide one.
                        if (withdrawConfigBean.serverLogin) {
                            daysLogin = item.daysLogin;
                        } else {
                            daysLogin = withdrawConfigBean.daysLogin;
                        }
                        if (daysLogin < item.totalDdays) {
                            // 今日答题数不足 80 题时提示还需答题数
                            if (todayAnswerNum < 80) {
                                // Login days are short of the tier's total and fewer than 80
                                // answers were given today, so the hint asks for 80 -
                                // todayAnswerNum + 1 more; e.g. 70 answers gives 11.
                                int diff = 80 - todayAnswerNum + 1;
                                if (diff <= 0) {
                                    diff = 1;
                                }
                                Spanned spanned = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + diff + "</font><font color='#243853'> 题</font>");
                                mTopTipsPrice1Tv.setText(spanned);
                                Spanned spanned2 = Html.fromHtml("<font color='#243853'>可提现</font>");
                                mTopTipsPrice2Tv.setText(spanned2);
                                mTopTipsRl.setVisibility(View.VISIBLE);
                            } else {
                                // With 80 or more answers today, today counts as one more login
                                // day; if that reaches totalDdays the manager is told through
                                // setLoginDaysReached(true), and no hint is shown.
                                daysLogin += 1;
                                if (daysLogin >= item.totalDdays) {
                                    dataManager.setLoginDaysReached(true);
                                }
                            }
                        } else {
                            // 提现等级
                            int level = rewardConfig.level;
                            // Days requirement met: below level 29 the hint asks for
                            // getRewardAmount(level+1) - trueNum + 1 more answers, clamped to 1,
                            // e.g. threshold 40 and trueNum 35 gives 6; from 29 up nothing is
                            // shown.
                            if (level < 29) {
                                int perAnswerTopicNum = dataManager.getRewardAmount(level + 1);
                                int diff = perAnswerTopicNum - trueNum + 1;
                                if (diff <= 0) {
                                    diff = 1;
                                }
                                Spanned spanned = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + diff + "</font><font color='#243853'> 题</font>");
                                mTopTipsPrice1Tv.setText(spanned);
                                Spanned spanned2 = Html.fromHtml("<font color='#243853'>可升级 </font><font color='#D46251'>" + (rewardConfig.level + 1) + "</font><font color='#243853'> 级</font>");
                                mTopTipsPrice2Tv.setText(spanned2);
                                mTopTipsRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read by initData, and trueNum also by updateWithdrawTips; changing either after initData has
     * run does not refresh the views.
     */
    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setTrueNum(int trueNum) {
        this.trueNum = trueNum;
    }

}
