/*
 * Runs the quiz tab: it loads the question bank and the stored counters (question position, total
 * right answers, today's right answers), shows the current question and on an answer tap routes to
 * onRightAnswer or onWrongAnswer. A right answer saves the counters, advances the shared draw
 * progress in MainActivity, asks RewardFacade for a gate reward and chains result, claim and
 * milestone dialogs before nextQuestion moves on. Answers stay disabled from the tap until
 * nextQuestion re-enables them. Every RewardFacade callback is posted to mHandler on the main
 * looper before it touches views, and onDestroyView clears that handler.
 */
package com.tortetor.android.answer.ui.fragment;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.core.RewardFacade;

import app.answer.contract.QuestionContract;
import app.answer.dialog.DivinationDialog;
import app.cache.db.RecordRepository;
import app.event.DialogEvent;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.quiz.reward.QuestionPresenter;
import app.sdk.model.TaskDetail;
import app.util.ClickUtil;
import app.util.DateUtils;
import app.util.QuizGamePrefs;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;

import butterknife.BindView;

import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.base.BaseMVPFragment;
import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.QuestionBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.tortetor.android.answer.ui.dialog.AccountConfirmDialog;
import com.tortetor.android.answer.ui.dialog.CongratsDialog;
import com.tortetor.android.answer.ui.dialog.DoubleRewardDialog;
import com.tortetor.android.answer.ui.dialog.FirstEnterDialog;
import com.tortetor.android.answer.ui.dialog.FlipCardDialog;
import com.tortetor.android.answer.ui.dialog.ForecastReduceDialog;
import com.tortetor.android.answer.ui.dialog.ForecastResultDialog;
import com.tortetor.android.answer.ui.dialog.ForecastTaskDialog;
import com.tortetor.android.answer.ui.dialog.ForecastTurntableDialog;
import com.tortetor.android.answer.ui.dialog.LuckForecastDialog;
import com.tortetor.android.answer.ui.dialog.PkgBufferDialog;
import com.tortetor.android.answer.ui.dialog.PkgBufferFailDialog;
import com.tortetor.android.answer.ui.dialog.PkgNewUserDialog;
import com.tortetor.android.answer.ui.dialog.PkgTurntableDialog;
import com.tortetor.android.answer.ui.dialog.QuizProgressRewardDialog;
import com.tortetor.android.answer.ui.dialog.QuizResultFalseDialog;
import com.tortetor.android.answer.ui.dialog.QuizResultTrueDialog;
import com.tortetor.android.answer.ui.dialog.RewardDialog;
import com.tortetor.android.answer.ui.dialog.VideoOverDialog;
import com.tortetor.android.answer.ui.dialog.WithdrawDailyDialog;
import com.tortetor.android.answer.ui.dialog.WithdrawProgress300Dialog;
import com.tortetor.android.answer.ui.dialog.WithdrawRedTaskDialog;
import com.tortetor.android.answer.ui.dialog.WrongWatchAdDialog;
import com.tortetor.android.answer.widget.text.SerifHeiMediumTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;

/**
 * Quiz tab: one question from the bundled bank with two answers. A right answer is rewarded
 * through the server's gate reward (QuizResultTrueDialog), a wrong one offers a video
 * (QuizResultFalseDialog); every 10 right answers fill the progress packet.
 */
public class MainQuizFragment extends BaseMVPFragment<QuestionContract.QuestionPresenter> implements QuestionContract.QuestionView {

