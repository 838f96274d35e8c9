/*
 * Loads the red-packet remote config from "base/tv/config/v4" and runs the red-packet reward flow
 * on top of it. reportGate and fetchTaskReward ask the server for a reward and keep the resulting
 * RedPacketRewardConfig in rewardConfigs under its configId. claimReward later looks that id up,
 * plays a reward or full-screen video when the config calls for one, and sends the claim through
 * requestRewardClaim. pendingIds blocks a second claim of the same id while one is running. A
 * local red-packet task is kept in SharedPrefs as JSON, along with day, gate and tip counters. An
 * interstitial schedule decides when a gate claim is followed by an insertion ad.
 */
package app.redpacket;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.AnswerReward40Result;
import com.belnetia.android.xsbusi.module.ForceCfg;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.RedPacketConfigResult;
import com.belnetia.android.xsbusi.module.RedPacketConfigV2;
import com.belnetia.android.xsbusi.module.RedPacketGetResult;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;
import com.belnetia.android.xsbusi.module.RedPacketValue;
import com.belnetia.android.xsbusi.module.RedTaskConfig;
import com.belnetia.android.xsbusi.module.RedTaskReportResult;

import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import com.app.core.ads.AdConfig;
import app.core.util.callback.AnswerRewardListener;
import app.core.util.callback.FinishListener;
import app.core.util.callback.LocalRedTaskDoneListener;
import app.core.util.callback.LocalRedTaskListener;
import app.core.util.callback.RedPacketConfigListener;
import app.core.util.callback.TaskInfoListener;
import app.crypto.AmountConverter;
import app.sdk.model.TaskDetail;
import app.sdk.prefs.SharedPrefs;
import app.toast.RewardTipToast;
import app.toast.RewardToast;
import app.util.ConfigPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedPacketManager2 extends RemoteConfig<RedPacketConfigV2> {

    private static final String REWARD_TIP_KEY = "REWARD_TIP_POP";
    private static final String DAILY_COUNT_KEY = "SUC_DAILY_COUNT";
    private static final String FORCE_INFO_KEY = "LAST_FORCE_INFO";
    private static final String DT_COUNT_KEY = "DT_SUC_COUNT";
    private static final String DAILY_DATE_KEY = "SUC_DAILY_DATE";
    /**
     * Builds the day key for the daily counter from server time. The counter resets when this
     * "yy-MM-dd" string changes.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");

    /**
     * Set when a gate claim sent with an ad lands on a scheduled gate. The next qualifying gate
     * claim then shows the interstitial and clears the flag. It is mirrored in UnityNative's
     * adMeet flag, and either one being set triggers the ad.
     */
    private boolean adMeet;

    /**
     * needsLoad reports this flag, and notifyWaiters clears it after the first load finishes.
     */
    private boolean active = true;
    /**
     * Guards claimRewardVideo so a second 1004 video cannot start while one is in flight.
     * RewardListener clears it on reward, failure and block.
     */
    private boolean claiming = false;
    /**
     * Reward configs waiting to be claimed, keyed by configId. reportGate, fetchTaskReward and
     * RewardListener fill it. It loses an entry on a successful server claim or on a skipClaim
     * claim.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigs = new HashMap();
    /**
     * configIds whose claim is in progress. claimRewardInternal adds an id, and the ad callbacks
     * or claim callbacks remove it when they finish.
     */
    private Set<String> pendingIds = new HashSet<>();

    private static final String LOCAL_TASK_KEY = "local_red_task";

    public static final int MODE_WITHDRAW = 2;
    public static final int MODE_QUERY = 3;
    /**
     * Values of LocalRedTask.status. A task is 0 before the server start call and 1 after
     * startTaskRequest succeeds. It is 2 when the server reports the withdraw state.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_TODO = 1;
    private static final int STATUS_WITHDRAW = 2;
    private static final int MODE_TODO = 1;

    /**
     * These static accessors let RewardListener and the anonymous callbacks reach private members
     * and methods of a given manager.
     */
    public static void showInsertionAdFor(RedPacketManager2 manager, int times) {
        manager.showInsertionAd(times);
    }
    private void incrementRewardTipCount() {
        // Counts how many reward tips have been shown. isRewardTipDue compares this count with the
        // configured limit.
        SharedPrefs.putInt(REWARD_TIP_KEY, SharedPrefs.getInt(REWARD_TIP_KEY, 0) + 1);
    }
    /**
     * Removes the daily count when the stored date is missing or differs from today's server date.
     * This keeps yesterday's count from being added to.
     */
    private synchronized void resetDailyCountIfNewDay() {
        String today = DATE_FORMAT.format(new Date(ModuleRegistry.getModule(GameTimer.class).currentServerTime()));
        if (!today.equals(SharedPrefs.getString(DAILY_DATE_KEY, null))) {
            SharedPrefs.remove(DAILY_COUNT_KEY);
        }
    }
    private void clearLocalRedTask() {
        SharedPrefs.remove(LOCAL_TASK_KEY);
    }
    private String getForceInfo() {
        return SharedPrefs.getString(FORCE_INFO_KEY, null);
    }

    public static boolean setClaiming(RedPacketManager2 manager, boolean val) { manager.claiming = val; return val; }
    public static boolean isAdMeet(RedPacketManager2 manager) { return manager.adMeet; }
    public static boolean setAdMeet(RedPacketManager2 manager, boolean val) { manager.adMeet = val; return val; }
    public static boolean isFullVideoAllowedFor(RedPacketManager2 manager, int times) { return manager.isFullVideoAllowed(times); }

    public static Map getRewardConfigs(RedPacketManager2 manager) { return manager.rewardConfigs; }
    public static Set getPendingIds(RedPacketManager2 manager) { return manager.pendingIds; }

    public static void updateLocalTaskFrom(RedPacketManager2 manager, RedTaskConfig config) { manager.updateLocalTask(config); }
    public static void saveLocalTaskFrom(RedPacketManager2 manager, LocalRedTask task) { manager.saveLocalRedTask(task); }
    public static void requestRewardClaimFor(RedPacketManager2 manager, RedPacketRewardConfig config, TaskInfoListener listener, boolean flag) { manager.requestRewardClaim(config, listener, flag); }

    public static boolean checkForceRewardFor(RedPacketManager2 manager, int times) { return manager.checkForceReward(times); }
    public static boolean shouldRewardAtFor(RedPacketManager2 manager, int times) { return manager.shouldRewardAt(times); }

    /**
     * The reset runs first, so a stale count starts again from zero. Example: stored date
     * yesterday with count 7, so the key is removed, getDailySuccessCount returns 0, and 1 is
     * written with today's date.
     */
    public void recordDailySuccess() {
        resetDailyCountIfNewDay();
        SharedPrefs.putInt(DAILY_COUNT_KEY, getDailySuccessCount() + 1);
        SharedPrefs.putString(DAILY_DATE_KEY, DATE_FORMAT.format(new Date(ModuleRegistry.getModule(GameTimer.class).currentServerTime())));
    }

    /**
     * 查询本地任务
     */
    public void queryLocalTask(final LocalRedTaskListener listener, int mode) {
        // Mode 2 needs the rtld pop switch and mode 3 the rtcl pop switch, or the listener gets
        // null. Mode 1 passes here. Any other mode returns without calling the listener at all.
        if (mode == MODE_WITHDRAW) {
            if (!ModuleRegistry.getModule(InitConfigManager.class).isRtldPop()) {
                listener.onLocalRedTask(null);
                return;
            }
        } else if (mode == MODE_QUERY) {
            if (!ModuleRegistry.getModule(InitConfigManager.class).isRtclPop()) {
                listener.onLocalRedTask(null);
                return;
            }
        } else if (mode != MODE_TODO) {
            return;
        }
        LocalRedTask task = loadLocalTask();
        if (task == null) {
            listener.onLocalRedTask(null);
            return;
        }
        // In mode 1 a task in the withdraw state is handed out only until its withdraw display is
        // marked. Any other task in mode 1 also needs the rtdt pop switch.
        if (mode == MODE_TODO) {
            if (task.status == STATUS_WITHDRAW) {
                if (!task.hasWithdrawShow) {
                    listener.onLocalRedTask(task);
                } else {
                    listener.onLocalRedTask(null);
                }
                return;
            } else if (!ModuleRegistry.getModule(InitConfigManager.class).isRtdtPop()) {
                listener.onLocalRedTask(null);
                return;
            }
        }
        // A task that has not started is returned as is in query mode. In the other modes it is
        // first started on the server, and the listener gets the updated task, or null if the
        // start fails.
        if (task.status == STATUS_INIT) {
            if (mode == MODE_QUERY) {
                listener.onLocalRedTask(task);
            } else {
                startTask(task, new LocalRedTaskDoneListener() {
                    @Override
                    public void onLocalRedTaskDone(LocalRedTask localRedTask) {
                        listener.onLocalRedTask(localRedTask);
                    }
                });
            }
            return;
        } else if (task.status == STATUS_TODO) {
            if (!task.hasTODOShow) {
                listener.onLocalRedTask(task);
            } else {
                listener.onLocalRedTask(null);
            }
            return;
        }
        // Reached by a task in the withdraw state in modes 2 and 3, and by any unknown status.
        listener.onLocalRedTask(null);
    }

    /**
     * Returns 0 when the config is missing, the array is null, or the index is outside it.
     */
    public float getAchieveReward(int index) {
        if (!hasConfig()) return 0f;
        if (data.data.achiveTaskReward == null || index < 0 || index >= data.data.achiveTaskReward.length) {
            return 0f;
        }
        return data.data.achiveTaskReward[index];
    }

    /**
     * 获取关卡收益预测
     *
     * @param nextGateNumber 关卡数值
     * @param listener       回调
     */
    public void fetchIncomeForecast(int nextGateNumber, final AnswerRewardListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gateNumber", nextGateNumber);
        request("dfdr/dtIncomeforecast", params, new RemoteConfig.ConfigCallback<AnswerReward40Result>() {
            @Override
            public void onSuccess(String path, AnswerReward40Result result, String msg) {
                if (result.code.equals("0") && result.getData() != null) {
                    listener.onAnswerReward(result);
                } else {
                    listener.onAnswerReward(null);
                }
            }

            @Override
            public void onCancel(String path, String code, String msg) {
                listener.onAnswerReward(null);
            }

            @Override
            public void onFailure(String path, int errorNum, String msg) {
                listener.onAnswerReward(null);
            }
        });
    }

    /**
     * 获取答题拆开的cd
     */
    public int getChaiCd() {
        // Integer.MAX_VALUE is returned when there is no config, no chai entry, or no positive cd.
        if (hasConfig() && data.data.chaiCfg != null && data.data.chaiCfg.cd > 0) {
            return data.data.chaiCfg.cd;
        }
        return Integer.MAX_VALUE;
    }

    public String toJsonString() {
        return JSON.toJSONString(data);
    }

    /**
     * Claims the 1004 red packet behind a reward video. RewardListener sends the server claim when
     * the video starts and reports the outcome to the listener.
     */
    public void claimRewardVideo(int redPacketIndex, final RedPacketConfigListener listener) {
        if (!hasConfig()) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", redPacketIndex, null));
            return;
        }
        if (claiming) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", redPacketIndex, null));
            return;
        }
        // Set before showAd, so a repeated call during the video is rejected with the "in
        // progress" message.
        claiming = true;
        AdData adData = new AdData();
        // 1004 is the source RewardListener uses when it credits the amount and builds the
        // resulting config.
        adData.setId("1004");
        adData.setSource("1004");
        adData.setType("reward_video");
        adData.setRedPacket(true);
        AdShowHelper.showAd(adData, new RewardListener(this, redPacketIndex, listener));
    }

    public int getDailySuccessCount() {
        resetDailyCountIfNewDay();
        return SharedPrefs.getInt(DAILY_COUNT_KEY, 0);
    }

    /**
     * Returns the in-progress task only after it has been marked shown. An unshown or other-state
     * task gives null.
     */
    public LocalRedTask getTodoTask() {
        LocalRedTask task = loadLocalTask();
        if (task == null) {
            return null;
        }
        if (task.status != STATUS_TODO) {
            return null;
        }
        if (!task.hasTODOShow) {
            return null;
        }
        return task;
    }


    /**
     * A missing or unparsable record yields null, because parse exceptions are swallowed.
     */
    public LocalRedTask loadLocalTask() {
        LocalRedTask task = null;
        try {
            task = JSON.parseObject(SharedPrefs.getString(LOCAL_TASK_KEY, ""), LocalRedTask.class);
        } catch (Exception e) {
        }
        if (task == null) {
            return null;
        }
        // An expired record is deleted here. Every caller that loads through this method then sees
        // no task once server time reaches expiredTime.
        if (ModuleRegistry.getModule(GameTimer.class).currentServerTime() >= task.expiredTime) {
            clearLocalRedTask();
            return null;
        }
        return task;
    }

    public void claimReward(String configId, boolean forceAd, TaskInfoListener taskInfoListener) {
        claimRewardInternal(configId, forceAd, false, taskInfoListener);
    }

    /**
     * The checks run in this order. An unknown id fails. A 1004 config reports success with its
     * value at once, because RewardListener already credited it. An id already pending fails.
     * Otherwise the id is marked pending. Configs with neither forceAd nor an extra reward skip
     * the video. The others play a video and claim on reward. skipClaim finishes a claim locally
     * without contacting the server.
     */
    public void claimRewardInternal(final String configId, boolean forceAd, final boolean skipClaim, final TaskInfoListener taskInfoListener) {
        final RedPacketRewardConfig redPacketRewardConfig = rewardConfigs.get(configId);
        if (redPacketRewardConfig == null) {
            taskInfoListener.onTaskInfo(new TaskDetail(-1, "未找到红包配置", configId, 1, 0.0f));
            return;
        } else if (redPacketRewardConfig.source == 1004) {
            taskInfoListener.onTaskInfo(new TaskDetail(0, "领取成功", configId, 1, redPacketRewardConfig.value));
            return;
        } else if (pendingIds.contains(configId)) {
            taskInfoListener.onTaskInfo(new TaskDetail(-1, "红包正在领取中", configId, 1, 0.0f));
            return;
        } else {
            pendingIds.add(configId);
            // The no-video path. Either the server claim runs straight away, or, with skipClaim,
            // the local state is dropped and success is reported with value 0.
            if (!forceAd && !redPacketRewardConfig.hasExtraRewardv2) {
                if (!skipClaim) {
                    requestRewardClaim(redPacketRewardConfig, taskInfoListener, false);
                } else {
                    // Removing the entry from both maps means the id can neither be retried nor
                    // claimed again later.
                    pendingIds.remove(redPacketRewardConfig.configId);
                    rewardConfigs.remove(redPacketRewardConfig.configId);
                    // An interstitial follows only when ads are enabled, the source is a gate
                    // (1001), insertion is on, and either a deferred flag is set or this gate is
                    // on the schedule. Both flags are cleared first, so one deferred request
                    // yields one ad.
                    if (AdConfig.isAdEnabled && redPacketRewardConfig.source == 1001 && ModuleRegistry.getModule(InitConfigManager.class).isInsertion() && (adMeet || shouldRewardAt(redPacketRewardConfig.times) || UnityNative.getAdMeet())) {
                        adMeet = false;
                        UnityNative.setAdMeet(false);
                        showInsertionAd(redPacketRewardConfig.times);
                    }
                    taskInfoListener.onTaskInfo(new TaskDetail(0, "领取成功", configId, 1, 0.0f));
                }
                return;
            }
            // The tip toast applies only to extra-reward configs using a reward video. Full videos
            // and forceAd claims get the plain reward toast.
            if (redPacketRewardConfig.hasExtraRewardv2 && !redPacketRewardConfig.isFullVideo) {
                showRewardTip(redPacketRewardConfig.times);
            } else {
                RewardToast.showRewardToast();
            }
            // A one-element array lets onStarted record the start time and onRewarded read it. If
            // onStarted never fires, the value stays 0 and the elapsed time becomes the time since
            // boot.
            final long[] startTime = new long[]{0};
            final AdData adData = new AdData();
            adData.setId(redPacketRewardConfig.source + "");
            adData.setSource(redPacketRewardConfig.source + "");
            if (redPacketRewardConfig.isFullVideo) {
                // Full videos update the ad preload counter and are marked to ignore the ad
                // cooldown.
                ConfigPrefs.updateAdPrestrainTimes(true);
                adData.setType("full_video");
                adData.setCdIgnor(true);
            } else {
                adData.setType("reward_video");
            }
            adData.setRedPacket(true);
            AdShowHelper.showAd(adData, new AdShowHelper.AdRewardListener() {
                @Override
                public void onRewarded() {
                    // For source 1002, an end event goes to Unity with the index, the gate and the
                    // whole seconds watched. Example: started at 5000 ms and rewarded at 17500 ms
                    // gives "12".
                    if (redPacketRewardConfig.source == 1002) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("index", redPacketRewardConfig.index + "");
                            jSONObject.put("succ", redPacketRewardConfig.times + "");
                            jSONObject.put("time", ((SystemClock.elapsedRealtime() - startTime[0]) / 1000) + "");
                            UnityNative.OnEventString("ERewardEnd", jSONObject.toJSONString());
                        } catch (Exception e) {
                        }
                    }
                    if (skipClaim) {
                        pendingIds.remove(redPacketRewardConfig.configId);
                        rewardConfigs.remove(redPacketRewardConfig.configId);
                        taskInfoListener.onTaskInfo(new TaskDetail(0, "领取成功", configId, 1, 0.0f));
                    } else if (!AdConfig.isAdEnabled) {
                        if (redPacketRewardConfig.isFullVideo && SystemClock.elapsedRealtime() - startTime[0] < ((long) (data.data.playTime * 1000))) {
                            requestRewardClaim(redPacketRewardConfig, taskInfoListener, false);
                        } else {
                            requestRewardClaim(redPacketRewardConfig, taskInfoListener, true);
                        }
                    } else {
                        // With ads enabled, the claim reports the ad unless adData reports
                        // getJumpAd after playback.
                        requestRewardClaim(redPacketRewardConfig, taskInfoListener, !adData.getJumpAd());
                    }
                }

                @Override
                public void onFailed() {
                    // Freeing the id lets the user retry. The config stays in rewardConfigs for
                    // that retry.
                    pendingIds.remove(configId);
                    taskInfoListener.onTaskInfo(new TaskDetail(-2, "视频播放失败，请重试领取", configId, 1, 0.0f));
                }

                @Override
                public void onBlocked() {
                    pendingIds.remove(configId);
                    taskInfoListener.onTaskInfo(new TaskDetail(-3, "", configId, 1, 0.0f));
                }

                @Override
                public void onStarted() {
                    startTime[0] = SystemClock.elapsedRealtime();
                    if (redPacketRewardConfig.source == 1002) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("index", redPacketRewardConfig.index + "");
                            jSONObject.put("succ", redPacketRewardConfig.times + "");
                            UnityNative.OnEventString("ERewardStart", jSONObject.toJSONString());
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the answer count that completes the in-progress task. Any other state, or no task,
     * gives Integer.MAX_VALUE.
     */
    public int getWithdrawTarget() {
        LocalRedTask task = loadLocalTask();
        if (task != null && task.status == STATUS_TODO) {
            return task.taskTarget;
        }
        return Integer.MAX_VALUE;
    }

    public int getDtSuccessCount() {
        return SharedPrefs.getInt(DT_COUNT_KEY, 0);
    }

    /**
     * Reports a finished gate and asks the server for its red packet. The level event, the saved
     * gate count, the daily count and the loader flag are all updated even when the config is
     * missing.
     */
    public void reportGate(final int gateNumber, final int questionId, final RedPacketConfigListener redPacketConfigListener) {
        notifyGate(gateNumber);
        // Saves the gate number itself as the success count. updateLocalTask later uses this value
        // as the base for taskTarget.
        saveDtSuccessCount(gateNumber);
        recordDailySuccess();
        WithdrawRewardLoader.sAllowLoad = true;
        if (!hasConfig()) {
            redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", questionId, null));
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("gateNumber", gateNumber);
        hashMap.put("questionId", questionId);
        hashMap.put("openTag", ModuleRegistry.getModule(InitConfigManager.class).isRtOpen() ? 1 : 0);
        request("dfdr/gate/reportV3", hashMap, new ConfigCallback<RedPacketValue>() {
            @Override
            public void onSuccess(String path, RedPacketValue redPacketValue, String msg) {
                if (redPacketValue.data != null) {
                    RedPacketRewardConfig redPacketRewardConfig = new RedPacketRewardConfig();
                    redPacketRewardConfig.source = 1001;
                    redPacketRewardConfig.value = AmountConverter.parseAmount(redPacketValue.data.amount);
                    redPacketRewardConfig.type = 0;
                    redPacketRewardConfig.antiMode = redPacketValue.data.antiTag == 1;
                    // With qts on, the server's video tag decides the extra reward. Otherwise the
                    // local force schedule decides it, and that check also saves its progress.
                    if (ModuleRegistry.getModule(InitConfigManager.class).isQtsOpen()) {
                        redPacketRewardConfig.hasExtraRewardv2 = redPacketValue.data.videoMultipleTag == 1;
                    } else {
                        redPacketRewardConfig.hasExtraRewardv2 = checkForceReward(gateNumber);
                    }
                    redPacketRewardConfig.times = gateNumber;
                    redPacketRewardConfig.index = questionId;
                    // isFullVideo is only evaluated for extra-reward configs. Those play a full
                    // video up to the configured gate limit and a reward video after it.
                    if (redPacketRewardConfig.hasExtraRewardv2) {
                        redPacketRewardConfig.isFullVideo = isFullVideoAllowed(redPacketRewardConfig.times);
                    }
                    redPacketRewardConfig.nextLevelTitleCount = redPacketValue.data.nextLevelTitleCount;
                    redPacketRewardConfig.level = redPacketValue.data.level;
                    redPacketRewardConfig.huanChongStatus = redPacketValue.data.huanChongStatus;
                    // Stored so that claimReward can find the config by the configId the listener
                    // receives in the result.
                    rewardConfigs.put(redPacketRewardConfig.configId, redPacketRewardConfig);
                    redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(0, "", questionId, redPacketRewardConfig));
                    return;
                }
                redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
            }

            @Override
            public void onCancel(String path, String code, String msg) {
                redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, msg, 0, null));
            }

            @Override
            public void onFailure(String path, int errorNum, String msg) {
                redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
            }
        });
    }

    /**
     * Fetches a task red packet (source 1006) whose index is the task id. requestRewardClaim later
     * claims it through "dfdr/redpack/task/reward".
     */
    public void fetchTaskReward(final int taskId, final RedPacketConfigListener redPacketConfigListener) {
        if (!hasConfig()) {
            redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", taskId, null));
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("taskId", Integer.valueOf(taskId));
        request("dfdr/redpack/task/show", hashMap, new ConfigCallback<RedPacketValue>() {
            @Override
            public void onSuccess(String path, RedPacketValue redPacketValue, String msg) {
                if (redPacketValue.data != null) {
                    RedPacketRewardConfig redPacketRewardConfig = new RedPacketRewardConfig();
                    redPacketRewardConfig.source = 1006;
                    redPacketRewardConfig.value = AmountConverter.parseAmount(redPacketValue.data.amount);
                    redPacketRewardConfig.type = 0;
                    redPacketRewardConfig.index = taskId;
                    redPacketRewardConfig.huanChongStatus = redPacketValue.data.huanChongStatus;
                    rewardConfigs.put(redPacketRewardConfig.configId, redPacketRewardConfig);
                    redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(0, "", taskId, redPacketRewardConfig));
                    return;
                }
                redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", taskId, null));
            }

            @Override
            public void onCancel(String path, String code, String msg) {
                redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, msg, taskId, null));
            }

            @Override
            public void onFailure(String path, int errorNum, String msg) {
                redPacketConfigListener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", taskId, null));
            }
        });
    }

    /**
     * Returns the in-progress task once it has been shown, or the withdraw-state task once its
     * withdraw display is marked. Every other case gives null.
     */
    public LocalRedTask getWithdrawTask() {
        LocalRedTask loadLocalTask = loadLocalTask();
        if (loadLocalTask != null && loadLocalTask.status == STATUS_TODO && loadLocalTask.hasTODOShow) {
            return loadLocalTask;
        }
        if (loadLocalTask == null) {
            return null;
        }
        if (loadLocalTask.status != STATUS_WITHDRAW) {
            return null;
        }
        if (loadLocalTask.hasWithdrawShow) {
            return loadLocalTask;
        }
        return null;
    }

    /**
     * Forwards to mode 3, which returns an unstarted task without starting it, or an in-progress
     * task not yet shown.
     */
    public void queryTodoTask(final LocalRedTaskListener localRedTaskListener) {
        queryLocalTask(new LocalRedTaskListener() {
            @Override
            public void onLocalRedTask(LocalRedTask localRedTask) {
                localRedTaskListener.onLocalRedTask(localRedTask);
            }
        }, MODE_QUERY);
    }

    public boolean hasConfig() {
        return (data == null || data.data == null) ? false : true;
    }

    @Override
    public boolean needsLoad() {
        return active;
    }

    /**
     * Runs after the first load. It clears active and fills in zero config values: fullvideo
     * becomes 100, so full videos are used through gate 100, and playTime becomes 10 seconds.
     */
    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        active = false;
        if (hasConfig()) {
            if (data.data.fullvideo == 0) {
                data.data.fullvideo = 100;
            }
            if (data.data.playTime == 0) {
                data.data.playTime = 10;
            }
        }
    }

    /**
     * Only acts on the stored task with a matching id. A task in status 0 is saved back unchanged.
     */
    public void markTaskShown(int id) {
        LocalRedTask loadLocalTask = loadLocalTask();
        if (loadLocalTask != null && loadLocalTask.id == id) {
            if (loadLocalTask.status == STATUS_TODO) {
                loadLocalTask.hasTODOShow = true;
            } else if (loadLocalTask.status == STATUS_WITHDRAW) {
                loadLocalTask.hasWithdrawShow = true;
            }
            saveLocalRedTask(loadLocalTask);
        }
    }

    public void clearLocalTask() {
        clearLocalRedTask();
    }

    public void startTask(LocalRedTask localRedTask, LocalRedTaskDoneListener localRedTaskDoneListener) {
        startTaskRequest(localRedTask, localRedTaskDoneListener, false);
    }

    /**
     * Starts the task on the server. On success it sets the server expiry, moves the task to
     * status 1, sets hasTODOShow from markShown, and saves it. When data is missing or the call
     * fails, the listener gets null and the stored task is left unchanged.
     */
    public void startTaskRequest(final LocalRedTask localRedTask, final LocalRedTaskDoneListener localRedTaskDoneListener, final boolean markShown) {
        Map hashMap = new HashMap();
        hashMap.put("taskId", localRedTask.sid);
        request("dfdr/startRewardRedPackTask", hashMap, new ConfigCallback<RedTaskReportResult>() {
            @Override
            public void onSuccess(String path, RedTaskReportResult redTaskReportResult, String msg) {
                if (redTaskReportResult.data != null) {
                    localRedTask.expiredTime = redTaskReportResult.data.etime;
                    localRedTask.status = STATUS_TODO;
                    localRedTask.hasTODOShow = markShown;
                    // startTask passes false for markShown, so a task started from queryLocalTask
                    // is still counted as not yet shown.
                    saveLocalTaskFrom(RedPacketManager2.this, localRedTask);
                    localRedTaskDoneListener.onLocalRedTaskDone(localRedTask);
                    return;
                }
                localRedTaskDoneListener.onLocalRedTaskDone(null);
            }

            @Override
            public void onCancel(String path, String code, String msg) {
                localRedTaskDoneListener.onLocalRedTaskDone(null);
            }

            @Override
            public void onFailure(String path, int errorNum, String msg) {
                localRedTaskDoneListener.onLocalRedTaskDone(null);
            }
        });
    }

    public void notifyGate(int gateNumber) {
        ModuleRegistry.getModule(DeepConfigManager.class).reportLevelEvent(gateNumber);
    }

    private void saveLocalRedTask(LocalRedTask localRedTask) {
        SharedPrefs.putString(LOCAL_TASK_KEY, JSON.toJSONString(localRedTask));
    }

    // Stored as "<range start>_<rate index>_<times>"
    private void saveForceInfo(int start, int rateIndex, int times) {
        SharedPrefs.putString(FORCE_INFO_KEY, start + "_" + rateIndex + "_" + times);
    }

    /**
     * Overwrites the count rather than adding to it. reportGate passes the gate number.
     */
    public void saveDtSuccessCount(int count) {
        SharedPrefs.putInt(DT_COUNT_KEY, count);
    }

    /**
     * Gate configs (1001) are claimed with gate, question and openTag. Task configs (1006) are
     * claimed with the task id. Any other source is reported as unsupported without a request.
     * rewardType is 1 when the claim reports an ad and 0 otherwise.
     */
    private void requestRewardClaim(final RedPacketRewardConfig redPacketRewardConfig,
                                    final TaskInfoListener taskInfoListener,
                                    final boolean reportAd) {
        Map hashMap = new HashMap();
        String url;
        if (redPacketRewardConfig.source == 1001) {
            hashMap.put("gateNumber", Integer.valueOf(redPacketRewardConfig.times));
            hashMap.put("questionId", Integer.valueOf(redPacketRewardConfig.index));
            hashMap.put("openTag", ModuleRegistry.getModule(InitConfigManager.class).isRtOpen() ? 1 : 0);
            url = "dfdr/gate/reward";
        } else if (redPacketRewardConfig.source == 1006) {
            hashMap.put("taskId", Integer.valueOf(redPacketRewardConfig.index));
            url = "dfdr/redpack/task/reward";
        } else {
            taskInfoListener.onTaskInfo(new TaskDetail(-1, "不支持的红包类型", redPacketRewardConfig.configId, 1, 0.0f));
            return;
        }
        hashMap.put("rewardType", Integer.valueOf(reportAd ? 1 : 0));
        request(url, hashMap, new RemoteConfig.ConfigCallback<RedPacketGetResult>() {

            @Override
            public void onSuccess(String path, RedPacketGetResult redPacketGetResult, String msg) {
                // The id is freed before the data is checked, so a malformed answer still allows a
                // retry. The config stays in rewardConfigs until the amount and balance are valid.
                pendingIds.remove(redPacketRewardConfig.configId);
                if (AdConfig.isAdEnabled && redPacketRewardConfig.source == 1001) {
                    boolean isInsertion = ModuleRegistry.getModule(InitConfigManager.class).isInsertion();
                    // A claim that carried an ad on a scheduled gate defers the interstitial by
                    // setting both flags. Otherwise a set flag or a scheduled gate shows it now.
                    // Example: gate 10 is on the schedule and carries an ad, so the flags are set;
                    // the next gate claim, at 11 without an ad, sees the flag, clears it and shows
                    // the interstitial.
                    if (isInsertion && reportAd && shouldRewardAtFor(RedPacketManager2.this, redPacketRewardConfig.times)) {
                        adMeet = true;
                        UnityNative.setAdMeet(true);
                    } else if (isInsertion && (adMeet || shouldRewardAtFor(RedPacketManager2.this, redPacketRewardConfig.times) || UnityNative.getAdMeet())) {
                        adMeet = false;
                        UnityNative.setAdMeet(false);
                        showInsertionAd(redPacketRewardConfig.times);
                    }
                }
                // A missing amount or balance sends a server-error event tagged with the source
                // and reports a failure. The config is kept.
                if (redPacketGetResult.data == null || TextUtils.isEmpty(redPacketGetResult.data.amount) || TextUtils.isEmpty(redPacketGetResult.data.balance)) {
                    UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" + redPacketRewardConfig.source);
                    taskInfoListener.onTaskInfo(new TaskDetail(-1, "网络请求失败，请检查您的网络链接", redPacketRewardConfig.configId, 1, 0.0f));
                    return;
                }
                rewardConfigs.remove(redPacketRewardConfig.configId);
                // The account is credited with the amount and balance strings exactly as the
                // server returned them.
                ModuleRegistry.getModule(AccountManager.class).onAmountSet(redPacketRewardConfig.source, redPacketGetResult.data.amount, redPacketGetResult.data.balance);
                if (redPacketRewardConfig.source == 1001) {
                    // A gate claim carries the task state. A null rewardTaskVO clears the local
                    // task.
                    updateLocalTaskFrom(RedPacketManager2.this, redPacketGetResult.data.rewardTaskVO);
                }

                taskInfoListener.onTaskInfo(new TaskDetail(0, "", redPacketRewardConfig.configId, 1, AmountConverter.parseAmount(redPacketGetResult.data.amount)));
            }

            @Override
            public void onCancel(String path, String code, String msg) {
                pendingIds.remove(redPacketRewardConfig.configId);
                taskInfoListener.onTaskInfo(new TaskDetail(-1, msg, redPacketRewardConfig.configId, 1, 0.0f));
            }

            @Override
            public void onFailure(String path, int errorNum, String msg) {
                pendingIds.remove(redPacketRewardConfig.configId);
                taskInfoListener.onTaskInfo(new TaskDetail(-1, "网络请求失败，请检查您的网络链接", redPacketRewardConfig.configId, 1, 0.0f));
            }
        });
    }

    public void ignoreListener(FinishListener finishListener) { }

    /**
     * Walks forceCfgs. For each config whose range times[0]..times[1] holds the gate (-1 is an
     * open bound), it checks whether the gate is due, and returns at the first one that is. A
     * saved record holds the range start, the rate index and the gate of the last forced reward.
     */
    private boolean checkForceReward(int times) {
        List<ForceCfg> list = data.data.reward5Cfg.forceCfgs;
        if (list != null && !list.isEmpty()) {
            for (ForceCfg forceCfg : list) {
                if (forceCfg.times[0] == -1 || times >= forceCfg.times[0]) {
                    if (forceCfg.times[1] == -1 || times <= forceCfg.times[1]) {
                        int lastStart = -1;
                        int lastRateIndex;
                        int lastTimes;
                        String forceInfo = getForceInfo();
                        if (!TextUtils.isEmpty(forceInfo)) {
                            String[] split = forceInfo.split("_");
                            lastStart = AmountConverter.parseInt(split[0]);
                            lastRateIndex = AmountConverter.parseInt(split[1]);
                            lastTimes = AmountConverter.parseInt(split[2]);
                        } else {
                            lastTimes = 0;
                            lastRateIndex = -1;
                        }
                        // On a new range the first force falls at start + rate[0] - 1. Within the
                        // same range, the rate index advances and wraps, and each force needs that
                        // many gates after the last one. Example: times [1,-1] with rate [3,5]
                        // forces at gate 3 (saving 1_0_3), then at 8 (1_1_8), then wraps to 11.
                        if (lastStart != forceCfg.times[0]) {
                            if (times >= (forceCfg.times[0] + forceCfg.rate[0]) - 1) {
                                saveForceInfo(forceCfg.times[0], 0, times);
                                return true;
                            }
                        } else {
                            int rateIndex = lastRateIndex + 1;
                            if (rateIndex > forceCfg.rate.length - 1) {
                                rateIndex = 0;
                            }
                            if (times >= lastTimes + forceCfg.rate[rateIndex]) {
                                saveForceInfo(forceCfg.times[0], rateIndex, times);
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The insertion config is a comma-separated list of limit_step pairs and must contain a comma.
     * The first pair whose limit is at least the gate decides. The first segment tests gate %
     * step; later segments subtract the previous limit first. Example "10_5,30_4": gate 10 gives
     * true, 14 gives (14-10)%4 = 0, true, 15 gives false, and 31 matches no pair, false.
     */
    private boolean shouldRewardAt(int times) {
        String insertionConfig = ModuleRegistry.getModule(InitConfigManager.class).getInsertionConfig();
        if (insertionConfig.length() > 0 && insertionConfig.contains(",")) {
            String[] split = insertionConfig.split(",");
            for (int index = 0; index < split.length; index++) {
                String[] parts = split[index].split("_");
                int limit = Integer.parseInt(parts[0]);
                int step = Integer.parseInt(parts[1]);
                if (times <= limit) {
                    if (index == 0) {
                        return times % step == 0;
                    }
                    return (times - Integer.parseInt(split[index - 1].split("_")[0])) % step == 0;
                }
            }
        }
        return false;
    }

    /**
     * The tip stays due while the shown count is below the configured count.
     */
    private boolean isRewardTipDue(int count) {
        return count > SharedPrefs.getInt(REWARD_TIP_KEY, 0);
    }

    /**
     * Allows a full video up to and including gate fullvideo, which notifyWaiters defaults to 100.
     */
    private boolean isFullVideoAllowed(int times) {
        if (!hasConfig()) {
            return false;
        }
        if (times <= data.data.fullvideo) {
            return true;
        }
        return false;
    }

    /**
     * The interstitial tag includes the gate number. Every callback is empty, so the result of the
     * ad is not used.
     */
    private void showInsertionAd(int time) {
        AdShowHelper.showInterstitial("answer_insertion_1001_" + time, new AdShowHelper.AdRewardListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onBlocked() {
            }

            @Override
            public void onRewarded() {
            }
        });
    }

    /**
     * When a tip is due, it shows rewardTip*5 + 5 - gate + fullvideo, with 5 taking the place of
     * any value of 0 or less. Example: rewardTip 2, gate 30, fullvideo 100 gives 10 + 5 - 30 + 100
     * = 85.
     */
    private void showRewardTip(int gate) {
        int rewardTip = ModuleRegistry.getModule(InitConfigManager.class).getRewardTip();
        if (isRewardTipDue(rewardTip)) {
            incrementRewardTipCount();
            int v = (rewardTip * 5) + 5 - gate + data.data.fullvideo;
            RewardTipToast.showRewardTip(v > 0 ? v : 5);
            return;
        }
        RewardToast.showRewardToast();
    }

    private void updateLocalTask(RedTaskConfig redTaskConfig) {
        if (redTaskConfig == null) {
            clearLocalRedTask();
            return;
        }
        LocalRedTask loadLocalTask = loadLocalTask();
        // A missing task or a different server task id creates a new record numbered by taskNum.
        // The same task id updates the fields in place, keeping its id and its shown flags.
        if (loadLocalTask == null || !redTaskConfig.taskId.equals(loadLocalTask.sid)) {
            loadLocalTask = new LocalRedTask();
            loadLocalTask.id = redTaskConfig.taskNum;
            loadLocalTask.sid = redTaskConfig.taskId;
            loadLocalTask.status = redTaskConfig.taskStatus;
            // The target is the current gate count plus the answers still needed. Example: count
            // 40, answerTarget 20 and answerNum 5 give 55, which getWithdrawTarget returns while
            // the task is in progress.
            loadLocalTask.taskTarget = getDtSuccessCount() + (redTaskConfig.answerTarget - redTaskConfig.answerNum);
            loadLocalTask.taskCount = redTaskConfig.answerTarget;
            loadLocalTask.amount = redTaskConfig.amount;
            loadLocalTask.expiredTime = redTaskConfig.etime;
        } else {
            loadLocalTask.sid = redTaskConfig.taskId;
            loadLocalTask.status = redTaskConfig.taskStatus;
            loadLocalTask.taskTarget = getDtSuccessCount() + (redTaskConfig.answerTarget - redTaskConfig.answerNum);
            loadLocalTask.taskCount = redTaskConfig.answerTarget;
            loadLocalTask.amount = redTaskConfig.amount;
            loadLocalTask.expiredTime = redTaskConfig.etime;
        }
        saveLocalRedTask(loadLocalTask);
    }

    /**
     * Path of the remote config request this manager loads.
     */
    @Override
    public String getRequestPath() {
        return "base/tv/config/v4";
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

}
