/*
 * Shows the user's balance, a list of lucky-draw and red-packet records, and a grid of withdrawal
 * tiers with the progress toward each tier's conditions. OnRefreshView shows the loading state and
 * asks RewardFacade.loadWithdrawConfig for the config. The result is posted to the main thread
 * into refreshView, which caches it in QuizTaskManager and rebuilds the record list, quiz
 * progress, tier grid and selected-tier details in that order. A withdraw tap is checked by
 * getWithdrawalJudgment and sent to the presenter. The presenter answers through OnWithdrawResult,
 * which broadcasts the new amount over RxBus and reloads. The balance is kept in mTotalPrice and
 * updated from RxBus amount events, and lucky-draw progress is shared through MainActivity's
 * static isAvailable, mProgressAnswerNum and mNextLuckDrawNum.
 */
package com.tortetor.android.answer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.cache.db.RecordRepository;
import app.answer.contract.WithdrawContract;
import app.quiz.reward.WithdrawPresenter;
import app.answer.dialog.LoadingDialog;
import app.util.AdEventTracker;
import app.util.ClickUtil;
import app.util.ConfigPrefs;
import app.util.Logger;
import app.util.QuizGamePrefs;
import app.util.QuizTaskManager;
import app.util.ToastUtils;
import app.util.ToastUtils2;
import ads.core.RewardFacade;
import ads.core.SdkFacade;
import app.sdk.model.StatusResult;

import com.tortetor.android.answer.base.BaseMVPFragment;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.model.bean.StatisticalRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.tortetor.android.answer.ui.activity.SettingActivity;
import com.tortetor.android.answer.ui.activity.WithdrawRecordActivity;
import com.tortetor.android.answer.ui.adapter.MineWithdrawLimitAdapter;
import com.tortetor.android.answer.ui.adapter.MineWithdrawalAdapter;
import com.tortetor.android.answer.ui.dialog.LoginDialog;
import com.tortetor.android.answer.ui.dialog.LoginPolicyDialog;
import com.tortetor.android.answer.ui.dialog.LuckDrawDialog;
import com.tortetor.android.answer.ui.dialog.WithdrawSuccessDialog;
import com.tortetor.android.answer.widget.MyStateLayout;
import com.dagoti.ansldwer.R;
import com.umeng.analytics.MobclickAgent;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.WithdrawConfigBean;
import com.belnetia.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVP view side of the withdraw contract; bindPresenter supplies the WithdrawPresenter that
 * performs the withdrawal and calls OnWithdrawResult back.
 */
