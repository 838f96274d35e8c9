/*
 * Hosts the home screen: a ViewPager of three tab fragments with a hand-built tab strip, a title
 * bar showing the balance, an envelope panel and a ticker that shows withdrawal notices on a
 * timer. Balance changes and tab-switch requests arrive as UserAmountEvent on RxBus and are
 * handled in onAmountEvent. The static fields isAvailable, mProgressAnswerNum and mNextLuckDrawNum
 * are shared with MainQuizFragment, which advances the progress and sets isAvailable on a right
 * answer; this activity recomputes them from the stored quiz record on creation and on every tab
 * change. The ticker and the delayed hides all run on one main-thread Handler that onDestroy
 * clears.
 */
package com.tortetor.android.answer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import ads.core.RewardFacade;
import ads.core.SdkFacade;

import app.answer.contract.AnswerContract;
import app.cache.db.RecordRepository;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.quiz.reward.EnvelopePresenter;
import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import app.util.QuizNotice;
import app.util.QuizTaskManager;

import butterknife.BindView;

import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.base.BaseDynamicFragmentAdapter;
import com.tortetor.android.answer.base.BaseMVPActivity;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.dialog.ChaiRewardDialog;
import com.tortetor.android.answer.ui.dialog.EnvelopesDialog;
import com.tortetor.android.answer.ui.fragment.MainMineFragment;
import com.tortetor.android.answer.ui.fragment.MainQuizFragment;
import com.tortetor.android.answer.ui.fragment.MainTaskFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Home screen: the quiz, task and mine tabs, the balance in the title bar, the envelopes and the
 * withdrawal ticker.
 */
public class MainActivity extends BaseMVPActivity<AnswerContract.AnswerPresenter> implements AnswerContract.AnswerView {

    /**
     * A lucky draw chance is open: the progress reached mNextLuckDrawNum correct answers. The mine
     * tab uses it up.
     */
    public static boolean isAvailable;
    /**
     * Right answers counted towards the current draw target, capped at mNextLuckDrawNum; for
     * example 23 answers with a target of 20 give 20.
     */
    public static int mProgressAnswerNum;
    /**
     * Right answers the next draw needs; Integer.MAX_VALUE marks a target that updateLuckDrawNum
     * must read again.
     */
    public static int mNextLuckDrawNum;

    /**
     * Same order as the fragments added to the adapter; tapping title i selects page i.
     */
    private static final String[] TAB_TITLES = {"答题", "任务", "我的"};

    @BindView(R.id.system_bar)
    public RelativeLayout mSystemBar;
    @BindView(R.id.quiz_top_tips_rl)
    public LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    public TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    public TextView mTopTipsPrice2Tv;
    @BindView(R.id.main_withdraw_tips_iv)
    public ImageView mTitleWithdrawTipsIv;
    @BindView(R.id.quiz_notifi_layout)
    public LinearLayout mNotifiLayout;
    @BindView(R.id.quiz_notifi_content)
    public TextView mNotifiContent;
    @BindView(R.id.title_bar)
    public RelativeLayout mTitleBar;
    @BindView(R.id.quiz_total_price_iv)
    public ImageView mTotalPriceIv;
    @BindView(R.id.main_to_mine_layout)
    public LinearLayout mToMineLayout;
    @BindView(R.id.quiz_total_price_tv)
    public TextView mTotalPriceTv;
    @BindView(R.id.qize_envelopes_btn)
    public ImageView mEnvelopesBtn;
    @BindView(R.id.main_pkg_dot)
    public TextView mPkgDotTv;
    @BindView(R.id.title_bar_green)
    public RelativeLayout mTitleBarGreen;
    @BindView(R.id.main_geen_feedback)
    public ImageView mFeedbackBtn;
    @BindView(R.id.main_vp)
    public ViewPager mVp;
    @BindView(R.id.main_tab_layout)
    public RelativeLayout mTabLayout;
    @BindView(R.id.main_tab)
    public MagicIndicator mTab;
    @BindView(R.id.main_task_dot)
    public TextView mTaskDot;
    @BindView(R.id.main_mine_dot)
    public TextView mMineDot;
    @BindView(R.id.quiz_reward_pkg_anim)
    public LottieAnimationView mRewardPkgAnim;

    private BaseDynamicFragmentAdapter mAdapter;
    private EnvelopesDialog mEnvelopesDialog;
    private ChaiRewardDialog mChaiRewardDialog;
    private Handler mHandler;
    /**
     * Grows on each ticker run; run() takes it modulo 40, so the notices cycle through indexes 0
     * to 39.
     */
    private int mNotifiPos = 0;
    /**
     * Last balance shown; -1 means none yet, so the first showAmount never plays the reward
     * animation.
     */
    private float mAmount = -1f;