    @BindView(R.id.quiz_top_scoll_tips1)
    public ImageView mTopScollTips1;
    @BindView(R.id.quiz_top_scoll_tips2)
    public ImageView mTopScollTips2;
    @BindView(R.id.quiz_top_scoll_tips3)
    public RelativeLayout mTopScollTips3;
    @BindView(R.id.quiz_top_scoll_user_img)
    public ImageView mUserImg;
    @BindView(R.id.quiz_top_scoll_nickname)
    public TextView mNickname;
    @BindView(R.id.quiz_number_tv)
    public TextView mQizeNumberTv;
    @BindView(R.id.quiz_total_true_answer_tv)
    public TextView mTotalTureAnswerTv;
    @BindView(R.id.quiz_title_tv)
    public TextView mQuizTitleTv;
    @BindView(R.id.quiz_tips_switch)
    public CheckBox mTipsSwitchl;
    @BindView(R.id.liandui_shiwei)
    public ImageView mLianduiShiwei;
    @BindView(R.id.liandui_gewei)
    public ImageView mLianduiGewei;
    @BindView(R.id.quiz_questions_left_tv)
    public TextView mQuestionsLeftTv;
    @BindView(R.id.quiz_progress_bar)
    public ProgressBar mQuizProgressBar;
    @BindView(R.id.quiz_progress_pkg_btn)
    public RelativeLayout mProgressPkgBtn;
    @BindView(R.id.quiz_pkg_tips)
    public ImageView mPkgTips;
    @BindView(R.id.quiz_progress_pkg_iv)
    public ImageView mPkgIv;
    @BindView(R.id.quiz_current_true_num_tv)
    public TextView mProgressCurrentNumTv;
    @BindView(R.id.quiz_progress_total_tv)
    public TextView mProgressTotalNumTv;
    @BindView(R.id.quiz_answer1_btn)
    public SerifHeiMediumTextView mAnswer1Btn;
    @BindView(R.id.quiz_answer2_btn)
    public SerifHeiMediumTextView mAnswer2Btn;
    @BindView(R.id.quiz_debug_layout)
    public LinearLayout mQuizDebugLayout;
    @BindView(R.id.quiz_answer3_btn)
    public Button mQuickCoinAdd;
    @BindView(R.id.quiz_answer4_btn)
    public Button mQuickAnswerAdd;
    @BindView(R.id.quiz_first_guide)
    public ImageView mFistGuideIv;
    @BindView(R.id.quiz_daily_withdraw_tv)
    public TextView mDailyWithdrawTv;
    @BindView(R.id.quiz_read_task_tv)
    public ImageView mReadTaskIv;
    @BindView(R.id.interval_reward_rl)
    public RelativeLayout mIntervalRewardRl;
    @BindView(R.id.interval_reward_bg)
    public ImageView mIntervalRewardBg;
    @BindView(R.id.interval_reward_ll)
    public LinearLayout mIntervalRewardLl;
    @BindView(R.id.interval_reward_head)
    public ImageView mIntervalRewardHead;
    @BindView(R.id.interval_reward_name)
    public TextView mIntervalRewardName;
    @BindView(R.id.interval_reward_price)
    public TextView mIntervalRewardPrice;
    @BindView(R.id.ll_reward_buff)
    public LinearLayout llRewardBuff;
    @BindView(R.id.buff_shiwei)
    public ImageView buffShiwei;
    @BindView(R.id.buff_gewei)
    public ImageView buffGewei;

    /**
     * Digit images indexed by value 0 to 9; setDigits picks the tens and units images from it.
     */
    private static final int[] NUMS = {R.mipmap.quiz_num_0_fcv2, R.mipmap.quiz_num_1_fcv2, R.mipmap.quiz_num_2_fcv2,
            R.mipmap.quiz_num_3_fcv2, R.mipmap.quiz_num_4_fcv2, R.mipmap.quiz_num_5_fcv2, R.mipmap.quiz_num_6_fcv2,
            R.mipmap.quiz_num_7_fcv2, R.mipmap.quiz_num_8_fcv2, R.mipmap.quiz_num_9_fcv2};

    private QuizGamePrefs mSpUtil;
    private RecordRepository mDBManager;
    private QuizTaskManager mValueUtil;
    private Handler mHandler;
    private List<QuestionBean> mQuestions;
    /**
     * Position in the question bank; it keeps growing, and the question shown is mIndex modulo the
     * bank size, so it wraps around.
     */
    private int mIndex;
    private int mTotalTrue;
    private int mTodayTrue;
    /**
     * Consecutive right answers; held only in memory, so it starts at 0 each time the fragment is
     * created.
     */
    private int mCombo;
    private AnimatorSet mPkgAnim;