public class MainMineFragment
        extends BaseMVPFragment<WithdrawContract.WithdrawPresenter>
        implements WithdrawContract.WithdrawView {
    /**
     * Record store singleton assigned in initData; holds quiz records, lucky-draw records and the
     * one-time statistical flags that stop analytics events from being sent twice.
     */
    private RecordRepository mDBManager;
    /**
     * Infinite wobble animation on the 0.3 guide icon, started in initWidget and cancelled in
     * onDestroyView.
     */
    private AnimatorSet mGuideAnim;
    private AnimatorSet mGuideAnim1;
    /**
     * Main-looper handler created in initData; while it is null, showLoadingDelayed and the
     * callback removal in dismissDelayedLoading do nothing.
     */
    private Handler mHandler;
    private LoadingDialog mLoadingDialog;
    private MineWithdrawLimitAdapter mLimitAdapter;
    private LoginDialog mLoginDialog;
    private LuckDrawDialog mLuckDrawDialog;
    private LoginPolicyDialog mPolicyDialog;
    /**
     * Holds the cached withdraw config that every init step reads back with
     * fetchWithdrawConfig(false), plus the cached money and money formatting.
     */
    private QuizTaskManager mValueUtil;
    /**
     * Last visibility hint received, so that only a hidden-to-visible transition triggers a
     * reload.
     */
    private boolean mVisible;
    /**
     * Only reassigned in initWithdraw when the balance exceeds the red-packet limit; otherwise it
     * keeps its previous value, starting at 0.
     */
    private int mUserLevel;

    @BindView(R.id.mine_03_guide)
    public ImageView m03GuideIv;
    @BindView(R.id.mine_luck_draw_rv)
    public RecyclerView mLimitRv;
    @BindView(R.id.mine_quiz_distance_tv)
    public TextView mQuizDistanceTv;
    @BindView(R.id.mine_quiz_pb)
    public ProgressBar mQuizPb;
    @BindView(R.id.mine_setting_btn)
    public ImageView mSettingBtn;
    @BindView(R.id.mine_shuoming_iv)
    public TextView mShuomingTv;
    private QuizGamePrefs mSpUtil;
    @BindView(R.id.mine_stage1_iv)
    public ImageView mStage1Iv;
    @BindView(R.id.mine_stage2_iv)
    public ImageView mStage2Iv;
    @BindView(R.id.mine_state_layout)
    public MyStateLayout mStateLayout;
    @BindView(R.id.mine_total_price_tv)
    public TextView mTotalPriceTv;
    @BindView(R.id.mine_user_head)
    public ImageView mUserImg;
    @BindView(R.id.mine_user_level)
    public TextView mUserLevelTv;
    @BindView(R.id.mine_withdraw_30_layout)
    public LinearLayout mWithdraw30Layout;
    @BindView(R.id.mine_withdraw_30_pb)
    public ProgressBar mWithdraw30LevelPb;
    @BindView(R.id.mine_withdraw_30_tv)
    public TextView mWithdraw30LevelTv;
    @BindView(R.id.mine_withdraw_guide)
    public ImageView mWithdrawGuideIv;
    @BindView(R.id.mine_withdraw_info_tv)
    public TextView mWithdrawInfoTv;
    @BindView(R.id.mine_withdraw_level_tv)
    public TextView mWithdrawLevelTv;
    @BindView(R.id.main_withdraw_record_btn)
    public TextView mWithdrawRecordBtn;
    @BindView(R.id.mine_stage1_pb)
    public ProgressBar mWithdrawStage1Pb;
    @BindView(R.id.mine_stage2_pb)
    public ProgressBar mWithdrawStage2Pb;
    @BindView(R.id.mine_stage3_pb)
    public ProgressBar mWithdrawStage3Pb;
    @BindView(R.id.mine_stage_pb_layout)
    public LinearLayout mWithdrawStagePbLayout;
    @BindView(R.id.mine_stage_progress_tv)
    public TextView mWithdrawStageProgressTv;
    @BindView(R.id.mine_withdraw_title_tv)
    public TextView mWithdrawTitleTv;
    /**
     * Reused buffer, cleared and refilled on every initWithdrawList call.
     */
    private List<WithdrawItemV3> mWithdrawList;
    private MineWithdrawalAdapter mWithdrawalAdapter;
    @BindView(R.id.mine_withdrawal_btn1)
    public ImageView mWithdrawalBtn1;
    @BindView(R.id.mine_withdrawal_btn3)
    public ImageView mWithdrawalBtn3;
    @BindView(R.id.mine_withdrawal_rv)
    public RecyclerView mWithdrawalRv;
    /**
     * Latest quiz record, replaced by an empty bean when the store has none; it stays null until
     * initQuizData or a lucky-draw tap first sets it.
     */
    private QuizRecordBean mQuizRecordBean;
    private WithdrawSuccessDialog mWithdrawSuceessDialog;
    /**
     * Balance in yuan, taken from prefs in initWidget, from type-1 UserAmountEvents, or from the
     * cached money in initWithdraw while it is still zero.
     */
    private float mTotalPrice;
    /**
     * Kept as one instance so that removeCallbacks in dismissDelayedLoading matches the runnable
     * posted by showLoadingDelayed.
     */
    private Runnable mDelayLoadingRunnable;

    public MainMineFragment() {
        mUserLevel = 0;
        mTotalPrice = 0.0f;
    }

    /**
     * Runs on the main thread through refreshViewOnMain and stops if the host activity is gone. A
     * null config means the load failed, so the error view is shown. setWithdrawConfig must run
     * first because initLimit, initWithdraw and initWithdrawList read the config back from
     * mValueUtil. initWithdrawList must run before initWithdraw so that the adapter has its items
     * and a valid selection.
     */
    private void refreshView(final WithdrawConfigBean config) {
        Logger.debug("Quiz", "MainMineFragment - OnRefreshView");
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (config == null) {
            if (mStateLayout != null) {
                mStateLayout.showErrorView();
            }
        } else {
            mValueUtil.setWithdrawConfig(config);
            checkReward();
            initLimit();
            initQuizData();
            initWithdrawList();
            // initWithdraw needs a selected tier, so it is skipped while the grid is empty.
            if (mWithdrawalAdapter != null && mWithdrawalAdapter.getItemCount() > 0) {
                initWithdraw(mWithdrawalAdapter.getSelectItem());
            }
            if (mStateLayout != null) {
                mStateLayout.showContentView();
            }
        }

    }

    /**
     * When a draw is available and progress sits exactly at 5, the availability is consumed and
     * the next target is computed from 6. The same rule is repeated in OnWithdrawResult.
     */
    private void checkReward() {
        if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = RewardFacade.getNextLuckDrawTarget(MainActivity.mProgressAnswerNum + 1);
        }

    }

    /**
     * Posts to the main looper so that the view updates in refreshView run on the UI thread,
     * whatever thread the config callback arrives on.
     */
    private void refreshViewOnMain(final WithdrawConfigBean config) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> refreshView(config));
    }

    /**
     * The owner activity is set on each show, so the dialog is tied to the current host.
     */
    private void showLoadingDialog() {
        getLoadingDialog().setOwnerActivity(getActivity());
        getLoadingDialog().show();
    }

    /**
     * Removing the pending runnable first means that, if the result arrives within the 500 ms
     * delay, the dialog never appears at all. Dismiss is then called in case it already showed.
     */
    private void dismissDelayedLoading() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(getDelayLoadingRunnable());
        }
        getLoadingDialog().dismiss();
    }

    /**
     * Created lazily once; the same object must be posted and removed, or removeCallbacks would
     * not find it.
     */
    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = () -> showLoadingDialog();
        }
        return mDelayLoadingRunnable;
    }

    /**
     * The 500 ms delay keeps quick operations from flashing the loading dialog;
     * dismissDelayedLoading cancels it.
     */
    private void showLoadingDelayed() {

        if (mHandler != null) {
            mHandler.postDelayed(getDelayLoadingRunnable(), 500L);
        }
    }

    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }

    /**
     * Created on first use with the activity current at that moment and reused afterwards.
     */
    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * Created once, with its callback attached once. On bind success, the name and avatar from
     * SdkFacade.getWxUserInfo() are stored with the login flag, then the view reloads. A JSON
     * error leaves the prefs unchanged and skips the reload. Cancelling falls back to the policy
     * dialog.
     */
    private LoginDialog getLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(getActivity());
            mLoginDialog.setCallback(new LoginDialog.LoginCallback() {
                @Override
                public void onBindSuccess() {
                    try {
                        JSONObject obj = new JSONObject(SdkFacade.getWxUserInfo());
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", obj.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", obj.optString("wx_uavatar"));
                        OnRefreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    getPolicyDialog().show();
                }
            });

        }
        return mLoginDialog;
    }

    /**
     * Created once. The draw start schedules the delayed loading dialog and the draw result
     * cancels or dismisses it. Dismissing the dialog runs onLuckDrawDismiss, which broadcasts the
     * new amount and reloads the page.
     */
    private LuckDrawDialog getLuckDrawDialog() {
        if (mLuckDrawDialog == null) {
            mLuckDrawDialog = new LuckDrawDialog(getContext());
            mLuckDrawDialog.setCallback(new LuckDrawDialog.LuckDrawCallback() {
                @Override
                public void onDrawResult() {
                    dismissDelayedLoading();
                }

                @Override
                public void onDrawStart() {
                    showLoadingDelayed();
                }

                @Override
                public void onRewardClosed() {
                }
            });
            mLuckDrawDialog.setOnDismissListener(dialog -> onLuckDrawDismiss(dialog));
        }
        return mLuckDrawDialog;
    }

    /**
     * Created once with the same bind-success handling as the login dialog: user info is parsed,
     * stored with the login flag, and the page reloads. It has no cancel callback.
     */
    private LoginPolicyDialog getPolicyDialog() {
        if (mPolicyDialog == null) {
            mPolicyDialog = new LoginPolicyDialog(getContext());
            mPolicyDialog.setCallback(new LoginPolicyDialog.LoginPolicyCallback() {
                @Override
                public void onBindSuccess() {
                    try {
                        JSONObject obj = new JSONObject(SdkFacade.getWxUserInfo());
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", obj.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", obj.optString("wx_uavatar"));
                        OnRefreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return mPolicyDialog;
    }

    /**
     * Created once; when its listener fires, the host is switched to its home tab through
     * scrollToHome.
     */
    private WithdrawSuccessDialog getWithdrawSucessDialog() {
        if (mWithdrawSuceessDialog == null) {
            mWithdrawSuceessDialog = new WithdrawSuccessDialog(getActivity());
            mWithdrawSuceessDialog.setListener(() -> scrollToHome());
        }

        return mWithdrawSuceessDialog;
    }

    /**
     * Returns true only when the selected tier passes every local check, and shows a toast naming
     * the first check that failed. An empty grid fails at once, and item.balance must parse as a
     * float. If the tier costs more than the balance, the toast says the balance is short. The
     * exception is a non-0.3 tier while a record exists with fewer than 20 correct answers; then
     * it says 20 correct answers unlock it. For example, a balance of 1.5, a tier of 5 and 12
     * correct answers gives the unlock message.
     */
    private boolean getWithdrawalJudgment() {
        if (mWithdrawalAdapter.getItemCount() == 0) {
            return false;
        }
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        float price = Float.parseFloat(item.balance);
        if (price > mTotalPrice) {
            if (price == 0.3f || mQuizRecordBean == null || mQuizRecordBean.getTotalTrueAnswer() >= 20) {
                ToastUtils2.showShortToast("账户余额不足");
            } else {
                ToastUtils2.showShortToast("累计答对20题即可解锁");
            }
            return false;
        }

        // The 0.3 tier sends the Withdraw_01 event once, remembered under the statistical key
        // 200001. It then requires at least 5 correct answers and a nonzero residue, where zero is
        // reported as already withdrawn.
        if (price == 0.3f) {
            StatisticalRecordBean statisticalRecordBean = mDBManager.getStatisticalRecord(200001L);
            if (statisticalRecordBean == null || !statisticalRecordBean.getIsWithdrawClick()) {
                SdkFacade.onEventWithValue("Withdraw", "{\"Withdraw\":\"Withdraw_01\"}");
                if (statisticalRecordBean == null) {
                    statisticalRecordBean = new StatisticalRecordBean();
                    statisticalRecordBean.setRecordSubjectPos(200001L);
                }
                statisticalRecordBean.setIsWithdrawClick(true);
                mDBManager.saveStatisticalRecord(statisticalRecordBean);
            }
            if (mQuizRecordBean.getTotalTrueAnswer() < 5) {
                ToastUtils2.showShortToast("答对5题才可提现哦");
                return false;
            } else if (item.residue == 0) {
                ToastUtils2.showShortToast("已经提现过了");
                return false;
            }
        } else {
            // Other tiers take login days from the tier when the config says serverLogin, and from
            // the config otherwise. The 2000 tier is exempt from the login-days check, but every
            // tier other than 0.3 still needs config.level to reach item.totalLevel.
            WithdrawConfigBean withdrawConfig = mValueUtil.fetchWithdrawConfig(false);
            int days;
            if (withdrawConfig.serverLogin) {
                days = item.daysLogin;
            } else {
                days = withdrawConfig.daysLogin;
            }

            if (days < item.totalDdays && price != 2000f) {
                ToastUtils2.showShortToast("累计登录天数不足");
                return false;
            } else if (withdrawConfig.level < item.totalLevel) {
                ToastUtils2.showShortToast("等级不足");
                return false;
            }
        }

        return true;
    }

    /**
     * Posts the current amount text as a type-1 event, which onTotalPriceEvent uses to update the
     * balance, then reloads the whole page.
     */
    private void onLuckDrawDismiss(DialogInterface dialog) {
        UserAmountEvent ev = new UserAmountEvent().setType(1).setValue(RewardFacade.getAmountText());
        RxBus.getDefault().post(ev);
        OnRefreshView();
    }

    /**
     * Builds two identical looping animations, one per guide icon. Each runs for 1.5 s per cycle,
     * tilting to -25 degrees around the X axis and rotating to -15 degrees, then back to 0. Both
     * repeat until onDestroyView cancels them.
     */
    private void initGuideAnim() {
        mGuideAnim = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(m03GuideIv, "rotationX", 0, -25, 0);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1500L);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(m03GuideIv, "rotation", 0, -15, 0);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setDuration(1500L);

        mGuideAnim.playTogether(animator, animator2);
        mGuideAnim.start();

        mGuideAnim1 = new AnimatorSet();

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotationX", 0, -25, 0);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        animator3.setDuration(1500L);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotation", 0, -15, 0);
        animator4.setRepeatCount(ObjectAnimator.INFINITE);
        animator4.setDuration(1500L);

        mGuideAnim1.playTogether(animator3, animator4);
        mGuideAnim1.start();
    }

    /**
     * Builds the record list shown above the tiers. Stored records are used only when optimized
     * lucky draw is off. Rewards from RewardFacade are inserted at the front in their own order,
     * the withdraw red-packet task is put at index 0, and then one-time analytics are sent before
     * the adapter receives the list.
     */
    private void initLimit() {
        List<LuckDrawRecordBean> items;
        if (!RewardFacade.isOptimizeLuckyDraw()) {
            if (mDBManager.getLuckDrawRecords() != null) {
                items = mDBManager.getLuckDrawRecords();
            } else {
                items = new ArrayList<>();
            }
        } else {
            items = new ArrayList<>();
        }
        List<LuckDrawReward> rewardLog = RewardFacade.listLuckDrawRecords();
        if (rewardLog != null && rewardLog.size() > 0) {
            for (int i = 0; i < rewardLog.size(); i++) {
                LuckDrawReward log = rewardLog.get(i);
                LuckDrawRecordBean bean = new LuckDrawRecordBean();
                // Each reward gets a 10-minute window (600000 ms) ending at its expiry time. A
                // reward expiring at T is therefore recorded as starting at T - 600000.
                bean.setRecordTime(log.expireTimeStamp - 600000L);
                bean.setRecordType(2);
                bean.setRewardId(log.rewardId);
                bean.setRewardType(log.rewardType);
                bean.setRewardValue(log.rewardValue);
                bean.setRewardExpire(600000);
                // Inserting at index i keeps the facade rewards in their original order, ahead of
                // any stored records.
                items.add(i, bean);
            }
        }
        LocalRedTask task = RewardFacade.getWithdrawTask();
        if (task != null) {
            Logger.debug("ReadTask", "获取红包任务数据 != null");
            LuckDrawRecordBean bean = new LuckDrawRecordBean();
            // Type 3 marks the red-packet task entry; type 2 marks facade rewards and type 1 marks
            // draws recorded by the lucky-draw button.
            bean.setRecordType(3);
            bean.setRedTask(task);
            items.add(0, bean);
        }

        // Facade rewards are skipped. Every other entry sends its Lottery..._01 event once, keyed
        // by rewardPos + 100000; for example, rewardPos 3 uses key 100003 and event Lottery3_01.
        for (LuckDrawRecordBean item : items) {
            if (item.getRecordType() == 2) {
                continue;
            }

            StatisticalRecordBean record = this.mDBManager.getStatisticalRecord(item.getRewardPos() + 100000);
            if (record == null || !record.isShow()) {
                SdkFacade.onEventWithValue("Lottery", "{\"Quiz\":\"Lottery" + item.getRewardPos() + "_01\"}");
                this.mDBManager.saveStatisticalRecord(new StatisticalRecordBean()
                        .setRecordSubjectPos(item.getRewardPos() + 100000L)
                        .setShow(true));
            }
        }

        mLimitAdapter.addItems(items);
    }

    /**
     * Reloads the latest quiz record and shows how many answers remain before the next draw. For
     * example, a target of 10 with 7 correct shows 3. The bar's maximum is the target, and its
     * progress comes from MainActivity.mProgressAnswerNum rather than from the record.
     */
    private void initQuizData() {
        mQuizRecordBean = mDBManager.getLatestQuizRecord();
        if (mQuizRecordBean == null) {
            mQuizRecordBean = new QuizRecordBean();
        }

        if (mQuizDistanceTv != null) {
            mQuizDistanceTv.setText(String.valueOf(MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()));
        }
        if (mQuizPb != null) {
            mQuizPb.setMax(MainActivity.mNextLuckDrawNum);
        }
        if (mQuizPb != null) {
            mQuizPb.setProgress(MainActivity.mProgressAnswerNum);
        }
    }

    /**
     * Renders the selected tier: level badge, avatar, then one of three explanation layouts. These
     * are the 0.3 tier, a balance below the red-packet limit, and a staged progress view for
     * larger balances.
     */
    private void initWithdraw(WithdrawItemV3 item) {
        WithdrawConfigBean config = mValueUtil.fetchWithdrawConfig(false);
        QuizRecordBean bean = mDBManager.getLatestQuizRecord();
        if (bean == null) {
            bean = new QuizRecordBean();
        }

        float price = Float.parseFloat(item.balance);
        // Integer part of the tier used in titles: "5" gives 5, and "0.3" would give 0.
        int rounds = (int) price;
        if (mStage1Iv != null) {
            mStage1Iv.setVisibility(View.INVISIBLE);
        }
        if (mStage2Iv != null) {
            mStage2Iv.setVisibility(View.INVISIBLE);
        }
        // The cache is read only while the balance is still zero, so an actual zero balance
        // re-reads it on every call.
        if (mTotalPrice == 0.0f) {
            mTotalPrice = mValueUtil.getCachedMoney();
        }

        // The level badge appears only above the red-packet limit, and this is the only place
        // where mUserLevel is refreshed from the config.
        if (mTotalPrice > RewardFacade.getRedPacketLimit()) {
            mUserLevel = config.level;
            if (mUserLevelTv != null) {
                mUserLevelTv.setVisibility(View.VISIBLE);
            }
            if (mUserLevelTv != null) {
                mUserLevelTv.setText("LV" + mUserLevel);
            }
        } else {
            if (mUserLevelTv != null) {
                mUserLevelTv.setVisibility(View.GONE);
            }
        }


        // When logged in with no stored avatar, user info is fetched again and stored before
        // loading. If parsing fails, whatever is already stored is loaded.
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String headImg = mSpUtil.getString("user_head_img");
            if ((headImg == null) || (headImg.equals(""))) {
                try {
                    JSONObject object = new JSONObject(SdkFacade.getWxUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", object.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", object.optString("wx_uavatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                headImg = mSpUtil.getString("user_head_img");
            }

            // Glide.with rejects an activity that has been destroyed, hence this guard.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity())
                        .load(headImg)
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head_fcv2).into(mUserImg);
            }

        } else {
            mUserImg.setImageResource(R.mipmap.setting_img_default_head_fcv2);
        }

        //重置
        mWithdraw30Layout.setVisibility(View.INVISIBLE);
        mWithdrawLevelTv.setVisibility(View.GONE);

        if (price == 0.3f) {
            mWithdrawTitleTv.setText("0.3元提现说明：");
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            mWithdrawStagePbLayout.setVisibility(View.GONE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawInfoTv.setText(item.tipBar1);
        } else if (mTotalPrice < RewardFacade.getRedPacketLimit()) {
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            mWithdrawStagePbLayout.setVisibility(View.GONE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);

            String msg;
            // With fewer than 20 correct answers, the title hides the amount and the counter uses
            // the freshly read record in bean, not mQuizRecordBean.
            if (mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 20) {
                mWithdrawTitleTv.setText("???元提现说明：");
                msg = "累计答对20道题即可解锁\n " + "【当前已答对题目】: " +
                        bean.getTotalTrueAnswer() + "题";
            } else {
                mWithdrawTitleTv.setText(rounds + "元提现说明：");
                msg = item.tipBar1;
            }
            mWithdrawInfoTv.setText(msg);
        } else {
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            // The 2000 tier has no stage bars and shows only its tip text.
            mWithdrawStagePbLayout.setVisibility(price == 2000f ? View.GONE : View.VISIBLE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawTitleTv.setText(rounds + "元提现说明：");
            if (price == 2000f) {
                mWithdrawInfoTv.setText(item.tipBar1);
            } else {
                mWithdrawStage1Pb.setMax(rounds);
                mWithdrawStage1Pb.setProgress((int) mTotalPrice);
                int days;
                if (config.serverLogin) {
                    days = item.daysLogin;
                } else {
                    days = config.daysLogin;
                }

                Logger.debug("Quiz", "MainMineFragment - initWithdraw mLoginDays" + days);

                mWithdrawStage2Pb.setMax(item.totalDdays);
                mWithdrawStage3Pb.setMax(item.totalLevel);
                mWithdrawStage3Pb.setProgress(0);

                // The combined percentage gives the balance stage 0 to 80%, then adds 1% per login
                // day on top of 80, then counts the level stage as 90 + level * 10 / totalLevel,
                // capped at 100. For example, a balance of 3 on a tier of 10 shows 24%, 6 login
                // days show 86%, and level 15 of 30 shows 95%.
                if (mTotalPrice < price || days < item.totalDdays) {
                    mStage1Iv.setVisibility(mTotalPrice < price ? View.INVISIBLE : View.VISIBLE);
                    if (mTotalPrice < price) {
                        mWithdrawStage2Pb.setProgress(0);
                        mWithdrawStageProgressTv.setText(mValueUtil.formatMoney(mTotalPrice / price * 80) + "%");
                        mWithdrawInfoTv.setText(item.tipBar1);
                    } else {
                        mWithdrawStage2Pb.setProgress(days);
                        mWithdrawStageProgressTv.setText(mValueUtil.formatMoney(80 + days) + "%");
                        String msg2 = item.tipBar1 + "\n【已累计登录天数】：" + days + "天\n【今日答对数】：" + config.dayCount + "题";
                        mWithdrawInfoTv.setText(msg2);
                    }
                } else {
                    mStage2Iv.setVisibility(View.VISIBLE);
                    mWithdrawLevelTv.setVisibility(View.VISIBLE);
                    mWithdrawStage2Pb.setProgress(10);
                    mWithdrawStage3Pb.setProgress(mUserLevel);
                    float progress = 90 + mUserLevel * 10f / item.totalLevel;
                    mWithdrawStageProgressTv.setText(mValueUtil.formatMoney(Math.min(progress, 100)) + "%");
                    // Below level 29, the text shows the remaining answers to the next level as
                    // nextLevelTitleCount minus the total correct answers. For example, 300 needed
                    // with 280 done shows 20.
                    if (mUserLevel < 29) {
                        String msg3 = item.tipBar1 + "\n【当前用户等级】：" +
                                mUserLevel;
                        mWithdrawInfoTv.setText(msg3);
                        mWithdraw30Layout.setVisibility(View.INVISIBLE);
                        Spanned spanned = Html.fromHtml("<font color='#806051'>距离</font><font color='#ed4d33'> Lv." +
                                (mUserLevel + 1) +
                                "</font><font color='#806051'>级还差</font><font color='#ed4d33'> " +
                                (config.nextLevelTitleCount - mQuizRecordBean.getTotalTrueAnswer()) +
                                " </font><font color='#806051'>题</font>");
                        mWithdrawLevelTv.setText(spanned);
                    } else {
                        Spanned spanned = Html.fromHtml("<font color='#806051'>" + "恭喜您达成天数进度，等级达到 " + "</font><font color='#ed4d33'> 30级 </font><font color='#806051'>" + "立即提现" + "</font>");
                        mWithdrawInfoTv.setText(spanned);
                        mWithdraw30Layout.setVisibility(View.VISIBLE);

                        mWithdraw30LevelPb.setMax(config.nextLevelTitleCount);
                        mWithdraw30LevelPb.setProgress(mQuizRecordBean.getTotalTrueAnswer());
                        progress = mQuizRecordBean.getTotalTrueAnswer() * 100.0f / config.nextLevelTitleCount;
                        String str30Percent = mValueUtil.formatMoney(progress) + "%";
                        mWithdraw30LevelTv.setText(str30Percent);
                        Spanned str30Val = Html.fromHtml("<font color='#806051'>当前等级：</font><font color='#ed4d33'>" + mUserLevel + "</font>");
                        mWithdrawLevelTv.setText(str30Val);
                    }
                }

            }
        }
    }

    /**
     * Rebuilds the tier grid from the cached config. When there is no config or the instructions
     * view is not bound, both guides are hidden and nothing else changes. Otherwise, the
     * instruction lines are joined with newlines, with one fixed phrase replaced by another before
     * display.
     */
    private void initWithdrawList() {
        mWithdrawList.clear();
        if ((mValueUtil.fetchWithdrawConfig(false) == null) || (mShuomingTv == null)) {
            if (m03GuideIv != null) {
                m03GuideIv.setVisibility(View.GONE);
            }
            if (mWithdrawGuideIv != null) {
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
            return;
        }

        WithdrawConfigBean config = mValueUtil.fetchWithdrawConfig(false);
        StringBuilder sb = new StringBuilder();
        for (String str : config.tipBarList) {
            if (str.contains("非常猜题")) {
                str = str.replace("非常猜题", "答题成金");
            }
            sb.append(str);
            sb.append("\n");
        }
        mShuomingTv.setText(sb.toString());
        List<WithdrawItemV3> items = config.withdrawConfigs;
        m03GuideIv.setVisibility(View.GONE);
        // A 0.3 tier with zero residue sets the new_user_03_guide flag for good, which stops
        // onWithdrawItemClick from showing guides again.
        for (WithdrawItemV3 item : items) {
            mWithdrawList.add(item);
            if (item.residue == 0 && item.balance.equals("0.3")) {
                mSpUtil.putBoolean("new_user_03_guide", true);
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
        }

        if ((mWithdrawList != null) && (mWithdrawList.size() > 0)) {
            if (mWithdrawalAdapter != null) {
                mWithdrawalAdapter.addItems(mWithdrawList);
                // If the tier list shrank, a stale selection is reset to 0; for example, a
                // previous selection at index 5 with only 4 tiers left.
                if (mWithdrawalAdapter.getCurrentSelectItem() >= mWithdrawList.size()) {
                    mWithdrawalAdapter.setSelectItem(0);
                }
            }
        }
    }

    /**
     * Casts the host to MainActivity, so this only works while the fragment is hosted there.
     */
    private void scrollToHome() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).scollToHome();
        }
    }

    /**
     * Clicks that ClickUtil reports as too fast are ignored, as in the other click handlers.
     */
    private void onSettingClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        SettingActivity.intentTo(getActivity());
    }

    /**
     * With a draw available and the user registered, it acts only when progress equals the target
     * exactly. The draw is then consumed, the next target is computed, a type-1 record is saved at
     * server time, and the page reloads. An unregistered user gets the login dialog. Without an
     * available draw, a toast shows how many answers remain.
     */
    private void onLuckDrawButtonClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (MainActivity.isAvailable) {
            if (RewardFacade.isUnityRegistered()) {
                if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                    MainActivity.isAvailable = false;
                    MainActivity.mNextLuckDrawNum =
                            RewardFacade.getNextLuckDrawTarget(MainActivity.mProgressAnswerNum + 1);
                    LuckDrawRecordBean bean = new LuckDrawRecordBean();
                    bean.setRecordTime(QuizTaskManager.getServerTime());
                    bean.setRecordType(1);
                    RecordRepository.getInstance().addLuckDrawRecord(bean);
                    OnRefreshView();
                }
            } else {
                OnShowLogin();
            }
        } else {
            mQuizRecordBean = mDBManager.getLatestQuizRecord();
            if (mQuizRecordBean == null) {
                mQuizRecordBean = new QuizRecordBean();
            }
            ToastUtils2.showShortToast("还差"
                    + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer())
                    + "道题即可提现");
        }
    }

    /**
     * Viewing the withdraw history requires registration; otherwise the login dialog opens.
     */
    private void onWithdrawRecordClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!RewardFacade.isUnityRegistered()) {
            OnShowLogin();
            return;
        }
        WithdrawRecordActivity.intentTo(getActivity());
    }

    /**
     * Selects and renders the tapped tier. Until the guide flag is set, the 0.3 tier shows the
     * withdraw guide and any other tier shows the 0.3 guide.
     */
    private void onWithdrawItemClick(View view, int position) {
        mWithdrawalAdapter.setSelectItem(position);
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        float price = Float.parseFloat(item.balance);
        initWithdraw(item);
        if (!mSpUtil.getBoolean("new_user_03_guide", false)) {
            if (price == 0.3f) {
                m03GuideIv.setVisibility(View.GONE);
                mWithdrawGuideIv.setVisibility(View.VISIBLE);
            } else {
                m03GuideIv.setVisibility(View.VISIBLE);
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Funnel steps 11 and 13 are reported before the login check, so taps blocked by login or
     * validation are counted too.
     */
    private void onWithdrawClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        ToastUtils.reportFunnel("提现漏斗", 11);
        ToastUtils.reportFunnel("提现漏斗", 13);
        if (!RewardFacade.isUnityRegistered()) {
            OnShowLogin();
            return;
        }
        if (getWithdrawalJudgment()) {
            mPresenter.withdraw(mWithdrawalAdapter.getSelectItem());
        }
    }

    /**
     * Only type-1 events carry the balance. Their value must parse as a float and becomes
     * mTotalPrice and the displayed amount.
     */
    private void onTotalPriceEvent(UserAmountEvent event) throws Exception {
        if (event.getType() == 1) {
            mTotalPrice = Float.parseFloat(event.getValue());
            String price = mValueUtil.formatMoney(mTotalPrice) + "元";
            mTotalPriceTv.setText(price);
        }
    }

    /**
     * Failures that the loader reports with a null config reach refreshView. Only exceptions
     * thrown while starting the load land here.
     */
    public void OnRefreshView() {
        try {
            if (mStateLayout != null) {
                mStateLayout.showLoadingView();
            }

            RewardFacade.loadWithdrawConfig(bean -> refreshViewOnMain(bean));
        } catch (Exception e) {
            if (mStateLayout != null) {
                mStateLayout.showErrorView();
            }
        }

    }

    @Override
    public void OnShowLogin() {
        if ((getActivity() != null) && !getActivity().isFinishing()) {
            getLoginDialog().setOwnerActivity(getActivity());
            getLoginDialog().show();
        }
    }

    @Override
    public void OnWithdrawResult(StatusResult result, boolean isHongbao, String balance) {
        if (result != null) {
            Logger.log("OnWithdrawResult code=" + result.code + "\tisLuckDraw=" + isHongbao);
            if (result.code == 0) {
                SdkFacade.onEvent("cashPopInBtnSucCli");
                if (isHongbao) {
                    ToastUtils2.showShortToast("提现成功");
                } else {
                    getWithdrawSucessDialog().setMessage(balance);
                    getWithdrawSucessDialog().show();
                }
                ToastUtils.reportFunnel("提现漏斗", 14);
                ConfigPrefs.setWithdrawSuccess("" + System.currentTimeMillis());
                AdEventTracker.trackWithdraw(getActivity(), balance);
                // A successful normal 0.3 withdrawal turns off both guides permanently through the
                // prefs flags.
                if (!isHongbao && balance.equals("0.3")) {
                    mSpUtil.putBoolean("new_user_03_guide", true);
                    mSpUtil.putBoolean("tips_03_show", true);
                    m03GuideIv.setVisibility(View.GONE);
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }
                // The Withdraw_02 event is sent once, remembered under the statistical key 200002.
                StatisticalRecordBean statisticalBean =
                        mDBManager.getStatisticalRecord(200002L);
                if ((statisticalBean == null) || !statisticalBean.getIsWitdrawSuccess()) {
                    SdkFacade.onEventWithValue("Withdraw", "{\"Withdraw\":\"Withdraw_02\"}");
                    if (statisticalBean == null) {
                        statisticalBean = new StatisticalRecordBean();
                        statisticalBean.setRecordSubjectPos(200002L);
                    }
                    statisticalBean.setIsWitdrawSuccess(true);
                    mDBManager.saveStatisticalRecord(statisticalBean);
                }
            } else {
                SdkFacade.onEvent("cashPopInBtnFailCli");
                ToastUtils2.showShortToast(result.message);
            }
        }

        // These steps run even when result is null: the new amount is broadcast, red-packet
        // records are cleaned up, the progress-5 rule is applied and the page reloads.
        UserAmountEvent ev = new UserAmountEvent().setType(1).setValue(RewardFacade.getAmountText());
        RxBus.getDefault().post(ev);
        if (isHongbao) {
            // For red-packet withdrawals, balance is parsed as an integer and used as the reward
            // position of the stored draw record to delete.
            mDBManager.deleteLuckDrawByRewardPos(Integer.parseInt(balance));
        }
        if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum =
                    RewardFacade.getNextLuckDrawTarget(MainActivity.mProgressAnswerNum + 1);
        }

        initWithdrawList();
        OnRefreshView();
    }

    @Override
    public void complete() {
    }

    @Override
    public WithdrawContract.WithdrawPresenter bindPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main_mine_fcv2;
    }

    /**
     * Wires every click path. It uses mLimitAdapter and mWithdrawalAdapter, so it must run after
     * initWidget has created them.
     */
    @Override
    public void initClick() {
        super.initClick();
        mSettingBtn.setOnClickListener(view -> onSettingClick(view));
        mLimitAdapter.setOnListener(new MineWithdrawLimitAdapter.OnWithdrawListener() {
            @Override
            public void onLoginRequired() {
                OnShowLogin();
            }

            // The Lottery..._03 event is sent once per reward position, and only if initLimit
            // already saved the matching 100000 + pos record. The draw dialog opens only when
            // rewards are available; otherwise a toast asks the user to keep answering.
            @Override
            public void onRecordClicked(int remainingTime, LuckDrawRecordBean bean) {
                StatisticalRecordBean statisticalBean = mDBManager.getStatisticalRecord(100000 + bean.getRewardPos());
                if ((statisticalBean != null) && !statisticalBean.getIsDialogShow()) {
                    SdkFacade.onEventWithValue("Lottery", "{\"Quiz\":\"Lottery" + bean.getRewardPos() + "_03\"}");
                    statisticalBean.setIsDialogShow(true);
                    mDBManager.saveStatisticalRecord(statisticalBean);
                }
                List<LuckDrawReward> rewards = RewardFacade.listLuckDrawRewards();
                if ((rewards != null) && (rewards.size() > 0)) {
                    getLuckDrawDialog().setRoundState(remainingTime, bean.getRewardPos(), mQuizRecordBean.getTotalTrueAnswer());
                    getLuckDrawDialog().setRewards(rewards, bean.getRecordTime());
                    getLuckDrawDialog().show();
                } else {
                    ToastUtils2.showShortToast("红包正在路上，请继续答题");
                }
            }

            @Override
            public void onTaskFinished() {
                // Stops when the list view is no longer bound.
                if (mLimitRv == null) {
                    return;
                }
                // avoid refreshing the adapter while the list is in a layout pass
                if (mLimitRv.isComputingLayout()) {
                    mLimitRv.post(() -> OnRefreshView());
                } else {
                    OnRefreshView();
                }
            }

            @Override
            public void onWithdrawStarted() {
                showLoadingDelayed();
            }

            @Override
            public void onWithdrawSuccess() {
                dismissDelayedLoading();
            }
        });

        mWithdrawalBtn1.setOnClickListener(this::onLuckDrawButtonClick);
        mWithdrawRecordBtn.setOnClickListener(this::onWithdrawRecordClick);
        mWithdrawalAdapter.setOnItemClickListener((view, position) -> onWithdrawItemClick(view, position));

        mWithdrawalBtn3.setOnClickListener(view -> onWithdrawClick(view));

        // The state layout's reload action retries the whole config load.
        mStateLayout.setOnReloadingListener(new MyStateLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                OnRefreshView();
            }
        });
    }

    /**
     * Fetches the singletons and creates the main-thread handler. initWidget calls
     * mValueUtil.formatMoney, so this must have run first.
     */
    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        mSpUtil = QuizGamePrefs.getInstance();
        mValueUtil = QuizTaskManager.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        mDBManager = RecordRepository.getInstance();
        mWithdrawList = new ArrayList<>();
    }

    @Override
    public void initWidget(Bundle savedState) {
        super.initWidget(savedState);
        // Shows the last stored amount right away, before any config load; the stored value must
        // parse as a float.
        String amount = QuizGamePrefs.getInstance().getString("user_amount_count");
        if ((amount != null) && (!amount.equals(""))) {
            mTotalPrice = Float.parseFloat(amount);
            amount = mValueUtil.formatMoney(mTotalPrice) + "元";
            mTotalPriceTv.setText(amount);
        }

        mLimitAdapter = new MineWithdrawLimitAdapter();
        mLimitRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mLimitRv.setAdapter(mLimitAdapter);

        mWithdrawalAdapter = new MineWithdrawalAdapter();
        // Tiers are laid out three per row.
        mWithdrawalRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mWithdrawalRv.setAdapter(mWithdrawalAdapter);

        initGuideAnim();
    }

    @Override
    public void onDestroyView() {
        // The animations repeat forever, so they are stopped before the view goes away.
        mGuideAnim.cancel();
        mGuideAnim1.cancel();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-time tracking started in onResume.
        MobclickAgent.onPageEnd("MainMineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainMineFragment");
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Amount events are handled on the main thread because onTotalPriceEvent writes to a
        // TextView; the subscription is registered through addDisposable.
        addDisposable(RxBus.getDefault()
                .toObservable(UserAmountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ev -> onTotalPriceEvent(ev)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only on a hidden-to-visible change, so repeated true hints do not start
        // duplicate loads.
        if (isVisibleToUser && (!mVisible)) {
            OnRefreshView();
        }
        mVisible = isVisibleToUser;
    }

    @Override
    public void showError() {
    }
}
