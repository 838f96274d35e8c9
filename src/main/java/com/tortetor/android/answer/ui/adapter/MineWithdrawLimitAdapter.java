/*
 * Shows a list of withdraw-limit records, each drawn in one of two row styles with a live
 * countdown, a pulsing guide image and a withdraw button. getItemViewType picks the style from the
 * record type, createViewHolder builds the matching holder, and each holder's bindViews sets up
 * its views, handler and animation once before bind fills them for each record. Both holders share
 * the adapter's date formatter, repository and task manager, which are created lazily by whichever
 * holder binds views first, and both report to the single OnWithdrawListener given to
 * setOnListener. When a countdown runs out, or a record is already expired at bind time, the
 * holder tells the listener the task is finished.
 */
package com.tortetor.android.answer.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quiz.app.core.holder.ViewHolder2;

import app.cache.db.RecordRepository;
import app.util.ClickUtil;
import app.util.EventTracker;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;

import ads.core.RewardFacade;
import ads.core.SdkFacade;

import app.core.util.callback.TaskStatusListener;
import app.sdk.model.StatusResult;

import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.StatisticalRecordBean;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.LocalRedTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MineWithdrawLimitAdapter extends BaseRecyclerAdapter<LuckDrawRecordBean> {

    /**
     * Formats a millisecond count as minutes and seconds; bindViews sets it to GMT so that 125000
     * reads 02:05 with no device-zone offset. Only minutes and seconds are shown.
     */
    private SimpleDateFormat mSdf;
    /**
     * Shared by every holder of this adapter and filled on the first bindViews call.
     */
    private RecordRepository mDBManager;
    private QuizTaskManager mValueUtil;

    public MineWithdrawLimitAdapter() {
    }


    /**
     * View type 3 (TYPE_STYLE1) gets the first holder; every other type, TYPE_STYLE2 included,
     * gets WithdrawLimitHolder2.
     */
    @Override
    public ViewHolder2<LuckDrawRecordBean> createViewHolder(int viewType) {
        if (viewType == TYPE_STYLE1) {
            return new WithdrawLimitHolder();
        } else {
            return new WithdrawLimitHolder2();
        }
    }

    /**
     * Types returned for item rows; createViewHolder only tests against TYPE_STYLE1.
     */
    private final int TYPE_STYLE1 = 3;
    private final int TYPE_STYLE2 = 4;

    /**
     * Header positions and positions past the items keep the base type. For item positions,
     * getHeaderSize is subtracted so getItem receives the data index. Record type 3 maps to the
     * second style and any other record type to the first.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderSize()) {
            return super.getItemViewType(position);
        }
        if (position < getHeaderSize() + getItemSize()) {
            if (getItem(position - getHeaderSize()).getRecordType() == 3) {
                return TYPE_STYLE2;
            } else {
                return TYPE_STYLE1;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Row for a record that carries a LocalRedTask. It shows how many correct answers are still
     * needed before the task amount can be withdrawn, counts down to the task's expiry, and
     * withdraws through RewardFacade once the task status is 2.
     */
    public class WithdrawLimitHolder2 extends com.quiz.app.core.holder.ItemViewHolder<LuckDrawRecordBean> {
        @BindView(R.id.mine_limited_title_tv)
        public TextView mLimitTitleTv;
        @BindView(R.id.mine_limited_withdrawal_pb)
        public ProgressBar mLimitPb;
        @BindView(R.id.mine_withdrawal_btn2)
        public ImageView mWithdrawalBtn2;
        @BindView(R.id.mine_withdraw_guide)
        public ImageView mWithdrawGuide;
        @BindView(R.id.mine_limited_time_layout)
        public LinearLayout mLimitTimeLayout;
        @BindView(R.id.mine_limited_time_tv)
        public TextView mLimitTimeTv;
        /**
         * Pulses the guide image. bind starts it each time, and the detach listener cancels it.
         */
        private AnimatorSet animatorSet;
        private Handler handler;
        private Runnable countdownRunnable;
        /**
         * Countdown state in milliseconds. totalTime is the progress bar's maximum and
         * remainingTime is its current value, which the runnable lowers once a second.
         */
        private int totalTime = 0;
        private int remainingTime = 0;
        private long recordTime = 0;

        /**
         * Runs once per holder, before any bind. bind depends on the handler, animatorSet and
         * shared adapter fields being set up here.
         */
        @Override
        public void bindViews() {
            ButterKnife.bind(this, getItemView());
            // The Handler uses the looper of the thread that calls bindViews, and every countdown
            // tick is posted to it.
            if (handler == null) {
                handler = new Handler();
            }
            if (mDBManager == null) mDBManager = RecordRepository.getInstance();
            if (mValueUtil == null) mValueUtil = QuizTaskManager.getInstance();
            if (mSdf == null) mSdf = new SimpleDateFormat("mm:ss");
            mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            animatorSet = new AnimatorSet();
            // Both axes run the same 2-second keyframe sequence and repeat forever, so the image
            // grows and shrinks evenly until it is cancelled.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mWithdrawGuide, "scaleX",
                    1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setDuration(2000);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mWithdrawGuide, "scaleY",
                    1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setDuration(2000);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            // A row leaving the window (the screen closed, or the row dropped on a refresh) stops
            // its countdown and pulse; the next bind starts them again.
            getItemView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(getCountdownRunnable());
                    animatorSet.cancel();
                }
            });
        }

        /**
         * The runnable is created once and cached, so each removeCallbacks call matches the
         * instance that was posted. A fresh Runnable on each call would leave earlier ticks
         * running.
         */
        public Runnable getCountdownRunnable() {
            if (countdownRunnable == null) {
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each tick shows the time and then posts itself again one second later.
                        // Starting from 2500 it shows 00:02, 00:01 and 00:00, and at -500 it
                        // reports the task finished without posting again.
                        if (remainingTime >= 0) {
                            mLimitTimeTv.setText(mSdf.format(new Date(remainingTime)));
                            mLimitPb.setMax(totalTime);
                            mLimitPb.setProgress(remainingTime);
                            remainingTime -= 1000;
                            // 继续执行下一秒的任务
                            handler.postDelayed(getCountdownRunnable(), 1000);
                        } else {
                            if (mListener != null) {
                                mListener.onTaskFinished();
                            }
                        }
                    }
                };
            }
            return countdownRunnable;
        }

        @Override
        public void bind(LuckDrawRecordBean data, int position) {
            animatorSet.start();
            LocalRedTask task = data.getRedTask();
            mWithdrawalBtn2.setImageResource(R.mipmap.reward_img_withdrawal_btn6_fcv2);
            // Status 2 marks a completed task. The timer is hidden and stopped, and the bar is
            // shown full (max 1, progress 1).
            if (task.status == 2) {
                mLimitTimeLayout.setVisibility(View.INVISIBLE);
                handler.removeCallbacks(getCountdownRunnable());
                mLimitPb.setMax(1);
                mLimitPb.setProgress(1);
                Spanned spannedText = Html.fromHtml("<font color='#1C1C1C'>"
                        + "已完成答题条件，可提现"
                        + "</font>"
                        + "<font color='#FF7058'>"
                        + " " + task.amount + "元");
                mLimitTitleTv.setText(spannedText);
            } else {
                // When no quiz record is stored, a new bean is used so the count below still has a
                // value.
                QuizRecordBean bean = mDBManager.getLatestQuizRecord();
                if (bean == null) {
                    bean = new QuizRecordBean();
                }
                // Remaining answers, shown as at least 1. A target of 20 with 18 correct shows 2,
                // and 20 or more correct still shows 1.
                int count = task.taskTarget - bean.getTotalTrueAnswer();
                int shownCount;
                if (count > 0) {
                    shownCount = count;
                } else {
                    shownCount = 1;
                }
                Spanned spannedText = Html.fromHtml("<font color='#1C1C1C'>"
                        + "距离提现"
                        + "</font>"
                        + "<font color='#FF7058'>"
                        + " " + task.amount + "元"
                        + "</font>"
                        + "<font color='#1C1C1C'>"
                        + "，还差"
                        + "</font>"
                        + "<font color='#FF7058'>"
                        + " " + shownCount
                        + "</font>"
                        + "<font color='#1C1C1C'>"
                        + "道题"
                        + "</font>");
                mLimitTitleTv.setText(spannedText);
                mLimitTimeLayout.setVisibility(View.VISIBLE);
                long serverTime = QuizTaskManager.getServerTime();
                long expiredTime = task.expiredTime;
                // A task already past its expiry is not counted down; the listener is told it is
                // finished.
                if (serverTime >= expiredTime) {
                    handler.removeCallbacks(getCountdownRunnable());
                    if (mListener != null) {
                        mListener.onTaskFinished();
                    }
                } else {
                    // taskCount is read as minutes for the bar's maximum, so 5 gives 300000 ms.
                    // Remaining time is measured against server time, and any pending tick is
                    // removed before posting so that only one countdown runs per row.
                    totalTime = task.taskCount * 60 * 1000;
                    remainingTime = (int) (expiredTime - QuizTaskManager.getServerTime());
                    handler.removeCallbacks(getCountdownRunnable());
                    handler.post(getCountdownRunnable());
                }
            }
            // The click listener is replaced on every bind, so a tap acts on the record this
            // recycled row shows now.
            mWithdrawalBtn2.setOnClickListener(v -> onWithdrawClick(task, data, v));
        }

        /**
         * Ignores quick repeat taps and sends unregistered users to onLoginRequired. It only
         * starts a withdrawal when the task status is 2; otherwise it shows a toast.
         */
        private void onWithdrawClick(LocalRedTask task, LuckDrawRecordBean data, View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (!RewardFacade.isUnityRegistered()) {
                if (mListener != null) mListener.onLoginRequired();
                return;
            }
            if (task.status == 2) {
                // 提现钱
                if (mListener != null) mListener.onWithdrawStarted();
                RewardFacade.withdrawRedPacket(data.getRedTask(), new TaskStatusListener() {
                    @Override
                    public void onTaskStatus(StatusResult result) {
                        // The result is handled on the main looper, whichever thread delivers it,
                        // because it shows a toast and calls the listener.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Only result code 0 logs the success event. The toast,
                                // onWithdrawSuccess and onTaskFinished follow for any code.
                                if (result.code == 0) {
                                    QuizRecordBean bean = RecordRepository.getInstance().getLatestQuizRecord();
                                    if (bean == null) {
                                        bean = new QuizRecordBean();
                                    }
                                    SdkFacade.onEventWithValue("Seep", "{\"Seep_" + task.id + "\":\"WithdrawTime=" + QuizTaskManager.getServerTime() + "/Balance=" + RewardFacade.getAmountText() + "/TotalAnser=" + bean.getTotalTrueAnswer() + "/Path=WithdrawSuccess/sid=" + task.sid + "\"}");
                                }
                                ToastUtils2.showLongToast(result.message);
                                if (mListener != null) mListener.onWithdrawSuccess();
                                if (mListener != null) mListener.onTaskFinished();
                            }
                        });
                    }
                });
            } else {
                ToastUtils2.showLongToast("任务还未完成");
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_withdraw_limit_holder2_fcv2;
        }
    }

    /**
     * Row for a draw record. Record type 1 is a fixed 10-minute chance to withdraw. Any other type
     * is a reward worth getRewardValue that stays open for getRewardExpire, in server-time units,
     * after its record time.
     */
    public class WithdrawLimitHolder extends com.quiz.app.core.holder.ItemViewHolder<LuckDrawRecordBean> {
        @BindView(R.id.mine_limited_desc1_tv)
        public TextView mLimtDesc1Tv;
        @BindView(R.id.mine_limited_price_tv)
        public TextView mLimitPriceTv;
        @BindView(R.id.mine_limited_desc2_tv)
        public TextView mLimtDesc2Tv;
        @BindView(R.id.mine_limited_time_tv)
        public TextView mLimitTimeTv;
        @BindView(R.id.mine_limited_withdrawal_pb)
        public ProgressBar mLimitPb;
        @BindView(R.id.mine_withdrawal_btn2)
        public ImageView mWithdrawalBtn2;
        @BindView(R.id.mine_withdraw_guide)
        public ImageView mWithdrawGuide;
        private AnimatorSet animatorSet;
        private Handler handler;
        private Runnable countdownRunnable;
        private int totalTime = 0;
        private int remainingTime = 0;
        /**
         * Record time of the record bound now. When time runs out, the countdown uses it as the
         * key to delete that record.
         */
        private long recordTime = 0;

        @Override
        public void bindViews() {
            ButterKnife.bind(this, getItemView());
            if (handler == null) {
                handler = new Handler();
            }
            if (mDBManager == null) mDBManager = RecordRepository.getInstance();
            if (mValueUtil == null) mValueUtil = QuizTaskManager.getInstance();
            if (mSdf == null) mSdf = new SimpleDateFormat("mm:ss");
            mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            animatorSet = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mWithdrawGuide, "scaleX",
                    1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setDuration(2000);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mWithdrawGuide, "scaleY",
                    1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setDuration(2000);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            // A row leaving the window (the screen closed, or the row dropped on a refresh) stops
            // its countdown and pulse; the next bind starts them again.
            getItemView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(getCountdownRunnable());
                    animatorSet.cancel();
                }
            });
        }

        public Runnable getCountdownRunnable() {
            if (countdownRunnable == null) {
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (remainingTime >= 0) {
                            mLimitTimeTv.setText(mSdf.format(new Date(remainingTime)));
                            mLimitPb.setMax(totalTime);
                            mLimitPb.setProgress(remainingTime);
                            remainingTime -= 1000;
                            // 继续执行下一秒的任务
                            handler.postDelayed(getCountdownRunnable(), 1000);
                        } else {
                            // Unlike the second holder, this countdown deletes its record from the
                            // database before reporting the task finished.
                            mDBManager.deleteLuckDrawRecord(recordTime);
                            if (mListener != null) {
                                mListener.onTaskFinished();
                            }
                        }
                    }
                };
            }
            return countdownRunnable;
        }

        @Override
        public void bind(LuckDrawRecordBean data, int position) {
            // This is stored before the countdown starts, so the shared runnable deletes this
            // record and not one the recycled row showed earlier.
            recordTime = data.getRecordTime();
            animatorSet.start();
            if (data.getRecordType() == 1) {
                mWithdrawalBtn2.setImageResource(R.mipmap.reward_img_withdrawal_btn5_fcv2);
                // Type 1 has a fixed window of 600000 ms. A record made 9 minutes ago leaves 60000
                // ms, shown as 01:00.
                totalTime = 10 * 60 * 1000;
                remainingTime = (int) (totalTime - (QuizTaskManager.getServerTime() - data.getRecordTime()));
                // With under 2 seconds left the record counts as expired. It is deleted and
                // reported finished instead of being counted down.
                if (remainingTime >= 2000) {
                    mLimtDesc1Tv.setText("本次提现机会即将失效，");
                    mLimitPriceTv.setVisibility(View.GONE);
                    mLimtDesc2Tv.setVisibility(View.GONE);
                    mWithdrawalBtn2.setImageResource(R.mipmap.reward_img_withdrawal_btn5_fcv2);
                    handler.removeCallbacks(getCountdownRunnable());
                    handler.post(getCountdownRunnable());
                } else {
                    handler.removeCallbacks(getCountdownRunnable());
                    mDBManager.deleteLuckDrawRecord(data.getRecordTime());
                    if (mListener != null) {
                        mListener.onTaskFinished();
                    }
                }
            } else {
                mWithdrawalBtn2.setImageResource(R.mipmap.reward_img_withdrawal_btn6_fcv2);
                // True while less than getRewardExpire has passed since the record time, and only
                // for reward types other than 1. Every other record is deleted as expired.
                if (QuizTaskManager.getServerTime() - data.getRewardExpire() < data.getRecordTime() && data.getRewardType() != 1) {
                    mLimitPriceTv.setVisibility(View.VISIBLE);
                    mLimtDesc2Tv.setVisibility(View.VISIBLE);
                    mLimtDesc1Tv.setText("可以提现");
                    mLimitPriceTv.setText(data.getRewardValue());
                    totalTime = data.getRewardExpire();
                    // The bar runs from the full expiry window down to what is left of it. With a
                    // window of 60000 and 15000 already elapsed, the countdown starts at 45000.
                    remainingTime = (int) (data.getRewardExpire() - (QuizTaskManager.getServerTime() - data.getRecordTime()));
                    handler.removeCallbacks(getCountdownRunnable());
                    handler.post(getCountdownRunnable());
                } else {
                    handler.removeCallbacks(getCountdownRunnable());
                    mDBManager.deleteLuckDrawRecord(data.getRecordTime());
                    if (mListener != null) {
                        mListener.onTaskFinished();
                    }
                }
            }
            mWithdrawalBtn2.setOnClickListener(v -> onWithdrawClick(position, data, v));
        }

        private void onWithdrawClick(int position, LuckDrawRecordBean data, View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Click statistics use the key 100000 plus the row position, so position 2 uses
            // 100002. The event is sent once, and then the record is marked as clicked. This runs
            // before the login check, so taps from unregistered users are counted too.
            StatisticalRecordBean bean = mDBManager.getStatisticalRecord(100000 + position);
            if (bean != null && !bean.getIsClick()) {
                SdkFacade.onEventWithValue("Lottery", "{\"Quiz\":\"Lottery" + position + "_02\"}");
                bean.setIsClick(true);
                mDBManager.saveStatisticalRecord(bean);
            }
            if (!RewardFacade.isUnityRegistered()) {
                if (mListener != null) mListener.onLoginRequired();
                return;
            }
            if (data.getRecordType() == 1) {
                // 提现钱
                try {
                    // Type 1 passes the remaining time to the listener. If the listener throws,
                    // the countdown stops, the row is reported finished and a toast is shown.
                    if (mListener != null) mListener.onRecordClicked(remainingTime, data);
                } catch (Exception e) {
                    handler.removeCallbacks(getCountdownRunnable());
                    if (mListener != null) mListener.onTaskFinished();
                    ToastUtils2.showShortToast("红包正在路上，请继续答题");
                }
            } else {
                // 提现钱
                if (mValueUtil.getCachedMoney() >= Float.valueOf(data.getRewardValue())) {
                    ToastUtils2.showLongToast("需累计登录，并且等级达到30级即可提现");
                    SdkFacade.onEventWithValue("Withdraw", "{\"LuckDraw\":\"Account_" + mValueUtil.getCachedMoney() + "/RMB_" + data.getRewardValue() + "\"}");
                    EventTracker.getInstance().trackEvent("Withdraw", "LuckDraw", "Account_" + mValueUtil.getCachedMoney() + "/RMB_" + data.getRewardValue());
                } else {
                    ToastUtils2.showShortToast("现金账户余额不足");
                }
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_withdraw_limit_holder_fcv2;
        }
    }

    /**
     * Only one listener is kept. Every call site checks for null, so rows still work when none is
     * set.
     */
    public void setOnListener(OnWithdrawListener listener) {
        this.mListener = listener;
    }

    private OnWithdrawListener mListener;

    public interface OnWithdrawListener {
        void onLoginRequired();

        void onWithdrawStarted();

        void onWithdrawSuccess();

        void onRecordClicked(int remainingTime, LuckDrawRecordBean data);

        void onTaskFinished();
    }
}