    @Override
    public int getLayout() {
        return R.layout.fragment_main_quiz_fcv2;
    }

    @Override
    public QuestionContract.QuestionPresenter bindPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        mSpUtil = QuizGamePrefs.getInstance();
        mDBManager = RecordRepository.getInstance();
        mValueUtil = QuizTaskManager.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        mQuestions = mDBManager.getQuestions();
        QuizRecordBean record = mDBManager.getLatestQuizRecord();
        // Without a stored record the quiz starts at question 0 with no right answers.
        mIndex = record == null ? 0 : record.getSubjectPos();
        mTotalTrue = record == null ? 0 : record.getTotalTrueAnswer();
        // Today's count is keyed by a date string from server time, so it restarts at 0 on a new
        // day.
        DailyTaskRecordBean daily = mDBManager.getDailyTaskRecord(today());
        mTodayTrue = daily == null ? 0 : daily.getTodayAnswerNum();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mQuizDebugLayout.setVisibility(View.GONE);
        // The tips switch defaults to on.
        mTipsSwitchl.setChecked(mSpUtil.getBoolean(QuizGamePrefs.QUIZ_TIPS_SWITCH, true));
        mPresenter.animatePkgImages(mPkgTips, mPkgIv);
        OnLoadQuestionView();
    }

    @Override
    public void initClick() {
        super.initClick();
        // The number passed is compared with the question's getRightAnswer.
        mAnswer1Btn.setOnClickListener(v -> onAnswerClick(1));
        mAnswer2Btn.setOnClickListener(v -> onAnswerClick(2));
        mTipsSwitchl.setOnCheckedChangeListener((b, checked) -> mSpUtil.putBoolean(QuizGamePrefs.QUIZ_TIPS_SWITCH, checked));
        mProgressPkgBtn.setOnClickListener(v -> onProgressPkgClick());
        mDailyWithdrawTv.setOnClickListener(v -> onDailyWithdrawClick());
        mReadTaskIv.setOnClickListener(v -> onRedTaskClick());
        mIntervalRewardRl.setOnClickListener(v -> onIntervalRewardClick());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        addDisposable(RxBus.getDefault()
                .toObservable(DialogEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ev -> updateRedTask()));
        addDisposable(RxBus.getDefault()
                .toObservable(UserAmountEvent.class)
                .filter(ev -> ev.getType() == 7)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ev -> OnLoadQuestionView()));
        // The red task and the income forecast live in RedPacketManager2, which only mode 2 registers.
        if (UnityNative.getABMode() == 2) {
            // Both the first query and later changes are posted to the main thread before the red
            // task icon is updated.
            RewardFacade.queryTodoTask(task -> mHandler.post(() -> updateRedTask()));
            RewardFacade.addListener(() -> mHandler.post(() -> updateRedTask()));
        }
        // Runs in every mode, so the icon is hidden outside mode 2.
        updateRedTask();
        showFirstEnter();
    }

    /**
     * The first visit shows the welcome dialog; the first right answer then pays its gate as the
     * new-user red packet.
     */
    private void showFirstEnter() {
        // The counter rises on every creation; only a stored 0 shows the dialog and records the
        // server time.
        int times = mSpUtil.getInt(QuizGamePrefs.FIRST_TIME_ENTER, 0);
        mSpUtil.putInt(QuizGamePrefs.FIRST_TIME_ENTER, times + 1);
        if (times > 0) {
            return;
        }
        mSpUtil.putLong(QuizGamePrefs.FIRST_TIME_ENTER_TIME, QuizTaskManager.getServerTime());
        new FirstEnterDialog(getActivity()).show();
    }

    /**
     * An opened new-user packet is followed by the new-user withdrawal chance.
     */
    private void showNewUserPkg(RedPacketRewardConfig config) {
        PkgNewUserDialog newUser = new PkgNewUserDialog(getActivity());
        newUser.setRewardConfig(config);
        // opened tells whether the packet was opened; either way the balance refreshes and the
        // quiz moves on.
        newUser.setOnClosedListener(opened -> {
            postAmount();
            nextQuestion();
            if (opened) {
                // Type 2 makes MainActivity switch to the mine tab.
                new CongratsDialog(getActivity()).setListener(message -> RxBus.getDefault().post(new UserAmountEvent().setType(2))).show();
            }
        });
        newUser.show();
    }

    private void onAnswerClick(int answer) {
        // Ignored on fast repeat taps, with an empty bank, or while a previous answer is still
        // being handled.
        if (ClickUtil.isFastClick() || mQuestions.isEmpty() || !((QuestionPresenter) mPresenter).isAnswerEnabled()) {
            return;
        }
        // Disabled at once so a second tap cannot start another reward flow for the same question.
        mPresenter.setAnswerEnabled(false);
        // The target is refreshed before the right-answer path compares progress with it.
        MainActivity.updateLuckDrawNum(mTotalTrue);
        // Same modulo as OnLoadQuestionView, so the question checked is the one shown.
        QuestionBean question = mQuestions.get(mIndex % mQuestions.size());
        mPresenter.animateImage(mFistGuideIv);
        if (answer == question.getRightAnswer()) {
            onRightAnswer();
        } else {
            onWrongAnswer();
        }
    }

    /**
     * Counts the answer, saves the record and asks the server for the gate reward shown in
     * QuizResultTrueDialog.
     */
    private void onRightAnswer() {
        // All three counters rise before the save, so the stored total already includes this
        // answer.
        mTotalTrue++;
        mTodayTrue++;
        mCombo++;
        saveQuizRecord();
        String day = today();
        DailyTaskRecordBean daily = mDBManager.getDailyTaskRecord(day);
        // The first right answer of the day creates the daily row.
        if (daily == null) {
            daily = new DailyTaskRecordBean();
            daily.setDay(day);
        }
        daily.setTodayAnswerNum(mTodayTrue);
        mDBManager.saveDailyTaskRecord(daily);
        // Read before the server call; the flag turns true only when the new-user packet is shown.
        boolean firstRight = !mSpUtil.getBoolean(QuizGamePrefs.FIRST_TIME_RIGHT, false);

        // With a target of 20, the 20th right answer makes progress equal the target and opens a
        // draw chance; later answers keep progress at 20.
        MainActivity.mProgressAnswerNum = Math.min(mTotalTrue, MainActivity.mNextLuckDrawNum);
        if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
            MainActivity.isAvailable = true;
        }

        RewardFacade.reportGate(mTotalTrue, mIndex, result -> mHandler.post(() -> {
            // The fragment may have been detached during the request; then nothing is shown and
            // the question is not advanced.
            if (getActivity() == null) {
                return;
            }
            // A null config means no reward: the server message is shown and the quiz moves on.
            if (result.config == null) {
                ToastUtils2.showShortToast(result.msg);
                nextQuestion();
                return;
            }
            if (firstRight) {
                mSpUtil.putBoolean(QuizGamePrefs.FIRST_TIME_RIGHT, true);
                showNewUserPkg(result.config);
                return;
            }
            // QuizResultTrueDialog stores the server level + 1.
            if (result.config.level + 1 > mValueUtil.getCurrentLevel() && mValueUtil.getCurrentLevel() > 0) {
                // For example a stored level 3 and a server level 3 give 4 > 3, so the tip shows;
                // a stored level of 0 never shows it.
                mPresenter.showLevelTip(result.config.level, getActivity());
            }
            QuizResultTrueDialog dialog = new QuizResultTrueDialog(getActivity());
            dialog.setRewardConfig(result.config);
            dialog.setComboCount(mCombo);
            dialog.setTrueNum(mTotalTrue);
            dialog.setTodayAnswerNum(mTodayTrue);
            dialog.setListener(new QuizResultTrueDialog.ResultListener() {
                @Override
                public void onNormalReward(String rewardId) {
                    // A claim without video; the gate config and this dialog are passed on so a
                    // failed claim can show the dialog again.
                    RewardFacade.claimReward(rewardId, false, detail -> mHandler.post(() -> onRewardClaimed(detail, result.config, dialog, false, false)));
                }

                @Override
                public void onDoubleReward(String rewardId, boolean hasExtraReward, boolean hasExtraRewardv2) {
                    // hasExtraReward goes to the server with the claim, while hasExtraRewardv2
                    // only selects the card flip path in onRewardClaimed.
                    RewardFacade.claimRewardWithOptions(rewardId, true, hasExtraReward,
                            detail -> mHandler.post(() -> onRewardClaimed(detail, result.config, dialog, true, hasExtraRewardv2)));
                }
            });
            dialog.setOwnerActivity(getActivity());
            dialog.show();
        }));
    }

    /**
     * A plain claim pops RewardDialog, a video claim DoubleRewardDialog (or VideoOverDialog for
     * the extra reward, then the card flip). The next question follows. A video that failed (-2)
     * or was refused (-3) leaves the reward registered, so the result dialog offers it again.
     */
    private void onRewardClaimed(TaskDetail detail, RedPacketRewardConfig config, QuizResultTrueDialog result, boolean isVideo, boolean flipCard) {
        // The balance is posted before the activity check, so the title bar updates even if the
        // fragment was detached.
        postAmount();
        if (getActivity() == null) {
            return;
        }
        if (detail.taskType == -2 || detail.taskType == -3) {
            ToastUtils2.showShortToast(detail.title);
            // The question is not advanced here, so answers stay disabled until a later claim from
            // this dialog goes through.
            result.show();
        } else if (detail.taskType != 0) {
            // Any other nonzero taskType is reported and the quiz moves on without a reward
            // dialog.
            ToastUtils2.showShortToast(detail.title);
            afterReward();
        } else if (!isVideo) {
            RewardDialog dialog = new RewardDialog(getActivity());
            dialog.setRewardConfig(config);
            dialog.setOnDismissListener(d -> afterReward());
            dialog.show();
        } else if (flipCard) {
            VideoOverDialog videoOver = new VideoOverDialog(getActivity());
            videoOver.setRewardInfo(detail);
            // The card flip opens only after the video dialog closes, and its confirm advances the
            // quiz.
            videoOver.setOnDismissListener(d -> new FlipCardDialog(getActivity()).setConfirmListener(() -> afterReward()).show());
            videoOver.show();
        } else {
            DoubleRewardDialog dialog = new DoubleRewardDialog(getActivity()).setTask(detail);
            dialog.setFinishCallback(() -> {
                // The dialog closes itself before the quiz advances.
                dialog.dismiss();
                afterReward();
            });
            dialog.show();
        }
    }

    /**
     * Milestone dialogs of the right answers, then the next question.
     */
    private void afterReward() {
        if (getActivity() == null) {
            return;
        }
        // Advancing first puts the milestone dialogs over the next question.
        nextQuestion();
        // Multiples of 10 (10, 20, 30) show the progress dialog; 5 and 15 are not multiples of 10,
        // so at most one of the three shows.
        if (mTotalTrue % 10 == 0) {
            new QuizProgressRewardDialog(getActivity()).show();
        } else if (mTotalTrue == 5) {
            new AccountConfirmDialog(getActivity()).show();
        } else if (mTotalTrue == 15) {
            new WithdrawProgress300Dialog(getActivity()).show();
        }
        // The forecast dialogs run only while RewardFacade.isDesensitization() is true.
        if (RewardFacade.isDesensitization()) {
            showForecast();
        }
        // At exactly 100 or 200 right answers today the daily turntable opens by itself.
        if (mTodayTrue == 100 || mTodayTrue == 200) {
            onDailyWithdrawClick();
        }
    }

    /**
     * The desensitised forecasts, once each at 25, 35 and 40 right answers; the one of 20 waits
     * until its turntable spins (the turntable clears the flag).
     */
    private void showForecast() {
        if (mTotalTrue == 20) {
            // The flag is kept in prefs, so while it is true this branch wins over the 25, 35 and
            // 40 checks on every later right answer.
            mSpUtil.putBoolean(QuizGamePrefs.TUOMIN_20_TI, true);
        }
        if (mSpUtil.getBoolean(QuizGamePrefs.TUOMIN_20_TI, false)) {
            ForecastTurntableDialog turntable = new ForecastTurntableDialog(getActivity());
            turntable.setFinishListener(() -> new ForecastResultDialog(getActivity()).show());
            turntable.show();
        } else if (mTotalTrue == 25 && !mSpUtil.getBoolean(QuizGamePrefs.TUOMIN_25_TI, false)) {
            // Each milestone flag is set before its dialog, so that dialog appears at most once
            // while the flag is kept.
            mSpUtil.putBoolean(QuizGamePrefs.TUOMIN_25_TI, true);
            new ForecastTaskDialog(getActivity()).show();
        } else if (mTotalTrue == 35 && !mSpUtil.getBoolean(QuizGamePrefs.TUOMIN_35_TI, false)) {
            mSpUtil.putBoolean(QuizGamePrefs.TUOMIN_35_TI, true);
            new ForecastReduceDialog(getActivity()).show();
        } else if (mTotalTrue == 40 && !mSpUtil.getBoolean(QuizGamePrefs.TUOMIN_40_TI, false)) {
            mSpUtil.putBoolean(QuizGamePrefs.TUOMIN_40_TI, true);
            // The dialog gets the answers still needed, e.g. a target of 50 at 40 right answers
            // gives 10.
            new LuckForecastDialog(getActivity()).setNextNum(MainActivity.mNextLuckDrawNum - mTotalTrue).show();
        }
    }

    /**
     * The combo is lost. With the tips switch on, the first wrong answer of the day explains the
     * video first.
     */
    private void onWrongAnswer() {
        // The combo is saved so a rewarded video can restore it; skipping leaves it at 0.
        int combo = mCombo;
        mCombo = 0;
        QuizResultFalseDialog dialog = new QuizResultFalseDialog(getActivity());
        dialog.setQuizIndex(mIndex);
        dialog.setTodayAnswerCount(mTodayTrue);
        dialog.setListener(new QuizResultFalseDialog.ResultListener() {
            @Override
            public void onSkip() {
                nextQuestion();
            }

            @Override
            public void onReward() {
                mCombo = combo;
                nextQuestion();
            }

            @Override
            public void onAdFailed() {
            }
        });
        dialog.setOwnerActivity(getActivity());
        // The tips show on each wrong answer while today's right count is still 0, not only the
        // first; the result dialog opens once the user confirms.
        if (mTipsSwitchl.isChecked() && mTodayTrue == 0) {
            WrongWatchAdDialog tips = new WrongWatchAdDialog(getActivity());
            tips.setOnSureListener(() -> dialog.show());
            tips.show();
        } else {
            dialog.show();
        }
    }

    private void nextQuestion() {
        // The position is saved before answers are re-enabled, so a restart resumes at the next
        // question.
        mIndex++;
        saveQuizRecord();
        mPresenter.setAnswerEnabled(true);
    }

    /**
     * A full progress packet (10 right answers) is built locally in mode 1 and asked from the
     * server in mode 2; it opens the buffer choice when the config or the buffs say so, else it
     * is claimed through a video.
     */
    private void onProgressPkgClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // For example 23 right answers give "再答对7题", and 0 right answers give 10.
        if (mTotalTrue == 0 || mTotalTrue % 10 != 0) {
            ToastUtils2.showShortToast("再答对" + (10 - mTotalTrue % 10) + "题可领取红包");
            return;
        }
        // The packet number is total / 10, e.g. 30 gives 3; a config from RewardFacade is used
        // directly, otherwise one is requested from the server.
        RedPacketRewardConfig config = RewardFacade.getRewardConfig(mTotalTrue, mTotalTrue / 10);
        if (config != null) {
            openProgressPkg(config);
            return;
        }
        RewardFacade.requestFixedReward(mTotalTrue / 10, result -> mHandler.post(() -> {
            if (result.config == null) {
                ToastUtils2.showShortToast(result.msg);
            } else if (getActivity() != null) {
                openProgressPkg(result.config);
            }
        }));
    }

    private void openProgressPkg(RedPacketRewardConfig config) {
        // The buffer choice opens when the config asks for it or buffer mode is on.
        if (config.huanChongStatus || RewardFacade.isBuffer()) {
            PkgBufferDialog buffer = new PkgBufferDialog(getActivity());
            buffer.setBufferType(1);
            buffer.setRewardConfig(config);
            buffer.setListener(new PkgBufferDialog.BufferListener() {
                @Override
                public void onRewardSelected(String configId, int index) {
                    claimVideoReward(configId);
                }

                @Override
                public void onNextClick(RedPacketRewardConfig rewardConfig) {
                    PkgBufferFailDialog fail = new PkgBufferFailDialog(getActivity());
                    fail.setRewardType(1);
                    fail.show();
                }
            });
            buffer.show();
        } else {
            claimVideoReward(config.configId);
        }
    }

    private void claimVideoReward(String configId) {
        // Only taskType 0 shows the video result; any other value shows the returned title as a
        // toast.
        RewardFacade.claimReward(configId, true, detail -> mHandler.post(() -> {
            postAmount();
            if (detail.taskType == 0 && getActivity() != null) {
                VideoOverDialog dialog = new VideoOverDialog(getActivity());
                dialog.setRewardInfo(detail);
                dialog.show();
            } else {
                ToastUtils2.showShortToast(detail.title);
            }
        }));
    }

    /**
     * Today's 100 and 200 right answers each unlock one turntable draw.
     */
    private void onDailyWithdrawClick() {
        WithdrawDailyDialog daily = new WithdrawDailyDialog(getActivity());
        daily.setAnswerCount(mTodayTrue);
        daily.setRewardListener(rewardType -> {
            PkgTurntableDialog turntable = new PkgTurntableDialog(getActivity());
            // The turntable gets the reward type chosen in the daily dialog and the total right
            // answers.
            turntable.setDrawParams(rewardType, mTotalTrue);
            turntable.setRewards(RewardFacade.listLuckDrawRewards());
            turntable.setListener(new PkgTurntableDialog.TurntableListener() {
                @Override
                public void onConfirm() {
                    postAmount();
                }

                @Override
                public void onCancel() {
                    // Cancelling posts type 2, which makes MainActivity switch to the mine tab.
                    RxBus.getDefault().post(new UserAmountEvent().setType(2));
                }
            });
            turntable.show();
        });
        daily.show();
    }

    private void onRedTaskClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Red tasks exist only in mode 2; in other modes the tap does nothing.
        LocalRedTask task = UnityNative.getABMode() == 2 ? RewardFacade.getTodoTask() : null;
        if (task != null) {
            WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getActivity());
            dialog.setTask(task);
            dialog.show();
        }
    }

    private void updateRedTask() {
        // The update is skipped while the view field is null.
        if (mReadTaskIv != null) {
            mReadTaskIv.setVisibility(UnityNative.getABMode() == 2 && RewardFacade.getTodoTask() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The income forecast for the next gate.
     */
    private void onIntervalRewardClick() {
        if (ClickUtil.isFastClick() || UnityNative.getABMode() != 2) {
            return;
        }
        // The forecast is for the next gate, one past the current total.
        RewardFacade.fetchIncomeForecast(mTotalTrue + 1, reward -> mHandler.post(() -> {
            if (reward == null || getActivity() == null) {
                ToastUtils2.showShortToast("预测失败，请稍后再试");
                return;
            }
            mIntervalRewardPrice.setText(mValueUtil.formatDouble(reward.getData().getRationIncome()) + "元");
            new DivinationDialog(getActivity()).setRewardData(reward.getData()).show();
        }));
    }

    /**
     * The record keeps the total of right answers and the position of the current question.
     */
    private void saveQuizRecord() {
        // A fresh bean without an id is built each time from the in-memory counters.
        QuizRecordBean record = new QuizRecordBean();
        record.setSubjectPos(mIndex);
        record.setTotalTrueAnswer(mTotalTrue);
        mDBManager.saveQuizRecord(record);
    }

    private void postAmount() {
        RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue(RewardFacade.getAmountText()));
    }

    private String today() {
        // The date comes from server time, not the device clock.
        return DateUtils.getDateFormat().format(new Date(QuizTaskManager.getServerTime()));
    }

    private void setDigits(ImageView shiwei, ImageView gewei, int num) {
        // Only two digit images exist, so values cap at 99: 37 shows 3 and 7, 120 shows 99.
        num = Math.min(num, 99);
        shiwei.setImageResource(NUMS[num / 10]);
        gewei.setImageResource(NUMS[num % 10]);
    }

    @Override
    public void OnReloadQuestionView() {
        mQuestions = mDBManager.getQuestions();
        OnLoadQuestionView();
    }

    /**
     * Shows the current question with the counters, combo digits and the progress packet.
     */
    @Override
    public void OnLoadQuestionView() {
        // An empty bank shows a message instead; onAnswerClick also ignores taps in that case.
        if (mQuestions.isEmpty()) {
            mQuizTitleTv.setText("题库加载失败");
            return;
        }
        QuestionBean question = mQuestions.get(mIndex % mQuestions.size());
        mPresenter.setTitleText(question.getQuestion());
        // Numbered from 1 for display.
        mQizeNumberTv.setText("第" + (mIndex + 1) + "题");
        mPresenter.setCountTexts(mQuizTitleTv, mNickname);
        mAnswer1Btn.setText(question.getAnswer1());
        mAnswer2Btn.setText(question.getAnswer2());
        mTotalTureAnswerTv.setText("" + mTotalTrue);
        // For example a target of 20 with 17 right answers shows 3; a passed target shows 0.
        mQuestionsLeftTv.setText("" + Math.max(0, MainActivity.mNextLuckDrawNum - mTotalTrue));
        setDigits(mLianduiShiwei, mLianduiGewei, mCombo);
        // The buff row shows only in buffer mode with a combo running.
        llRewardBuff.setVisibility(RewardFacade.isBuffer() && mCombo > 0 ? View.VISIBLE : View.GONE);
        setDigits(buffShiwei, buffGewei, mCombo);
        mQuizProgressBar.setMax(10);
        // A full multiple of 10 shows a full bar (the packet is ready): 20 gives 10, 23 gives 3, 0
        // gives 0.
        int progress = mTotalTrue > 0 && mTotalTrue % 10 == 0 ? 10 : mTotalTrue % 10;
        mQuizProgressBar.setProgress(progress);
        mProgressCurrentNumTv.setText("" + progress);
        mProgressTotalNumTv.setText("/10");
        mDailyWithdrawTv.setText("今日答对" + mTodayTrue + "题");
    }

    @Override
    public void OnAnswerBtnAmin(AnimatorSet set) {
        set.start();
    }

    @Override
    public void OnPkgIvAnmin(AnimatorSet pkgSet) {
        // Kept so onDestroyView can cancel it.
        mPkgAnim = pkgSet;
        mPkgAnim.start();
    }

    @Override
    public void onDestroyView() {
        if (mPkgAnim != null) {
            mPkgAnim.cancel();
        }
        // Pending posts are dropped so no callback runs against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