    /**
     * Every 10 s a withdrawal line runs in the ticker for 3 s.
     */
    private final Runnable mNotifiRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows one notice, hides it 3 s later and reposts itself 10 s later, so the
            // ticker keeps going until onDestroy removes the callbacks.
            mPresenter.showWithdrawNotice(mNotifiPos++ % 40);
            mHandler.postDelayed(() -> mNotifiLayout.setVisibility(View.GONE), 3000);
            mHandler.postDelayed(this, 10000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_fcv2;
    }

    @Override
    public AnswerContract.AnswerPresenter bindPresenter() {
        return new EnvelopePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before processLogic posts the ticker; the main looper lets posted work touch
        // views.
        mHandler = new Handler(Looper.getMainLooper());
        // The status bar spacer takes the status bar height.
        mSystemBar.getLayoutParams().height = getStatusBarHeight();
        QuizRecordBean record = RecordRepository.getInstance().getLatestQuizRecord();
        // A missing quiz record counts as zero right answers.
        int total = record == null ? 0 : record.getTotalTrueAnswer();
        mNextLuckDrawNum = RewardFacade.getNextLuckDrawTarget(total);
        // Progress never exceeds the target: 7 answers with a target of 10 give 7, 12 with a
        // target of 10 give 10.
        mProgressAnswerNum = Math.min(total, mNextLuckDrawNum);
        SdkFacade.onActivityCreate(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        String amount = QuizGamePrefs.getInstance().getString(QuizGamePrefs.USER_AMOUNT_COUNT);
        // A stored balance is shown at once, so the title bar is filled before the fresh value is
        // posted; a null or empty string is skipped.
        if (amount != null && !amount.equals("")) {
            showAmount(amount);
        }

        mAdapter = new BaseDynamicFragmentAdapter(getSupportFragmentManager());
        mAdapter.addItem(new MainQuizFragment());
        mAdapter.addItem(new MainTaskFragment());
        // The mine tab fragment comes from getInstance, while the other two are new objects.
        mAdapter.addItem(MainMineFragment.getInstance());
        mRewardPkgAnim.setAnimation("reward_pkg_fcv2.json");
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild fragments.
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(mAdapter);

        LinearLayout navigator = new LinearLayout(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView title = new TextView(this);
            title.setText(TAB_TITLES[i]);
            title.setGravity(Gravity.CENTER);
            final int index = i;
            title.setOnClickListener(v -> mVp.setCurrentItem(index));
            // Width 0 with weight 1 splits the strip equally among the titles.
            navigator.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mTab.addView(navigator);
        mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        // The page listener fires only on a change, so the first tab's state is applied directly
        // here.
        onTabSelected(0);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        addDisposable(RxBus.getDefault()
                .toObservable(UserAmountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ev -> onAmountEvent(ev)));
        // Posting the current balance runs it through onAmountEvent type 1, which saves and shows
        // it.
        RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue(RewardFacade.getAmountText()));
        mPresenter.requestData();
        // The first ticker run comes 3 s after start, the later ones every 10 s.
        mHandler.postDelayed(mNotifiRunnable, 3000);
    }

    /**
     * Type 1 carries the new balance; type 2 opens the mine tab to withdraw, type 6 the quiz tab to
     * answer the red task's questions; type 7 (the draw config loaded) reads the draw target again.
     */
    private void onAmountEvent(UserAmountEvent event) {
        // Type 1 stores the value before showing it, so initWidget can show it on the next start.
        if (event.getType() == 1) {
            QuizGamePrefs.getInstance().putString(QuizGamePrefs.USER_AMOUNT_COUNT, event.getValue());
            showAmount(event.getValue());
        } else if (event.getType() == 2) {
            mVp.setCurrentItem(2);
        } else if (event.getType() == 6) {
            mVp.setCurrentItem(0);
        } else if (event.getType() == 7 && !isAvailable) {
            // The target read before the draw config loaded is read again from it.
            mNextLuckDrawNum = Integer.MAX_VALUE;
            // Re-selecting the current tab calls updateLuckDrawNum, which replaces the MAX_VALUE
            // marker with the target for the stored answer count.
            onTabSelected(mVp.getCurrentItem());
            showAmount(RewardFacade.getAmountText());
        }
        updateDots();
    }

    /**
     * Shows the balance and the distance to the red packet limit, refreshes the balance
     * notification, and plays the reward animation when the balance went up.
     */
    private void showAmount(String value) {
        QuizTaskManager manager = QuizTaskManager.getInstance();
        // value must parse as a float; an unparsable string throws NumberFormatException.
        float amount = Float.parseFloat(value);
        manager.setCachedMoney(amount);
        mTotalPriceTv.setText(manager.formatMoney(amount) + "元");
        int limit = RewardFacade.getRedPacketLimit();
        // Below the limit the tips show the remainder, for example a limit of 30 and a balance of
        // 12.5 give formatMoney(17.5); at or above it the tips hide.
        if (amount < limit) {
            Spanned price1 = Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>" + manager.formatMoney(limit - amount) + "</font><font color='#243853'> 元</font>");
            mTopTipsPrice1Tv.setText(price1);
            Spanned price2 = Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>" + limit + "</font><font color='#243853'> 元</font>");
            mTopTipsPrice2Tv.setText(price2);
            mTopTipsRl.setVisibility(View.VISIBLE);
        } else {
            mTopTipsRl.setVisibility(View.GONE);
        }
        // The notification also carries the answers still needed for the next draw, floored at 0.
        QuizNotice.getInstance().showBalance(manager.formatMoney(amount), "" + Math.max(0, mNextLuckDrawNum - mProgressAnswerNum));
        // The animation plays only when a previously shown balance rises; its hide is posted 1.5 s
        // later on the same handler.
        if (mAmount >= 0 && amount > mAmount) {
            mRewardPkgAnim.setVisibility(View.VISIBLE);
            mRewardPkgAnim.playAnimation();
            mHandler.postDelayed(() -> mRewardPkgAnim.setVisibility(View.GONE), 1500);
        }
        mAmount = amount;
    }

    /**
     * The draw target follows the loaded draw config: one at or below the answers already counted
     * was read before the config loaded (or passed unused), so it is read again. An open chance
     * keeps its target.
     */
    public static void updateLuckDrawNum(int answered) {
        // && binds before ||: the target is recomputed when it holds the marker, or when no chance
        // is open and the answers already reach it, e.g. target 20, 20 answered and isAvailable
        // false give the next target for 20.
        if (mNextLuckDrawNum == Integer.MAX_VALUE || !isAvailable && mNextLuckDrawNum <= answered) {
            mNextLuckDrawNum = RewardFacade.getNextLuckDrawTarget(answered);
        }
    }

    /**
     * The quiz tab has the balance title bar; the task and mine tabs the green one.
     */
    private void onTabSelected(int position) {
        // The stored record is read on every tab change, so progress reflects answers given in the
        // quiz tab.
        QuizRecordBean record = RecordRepository.getInstance().getLatestQuizRecord();
        int total = record == null ? 0 : record.getTotalTrueAnswer();
        updateLuckDrawNum(total);
        // Recomputed after updateLuckDrawNum so the cap uses the current target.
        mProgressAnswerNum = Math.min(total, mNextLuckDrawNum);
        mTab.onPageSelected(position);
        mTitleBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mTitleBarGreen.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        updateDots();
    }

    private void updateDots() {
        // The task badge shows the number of finished tasks and hides at zero.
        int finished = QuizTaskManager.getInstance().countFinishedTasks();
        mTaskDot.setText("" + finished);
        mTaskDot.setVisibility(finished > 0 ? View.VISIBLE : View.GONE);
        // The mine badge follows isAvailable.
        mMineDot.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    public void OnClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.quiz_total_price_iv || id == R.id.main_to_mine_layout) {
            mVp.setCurrentItem(2);
        } else if (id == R.id.qize_envelopes_btn) {
            getEnvelopesDialog().show();
        } else if (id == R.id.main_geen_feedback) {
            startActivity(new Intent(this, Setting2Activity.class));
        }
    }

