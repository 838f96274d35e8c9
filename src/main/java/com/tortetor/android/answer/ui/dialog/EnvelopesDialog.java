/*
 * A full-screen dialog shows ten reward envelope slots, each with a cooldown countdown, and lets
 * the user claim an unlocked slot through a remote reward request. Every slot stores the server
 * timestamp of its last successful claim in QuizGamePrefs under "envelopes_pkg_" plus its 1-based
 * index. onDialogShow reads the cooldown and the server time, then starts one self-rescheduling
 * Runnable that redraws all ten slots once per second until dismiss removes it. A click checks the
 * stored timestamp against fresh server time, requests the reward, and on success records a new
 * claim time so the next countdown starts from it.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import app.util.QuizGamePrefs;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;
import ads.core.AdShowHelper;
import ads.core.RewardFacade;
import app.core.util.callback.RedPacketConfigListener;

import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.RedPacketConfigResult;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

import java.text.SimpleDateFormat;

/**
 * Views are bound through ButterKnife by BaseDialog from getLayoutId; initListener and onInit run
 * after binding, so fields are non-null there.
 */
public class EnvelopesDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_envelopes_fcv2;
    }

    /**
     * Ten clickable containers, one per slot; their index order (1 to 10) matches the preference
     * key suffixes and the rewardIndex passed to isClaimable and watchVideoForReward.
     */
    @BindView(R.id.back_btn)
    public LinearLayout mBackBtn;
    @BindView(R.id.envelopes_rl1)
    public RelativeLayout mEnvelopes1;
    @BindView(R.id.envelopes_rl2)
    public RelativeLayout mEnvelopes2;
    @BindView(R.id.envelopes_rl3)
    public RelativeLayout mEnvelopes3;
    @BindView(R.id.envelopes_rl4)
    public RelativeLayout mEnvelopes4;
    @BindView(R.id.envelopes_rl5)
    public RelativeLayout mEnvelopes5;
    @BindView(R.id.envelopes_rl6)
    public RelativeLayout mEnvelopes6;
    @BindView(R.id.envelopes_rl7)
    public RelativeLayout mEnvelopes7;
    @BindView(R.id.envelopes_rl8)
    public RelativeLayout mEnvelopes8;
    @BindView(R.id.envelopes_rl9)
    public RelativeLayout mEnvelopes9;
    @BindView(R.id.envelopes_rl10)
    public RelativeLayout mEnvelopes10;
    /**
     * Per-slot icons, switched between a locked image and a claimable image on every countdown
     * tick.
     */
    @BindView(R.id.envelopes_iv1)
    public ImageView mEnvelopesIv1;
    @BindView(R.id.envelopes_iv2)
    public ImageView mEnvelopesIv2;
    @BindView(R.id.envelopes_iv3)
    public ImageView mEnvelopesIv3;
    @BindView(R.id.envelopes_iv4)
    public ImageView mEnvelopesIv4;
    @BindView(R.id.envelopes_iv5)
    public ImageView mEnvelopesIv5;
    @BindView(R.id.envelopes_iv6)
    public ImageView mEnvelopesIv6;
    @BindView(R.id.envelopes_iv7)
    public ImageView mEnvelopesIv7;
    @BindView(R.id.envelopes_iv8)
    public ImageView mEnvelopesIv8;
    @BindView(R.id.envelopes_iv9)
    public ImageView mEnvelopesIv9;
    @BindView(R.id.envelopes_iv10)
    public ImageView mEnvelopesIv10;
    /**
     * Per-slot countdown label and progress bar pairs, shown only while that slot is still in
     * cooldown and hidden otherwise.
     */
    @BindView(R.id.envelopes_time_tv1)
    public TextView mEnvelopesTimeTv1;
    @BindView(R.id.envelopes_pb1)
    public ProgressBar mEnvelopesPb1;
    @BindView(R.id.envelopes_time_tv2)
    public TextView mEnvelopesTimeTv2;
    @BindView(R.id.envelopes_pb2)
    public ProgressBar mEnvelopesPb2;
    @BindView(R.id.envelopes_time_tv3)
    public TextView mEnvelopesTimeTv3;
    @BindView(R.id.envelopes_pb3)
    public ProgressBar mEnvelopesPb3;
    @BindView(R.id.envelopes_time_tv4)
    public TextView mEnvelopesTimeTv4;
    @BindView(R.id.envelopes_pb4)
    public ProgressBar mEnvelopesPb4;
    @BindView(R.id.envelopes_time_tv5)
    public TextView mEnvelopesTimeTv5;
    @BindView(R.id.envelopes_pb5)
    public ProgressBar mEnvelopesPb5;
    @BindView(R.id.envelopes_time_tv6)
    public TextView mEnvelopesTimeTv6;
    @BindView(R.id.envelopes_pb6)
    public ProgressBar mEnvelopesPb6;
    @BindView(R.id.envelopes_time_tv7)
    public TextView mEnvelopesTimeTv7;
    @BindView(R.id.envelopes_pb7)
    public ProgressBar mEnvelopesPb7;
    @BindView(R.id.envelopes_time_tv8)
    public TextView mEnvelopesTimeTv8;
    @BindView(R.id.envelopes_pb8)
    public ProgressBar mEnvelopesPb8;
    @BindView(R.id.envelopes_time_tv9)
    public TextView mEnvelopesTimeTv9;
    @BindView(R.id.envelopes_pb9)
    public ProgressBar mEnvelopesPb9;
    @BindView(R.id.envelopes_time_tv10)
    public TextView mEnvelopesTimeTv10;
    @BindView(R.id.envelopes_pb10)
    public ProgressBar mEnvelopesPb10;

    /**
     * 记录当前时间
     */
    private long currentTime = 0;
    /**
     * 红包倒计时时长（毫秒）。
     */
    private int countdownDuration = 10;
    /**
     * 红包领取时间的本地存储。
     */
    private QuizGamePrefs prefs;
    /**
     * 格式化倒计时时间
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * 用于刷新倒计时的 Handler。
     */
    private Handler handler;

    /**
     * Receives the granted reward config after a successful claim; may stay null, in which case
     * the claim is still recorded but nobody is notified.
     */
    private RewardListener rewardListener;
    /**
     * Cached single instance so that dismiss can remove exactly the Runnable that onDialogShow
     * posted and that reschedules itself; a fresh instance per call would not match in
     * removeCallbacks.
     */
    private Runnable countdownTask;

    /**
     * Uses the NormalDialog style; size is widened to full screen later in onInit.
     */
    public EnvelopesDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Each slot routes to its own handler, which passes a fixed index 1 to 10 into the shared
     * claim logic.
     */
    @Override
    public void initListener() {
        mBackBtn.setOnClickListener(view -> onBackClicked(view));
        mEnvelopes1.setOnClickListener(view -> onEnvelope1Clicked(view));
        mEnvelopes2.setOnClickListener(view -> onEnvelope2Clicked(view));
        mEnvelopes3.setOnClickListener(view -> onEnvelope3Clicked(view));
        mEnvelopes4.setOnClickListener(view -> onEnvelope4Clicked(view));
        mEnvelopes5.setOnClickListener(view -> onEnvelope5Clicked(view));
        mEnvelopes6.setOnClickListener(view -> onEnvelope6Clicked(view));
        mEnvelopes7.setOnClickListener(view -> onEnvelope7Clicked(view));
        mEnvelopes8.setOnClickListener(view -> onEnvelope8Clicked(view));
        mEnvelopes9.setOnClickListener(view -> onEnvelope9Clicked(view));
        mEnvelopes10.setOnClickListener(view -> onEnvelope10Clicked(view));
    }

    /**
     * The handler and prefs must exist before onDialogShow posts the countdown task, since the
     * task reads prefs and reschedules itself through handler.
     */
    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        applyFullScreenLayout();
        handler = new Handler();
        prefs = QuizGamePrefs.getInstance();
    }

    /**
     * 设置全屏显示
     */
    private void applyFullScreenLayout() {
        // Stretching the window attributes to MATCH_PARENT in both directions makes the dialog
        // cover the whole screen regardless of the style's default size.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Besides closing, dismiss stops the per-second refresh; without removeCallbacks the task
     * would keep rescheduling itself and updating hidden views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Paired with onStageEnd in onDialogShow, with the same two arguments.
        AdShowHelper.onStageStart(101, 1);
        handler.removeCallbacks(getCountdownTask());
    }

    /**
     * Runs on each show, so reopening the dialog re-reads both the cooldown and the server time
     * instead of continuing a stale countdown.
     */
    @Override
    public void onDialogShow() {
        super.onDialogShow();
        AdShowHelper.onStageEnd(101, 1);
        // 每次进来视为重新计算倒计时。
        countdownDuration = RewardFacade.getChaiCooldown() * 1000;
        // Seeds the local clock once; afterwards the task advances it by 1000 per tick instead of
        // querying the server again.
        currentTime = QuizTaskManager.getServerTime();
        Logger.debug("mCurrentTime=" + currentTime);
        // Posts the first tick immediately so the slots are drawn without a one-second delay.
        handler.post(getCountdownTask());
    }

    /**
     * 获取每秒刷新倒计时的任务 Runnable。
     *
     * @return Runnable 任务。
     */
    public Runnable getCountdownTask() {
        // Creates the Runnable only on first use and then returns the same object on every later
        // call.
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // 未领取过的红包，领取时间默认为 0
                    long packetTime1 = prefs.getLong("envelopes_pkg_1", 0);
                    // A slot is locked while less than the cooldown has passed since its last
                    // claim. Example: cooldown 300000, claimed at 1000000, currentTime 1120000
                    // gives 820000 < 1000000, so it is locked. A never-claimed slot reads the
                    // default 0 and is unlocked whenever currentTime exceeds the cooldown.
                    if (currentTime - countdownDuration < packetTime1) {
                        // Remaining time in milliseconds; with the numbers above, 300000 -
                        // (1120000 - 1000000) = 180000, which the mm:ss format shows as 03:00.
                        long unLockTime = countdownDuration - (currentTime - packetTime1);
                        mEnvelopesTimeTv1.setText(timeFormat.format(unLockTime));
                        // The bar counts in whole seconds: max is the cooldown (300) and progress
                        // is the seconds left (180), so it shrinks toward zero as the slot
                        // unlocks.
                        mEnvelopesPb1.setMax(countdownDuration / 1000);
                        mEnvelopesPb1.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv1.setVisibility(View.VISIBLE);
                        mEnvelopesPb1.setVisibility(View.VISIBLE);
                        // Locked slots get the style3 image; the else branch restores style2 once
                        // the cooldown has passed.
                        mEnvelopesIv1.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv1.setVisibility(View.GONE);
                        mEnvelopesPb1.setVisibility(View.GONE);
                        mEnvelopesIv1.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime2 = prefs.getLong("envelopes_pkg_2", 0);
                    if (currentTime - countdownDuration < packetTime2) {
                        long unLockTime = countdownDuration - (currentTime - packetTime2);
                        mEnvelopesTimeTv2.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb2.setMax(countdownDuration / 1000);
                        mEnvelopesPb2.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv2.setVisibility(View.VISIBLE);
                        mEnvelopesPb2.setVisibility(View.VISIBLE);
                        mEnvelopesIv2.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv2.setVisibility(View.GONE);
                        mEnvelopesPb2.setVisibility(View.GONE);
                        mEnvelopesIv2.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime3 = prefs.getLong("envelopes_pkg_3", 0);
                    if (currentTime - countdownDuration < packetTime3) {
                        long unLockTime = countdownDuration - (currentTime - packetTime3);
                        mEnvelopesTimeTv3.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb3.setMax(countdownDuration / 1000);
                        mEnvelopesPb3.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv3.setVisibility(View.VISIBLE);
                        mEnvelopesPb3.setVisibility(View.VISIBLE);
                        mEnvelopesIv3.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv3.setVisibility(View.GONE);
                        mEnvelopesPb3.setVisibility(View.GONE);
                        mEnvelopesIv3.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime4 = prefs.getLong("envelopes_pkg_4", 0);
                    if (currentTime - countdownDuration < packetTime4) {
                        long unLockTime = countdownDuration - (currentTime - packetTime4);
                        mEnvelopesTimeTv4.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb4.setMax(countdownDuration / 1000);
                        mEnvelopesPb4.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv4.setVisibility(View.VISIBLE);
                        mEnvelopesPb4.setVisibility(View.VISIBLE);
                        // Only this fourth slot also toggles its clickability with the lock state;
                        // the other nine stay clickable and depend on isClaimable to refuse early
                        // clicks.
                        mEnvelopes4.setClickable(false);

                        mEnvelopesIv4.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv4.setVisibility(View.GONE);
                        mEnvelopesPb4.setVisibility(View.GONE);
                        mEnvelopes4.setClickable(true);

                        mEnvelopesIv4.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime5 = prefs.getLong("envelopes_pkg_5", 0);
                    if (currentTime - countdownDuration < packetTime5) {
                        long unLockTime = countdownDuration - (currentTime - packetTime5);
                        mEnvelopesTimeTv5.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb5.setMax(countdownDuration / 1000);
                        mEnvelopesPb5.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv5.setVisibility(View.VISIBLE);
                        mEnvelopesPb5.setVisibility(View.VISIBLE);
                        mEnvelopesIv5.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv5.setVisibility(View.GONE);
                        mEnvelopesPb5.setVisibility(View.GONE);
                        mEnvelopesIv5.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime6 = prefs.getLong("envelopes_pkg_6", 0);
                    if (currentTime - countdownDuration < packetTime6) {
                        long unLockTime = countdownDuration - (currentTime - packetTime6);
                        mEnvelopesTimeTv6.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb6.setMax(countdownDuration / 1000);
                        mEnvelopesPb6.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv6.setVisibility(View.VISIBLE);
                        mEnvelopesPb6.setVisibility(View.VISIBLE);
                        mEnvelopesIv6.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv6.setVisibility(View.GONE);
                        mEnvelopesPb6.setVisibility(View.GONE);
                        mEnvelopesIv6.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime7 = prefs.getLong("envelopes_pkg_7", 0);
                    if (currentTime - countdownDuration < packetTime7) {
                        long unLockTime = countdownDuration - (currentTime - packetTime7);
                        mEnvelopesTimeTv7.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb7.setMax(countdownDuration / 1000);
                        mEnvelopesPb7.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv7.setVisibility(View.VISIBLE);
                        mEnvelopesPb7.setVisibility(View.VISIBLE);
                        mEnvelopesIv7.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv7.setVisibility(View.GONE);
                        mEnvelopesPb7.setVisibility(View.GONE);
                        mEnvelopesIv7.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime8 = prefs.getLong("envelopes_pkg_8", 0);
                    if (currentTime - countdownDuration < packetTime8) {
                        long unLockTime = countdownDuration - (currentTime - packetTime8);
                        mEnvelopesTimeTv8.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb8.setMax(countdownDuration / 1000);
                        mEnvelopesPb8.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv8.setVisibility(View.VISIBLE);
                        mEnvelopesPb8.setVisibility(View.VISIBLE);
                        mEnvelopesIv8.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv8.setVisibility(View.GONE);
                        mEnvelopesPb8.setVisibility(View.GONE);
                        mEnvelopesIv8.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime9 = prefs.getLong("envelopes_pkg_9", 0);
                    if (currentTime - countdownDuration < packetTime9) {
                        long unLockTime = countdownDuration - (currentTime - packetTime9);
                        mEnvelopesTimeTv9.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb9.setMax(countdownDuration / 1000);
                        mEnvelopesPb9.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv9.setVisibility(View.VISIBLE);
                        mEnvelopesPb9.setVisibility(View.VISIBLE);
                        mEnvelopesIv9.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv9.setVisibility(View.GONE);
                        mEnvelopesPb9.setVisibility(View.GONE);
                        mEnvelopesIv9.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    long packetTime10 = prefs.getLong("envelopes_pkg_10", 0);
                    if (currentTime - countdownDuration < packetTime10) {
                        long unLockTime = countdownDuration - (currentTime - packetTime10);
                        mEnvelopesTimeTv10.setText(timeFormat.format(unLockTime));
                        mEnvelopesPb10.setMax(countdownDuration / 1000);
                        mEnvelopesPb10.setProgress((int) unLockTime / 1000);
                        mEnvelopesTimeTv10.setVisibility(View.VISIBLE);
                        mEnvelopesPb10.setVisibility(View.VISIBLE);
                        mEnvelopesIv10.setImageResource(R.mipmap.common_ic_envelopes_style3_fcv2);
                    } else {
                        mEnvelopesTimeTv10.setVisibility(View.GONE);
                        mEnvelopesPb10.setVisibility(View.GONE);
                        mEnvelopesIv10.setImageResource(R.mipmap.common_ic_envelopes_style2_fcv2);
                    }

                    // The local clock moves one second per tick, which is what makes every
                    // remaining time count down between redraws.
                    currentTime += 1000;
                    // Reschedules the same cached instance, keeping at most this one task chain
                    // that dismiss can cancel.
                    handler.postDelayed(getCountdownTask(), 1000);
                }
            };
        }
        return countdownTask;
    }

    /**
     * 设置红包监听
     *
     * @param rewardListener 红包监听
     */
    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Closing through dismiss also stops the countdown, unlike hiding the window directly.
     */
    private void onBackClicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        dismiss();
    }

    /**
     * Each slot handler ignores rapid repeat taps, then claims only if the slot's cooldown has
     * passed.
     */
    private void onEnvelope1Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(1)) {
            watchVideoForReward(1);
        }
    }

    private void onEnvelope2Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(2)) {
            watchVideoForReward(2);
        }
    }

    private void onEnvelope3Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(3)) {
            watchVideoForReward(3);
        }
    }

    private void onEnvelope4Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(4)) {
            watchVideoForReward(4);
        }
    }

    private void onEnvelope5Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(5)) {
            watchVideoForReward(5);
        }
    }

    private void onEnvelope6Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(6)) {
            watchVideoForReward(6);
        }
    }

    private void onEnvelope7Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(7)) {
            watchVideoForReward(7);
        }
    }

    private void onEnvelope8Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(8)) {
            watchVideoForReward(8);
        }
    }

    private void onEnvelope9Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(9)) {
            watchVideoForReward(9);
        }
    }

    private void onEnvelope10Clicked(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (isClaimable(10)) {
            watchVideoForReward(10);
        }
    }

    /**
     * Re-checks the lock with a fresh server time rather than the ticking currentTime, using the
     * same comparison as the countdown task; a locked slot shows a toast and returns false.
     */
    private boolean isClaimable(int rewardIndex) {
        long currentServerTime = QuizTaskManager.getServerTime();
        // Default 0 means an unclaimed slot, which passes the check for any server time above the
        // cooldown.
        long packetTime = prefs.getLong("envelopes_pkg_" + rewardIndex, 0);
        if (currentServerTime - countdownDuration < packetTime) {
            ToastUtils2.showShortToast("倒计时结束后可领取");
            return false;
        }
        return true;
    }

    /**
     * Shows a toast, then asks RewardFacade for the reward of this slot index; the outcome arrives
     * asynchronously through RedPacketConfigListener.
     */
    private void watchVideoForReward(int rewardIndex) {
        ToastUtils2.showShortToast("观看视频获得翻倍奖励");
        RewardFacade.requestChaiReward(rewardIndex, new RedPacketConfigListener() {
            @Override
            public void onRedPacketConfig(RedPacketConfigResult result) {
                // The callback may arrive off the main thread, so UI work, dismiss and the
                // preference write are posted to the main looper.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success requires a non-null result, code 0 and a non-null config;
                        // anything else leaves the slot's stored time untouched, so it stays
                        // claimable.
                        if (result != null && result.code == 0 && result.config != null) {
                            // Dismissing first stops the countdown and closes the dialog before
                            // the listener reacts to the reward.
                            dismiss();
                            if (rewardListener != null) {
                                rewardListener.onRewardGranted(result.config);
                            }
                            // Stores the server time at the moment of success as the new claim
                            // time, so on the next show this slot is locked for the full cooldown
                            // starting from here.
                            prefs.putLong("envelopes_pkg_" + rewardIndex, QuizTaskManager.getServerTime());
                        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                            ToastUtils2.showShortToast(result.msg);
                        } else {
                            ToastUtils2.showShortToast("红包正在路上，请继续答题");
                        }
                    }
                });
            }
        });
    }

    /**
     * Callback for the dialog's owner, invoked on the main thread with the config from a
     * successful claim.
     */
    public interface RewardListener {
        void onRewardGranted(RedPacketRewardConfig rewardConfig);
    }

}