    /**
     * A granted envelope shows its amount in ChaiRewardDialog; closing the panel recounts the
     * badge.
     */
    private EnvelopesDialog getEnvelopesDialog() {
        // Built once and reused, so its listeners are set only once.
        if (mEnvelopesDialog == null) {
            mEnvelopesDialog = new EnvelopesDialog(this);
            mEnvelopesDialog.setRewardListener(config -> {
                // The reward dialog is also built once; its dismiss posts the balance so the title
                // bar refreshes.
                if (mChaiRewardDialog == null) {
                    mChaiRewardDialog = new ChaiRewardDialog(this);
                    mChaiRewardDialog.setOnDismissListener(d -> RxBus.getDefault().post(new UserAmountEvent().setType(1).setValue(RewardFacade.getAmountText())));
                }
                mChaiRewardDialog.setRewardConfig(config);
                mChaiRewardDialog.show();
            });
            // Closing the panel asks the presenter again, which may update the badge through
            // updateChaiPkgNum.
            mEnvelopesDialog.setOnDismissListener(d -> mPresenter.requestData());
        }
        return mEnvelopesDialog;
    }

    public void scollToHome() {
        mVp.setCurrentItem(0);
    }

    @Override
    public void updateChaiPkgNum(String s) {
        mPkgDotTv.setText(s);
        // Only "0" hides the badge; any other string, empty included, shows it.
        mPkgDotTv.setVisibility("0".equals(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNotifi(Spanned message) {
        mNotifiContent.setText(message);
        mNotifiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkFacade.onGameResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkFacade.onGamePause();
    }

    @Override
    public void onDestroy() {
        // Removing every callback stops the ticker and the pending hides from touching views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
