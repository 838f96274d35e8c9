/*
 * Loads red-packet reward settings from base/tv/config/v4, fills in defaults when they arrive, and
 * turns them into reward offers for sources 1001, 1002, 1004 and 1006. Each request or build
 * method creates a RedPacketRewardConfig, stores it in rewardConfigs under its configId and hands
 * it to the caller. claimReward then finds it by that key, shows an ad if asked, applies a
 * multiplier and reports the amount to AccountManager. The daily success count and the last
 * extra-reward position are kept in SharedPrefs, with dates taken from GameTimer server time. The
 * anti-cheat checks replace amounts and multipliers.
 */
package app.redpacket;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.AntiConfig;
import com.belnetia.android.xsbusi.module.BaseRespBean;
import com.belnetia.android.xsbusi.module.ForceCfg;
import com.belnetia.android.xsbusi.module.RedPacketConfigResult;
import com.belnetia.android.xsbusi.module.RedPacketConfigV2;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;
import com.belnetia.android.xsbusi.module.Reward1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import app.crypto.AmountConverter;
import app.sdk.model.TaskDetail;
import app.sdk.prefs.SharedPrefs;
import app.core.util.callback.RedPacketConfigListener;
import app.core.util.callback.TaskInfoListener;

public class RedPacketManager extends RemoteConfig<RedPacketConfigV2> {

    private static final String SUC_COUNT_KEY = "DT_SUC_COUNT";
    private static final String DAILY_COUNT_KEY = "SUC_DAILY_COUNT";
    private static final String DAILY_DATE_KEY = "SUC_DAILY_DATE";
    private static final String FORCE_INFO_KEY = "LAST_FORCE_INFO"; // time_index_gateNumber
    /**
     * Day strings from this format are compared as plain text in refreshDailyCount, so two times
     * share a day only when their formatted strings are equal.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");

    /**
     * Stays true until the first notifyWaiters, so needsLoad asks for the config only once per
     * instance.
     */
    private boolean enabled = true;
    /**
     * Allows only one 1004 ad at a time; every requestChaiReward ad callback except onStarted
     * clears it.
     */
    private boolean claiming = false;
    private Map<String, RedPacketRewardConfig> rewardConfigs = new HashMap<>();
    /**
     * Holds keys with a claim under way; only blocked or failed ads remove them. After a payout
     * the key stays here, but its rewardConfigs entry is gone, so a later claim gets the not-found
     * reply first.
     */
    private Set<String> pendingIds = new HashSet<>();

    @Override
    public boolean needsLoad() {
        return enabled;
    }

    @Override
    public String getRequestPath() {
        return "base/tv/config/v4";
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        enabled = false;

        // The defaults below let later reads skip null checks. A zero fullvideo or playTime counts
        // as unset; the antiConfig default is an anti reward of 0.01, a daily limit of 150 and a
        // multiplier of 1.
        if (!hasValidConfig()) return;

        if (data.data.antiConfig == null) {
            data.data.antiConfig = new AntiConfig();
            data.data.antiConfig.antiReward = 0.01f;
            data.data.antiConfig.dailyCount = 150;
            data.data.antiConfig.doubleValue = 1;
        }

        if (data.data.fullvideo == 0) {
            data.data.fullvideo = 100;
        }

        if (data.data.playTime == 0) {
            data.data.playTime = 10;
        }

        if (data.data.doublevalue == null) {
            data.data.doublevalue = new int[]{3, 3};
        }
    }

    /**
     * The reporting and counting steps run before the config check, so they take effect even when
     * the reply is a failure. recordSuccess runs first, so the anti-cheat count below already
     * includes this success.
     */
    public void requestReward1(int gateNumber, int packetIndex, RedPacketConfigListener listener) {
        // 上报关卡数
        reportGateNumber(gateNumber);
        // 保存龙图成功次数
        saveDtSucCount(gateNumber);
        // 增加成功计数
        recordSuccess();
        // 开启提现奖励任务
        WithdrawRewardTask.enabled = true;

        if (!hasValidConfig()) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", packetIndex, null));
            return;
        }

        List<Reward1> cfgList = data.data.reward1Cfg;
        if (cfgList != null && !cfgList.isEmpty()) {

            for (Reward1 item : cfgList) {
                int[] times = item.times;
                if (times.length != 2) continue;
                // The range bounds are inclusive and -1 leaves a bound open. Example: times [5,-1]
                // matches gate 5 and every higher gate. Only the first matching item is used.
                if ((times[0] != -1 && gateNumber < times[0]) || (times[1] != -1 && gateNumber > times[1]))
                    continue;
                float[] rewards = item.reward;
                if (rewards.length != 2) continue;

                float reward = AmountConverter.randomBetween(rewards[0], rewards[1]);

                if (checkAntiCheat(1001)) {
                    reward = getAntiReward();
                }

                RedPacketRewardConfig config = new RedPacketRewardConfig();
                config.source = 1001;
                config.value = reward;
                config.type = 0;
                config.antiMode = isAntiMode();

                // checkForceReward saves its progress whenever it returns true, so each call can
                // move the extra-reward schedule forward.
                boolean hasExtra = checkForceReward(gateNumber);
                config.hasExtraReward = hasExtra;

                rewardConfigs.put(config.configId, config);

                listener.onRedPacketConfig(new RedPacketConfigResult(0, "", packetIndex, config));
                return;
            }
        }

        // Reached when the list is null or empty, or when no item has a matching range with
        // two-element arrays.
        listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", packetIndex, null));
    }

    /**
     * Uses the same first-match range rule as requestReward1 but returns the upper reward bound as
     * text, with no randomness or anti-cheat. It returns null when there is no config or no match.
     */
    public String getReward1Value(int gateNumber) {
        if (!hasValidConfig()) {
            return null;
        }
        List<Reward1> cfgList = data.data.reward1Cfg;
        if (cfgList == null || cfgList.isEmpty()) {
            return null;
        }

        for (Reward1 item : cfgList) {
            int[] times = item.times;
            if (times.length != 2) continue;
            if (times[0] != -1 && gateNumber < times[0]) {
                continue;
            }
            if ((times[1] != -1 && gateNumber > times[1])) {
                continue;
            }
            float[] rewards = item.reward;
            if (rewards.length != 2) {
                continue;
            }
            return String.valueOf(rewards[1]);
        }
        return null;
    }

    /**
     * No hasValidConfig check is made here, so data and reward5Cfg must already be loaded, with
     * two reward bounds. Type 1 makes claimReward use a multiplier of 1. isFullVideo is set when
     * the gate is at most fullvideo, which defaults to 100.
     */
    public RedPacketRewardConfig buildReward5Config(int gateNumber, int index) {
        float[] rewards = data.data.reward5Cfg.reward;
        float reward = AmountConverter.randomBetween(rewards[0], rewards[1]);

        if (checkAntiCheat(1002)) {
            reward = getAntiReward();
        }
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.source = 1002;
        config.value = reward;
        config.type = 1;
        config.index = index;
        config.times = gateNumber;
        config.isFullVideo = isFullVideoReward(1002, gateNumber);
        rewardConfigs.put(config.configId, config);

        return config;
    }

    /**
     * An index out of range, a missing list or a missing config gives 0.
     */
    public float getAchieveTaskReward(int index) {
        if (hasValidConfig() && data.data.achiveTaskReward != null) {
            if (index >= 0 && index < data.data.achiveTaskReward.length) {
                return data.data.achiveTaskReward[index];
            }
        }
        return 0.0f;
    }

    /**
     * Integer.MAX_VALUE stands in when chaiCfg is absent or its cd is not positive.
     */
    public int getChaiCooldown() {
        if (hasValidConfig() && data.data.chaiCfg != null) {
            if (data.data.chaiCfg.cd > 0) {
                return data.data.chaiCfg.cd;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The amount is the task reward at packetIndex, or 0.01 while the luck-draw check reports an
     * affordable reward. Because source 1006 is not in the anti-cheat list, only that check lowers
     * it.
     */
    public void requestFixedReward(int packetIndex, RedPacketConfigListener listener) {
        if (!hasValidConfig()) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", packetIndex, null));
            return;
        }

        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.source = 1006;
        config.value = getAchieveTaskReward(packetIndex);

        if (ModuleRegistry.getModule(LuckDrawConfigRepo.class).hasAffordableReward()) {
            config.value = 0.01f;
        }

        config.type = 0;
        config.index = packetIndex;
        rewardConfigs.put(config.configId, config);

        listener.onRedPacketConfig(new RedPacketConfigResult(0, "红包配置读取失败", packetIndex, config));
    }

    public void requestChaiReward(int packetIndex, RedPacketConfigListener listener) {
        if (!hasValidConfig()) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包配置读取失败", packetIndex, null));
            return;
        }

        if (data.data.chaiCfg == null) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", packetIndex, null));
            return;
        }

        if (claiming) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", packetIndex, null));
            return;
        }

        // Set before the ad is shown, so overlapping calls are refused until a callback clears it.
        claiming = true;

        AdData adData = new AdData();
        adData.setId("1004");
        adData.setSource("1004");
        adData.setType("reward_video");
        adData.setRedPacket(true);

        AdShowHelper.showAd(adData, new AdShowHelper.AdRewardListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onRewarded() {
                claiming = false;
                RedPacketRewardConfig config = new RedPacketRewardConfig();
                // The amount is drawn only after the ad rewards, from the chaiCfg.reward range.
                float reward = AmountConverter.randomBetween(data.data.chaiCfg.reward[0], data.data.chaiCfg.reward[1]);

                if (checkAntiCheat(1004)) {
                    reward = getAntiReward();
                }

                config.source = 1004;
                config.value = reward;
                config.type = 2;
                rewardConfigs.put(config.configId, config);

                listener.onRedPacketConfig(new RedPacketConfigResult(0, "", packetIndex, config));
            }

            @Override
            public void onBlocked() {
                claiming = false;
                listener.onRedPacketConfig(new RedPacketConfigResult(-1, "", packetIndex, null));
            }

            @Override
            public void onFailed() {
                claiming = false;
                listener.onRedPacketConfig(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", packetIndex, null));
            }

        });
    }

    /**
     * 领取红包奖励
     */
    public void claimReward(String redKey, boolean watchAd, TaskInfoListener listener) {

        // The key is the configId of an offer made earlier by this instance.
        RedPacketRewardConfig rewardConfig = rewardConfigs.get(redKey);
        if (rewardConfig == null) {
            listener.onTaskInfo(new TaskDetail(-1, "未找到红包配置", redKey, 1, 0));
            return;
        }

        // Stops two claims on the same key from running at once.
        if (pendingIds.contains(redKey)) {
            listener.onTaskInfo(new TaskDetail(-1, "红包正在领取中", redKey, 1, 0));
            return;
        }
        pendingIds.add(redKey);

        // Without an ad, the base value is paid at once with no multiplier. The key stays pending,
        // and the offer is removed.
        if (!watchAd) {
            rewardConfigs.remove(rewardConfig.configId);
            listener.onTaskInfo(new TaskDetail(0, "领取成功", redKey, 1, rewardConfig.value));
            ModuleRegistry.getModule(AccountManager.class).onAmountEvent(rewardConfig.source, rewardConfig.value);
            return;
        }

        AdData adData = new AdData();
        adData.setId("" + rewardConfig.source);
        adData.setSource("" + rewardConfig.source);
        if (rewardConfig.isFullVideo) {
            adData.setType("full_video");
            // Full-video ads bypass the cooldown; claimReward then checks the watch time itself.
            adData.setCdIgnor(true);
        } else {
            adData.setType("reward_video");
        }

        adData.setRedPacket(true);
        AdShowHelper.showAd(adData, new AdShowHelper.AdRewardListener() {

            private long startTime = 0;

            @Override
            public void onStarted() {
                startTime = SystemClock.elapsedRealtime();

                // Only source 1002 sends the start and end events, with the offer's index and its
                // stored gate number.
                if (rewardConfig.source == 1002) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("index", "" + rewardConfig.index);
                        jSONObject.put("succ", "" + rewardConfig.times);

                        UnityNative.OnEventString("ERewardStart", jSONObject.toJSONString());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onRewarded() {
                // The offer is removed before the watch-time check, so a full video skipped too
                // early still uses up the offer. Later claims on that key get not-found.
                rewardConfigs.remove(rewardConfig.configId);

                if (rewardConfig.source == 1002) {
                    try {
                        long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("index", "" + rewardConfig.index);
                        jSONObject.put("succ", "" + rewardConfig.times);
                        jSONObject.put("time", "" + duration);

                        UnityNative.OnEventString("ERewardEnd", jSONObject.toJSONString());
                    } catch (Exception e) {
                    }
                }

                if (rewardConfig.isFullVideo) {
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    // playTime is in seconds. Example: with the default of 10, a duration of 8,000
                    // ms is below 10,000, so the result is code -3 and nothing is paid.
                    if (duration < data.data.playTime * 1000) {
                        listener.onTaskInfo(new TaskDetail(-3, "跳过视频 ，获取奖励失败", redKey, 1, 0));
                        return;
                    }
                }
                // Later steps override earlier ones: a random rate, then 1 for type 1, then the
                // anti-cheat multiplier, then 1 for source 1006 while a luck-draw reward is
                // affordable. Example: value 0.3 with doublevalue [3,3] pays 0.9.
                int multiplier = pickDoubleRate();

                if (rewardConfig.type == 1) {
                    multiplier = 1;
                }

                if (checkAntiCheat(rewardConfig.source)) {
                    multiplier = getAntiDoubleValue();
                }

                if (rewardConfig.source == 1006) {
                    if (ModuleRegistry.getModule(LuckDrawConfigRepo.class).hasAffordableReward()) {
                        multiplier = 1;
                    }
                }
                float totalReward = rewardConfig.value * multiplier;
                ModuleRegistry.getModule(AccountManager.class).onAmountEvent(rewardConfig.source, totalReward);
                listener.onTaskInfo(new TaskDetail(0, "领取成功", redKey, multiplier, totalReward));
            }

            @Override
            public void onBlocked() {
                pendingIds.remove(redKey);
                listener.onTaskInfo(new TaskDetail(-3, "", redKey, 1, 0));
            }

            @Override
            public void onFailed() {
                pendingIds.remove(redKey);
                listener.onTaskInfo(new TaskDetail(-2, "视频播放失败，请重试领取", redKey, 1, 0));
            }
        });
    }

    /**
     * Clears a count left from an earlier day, adds one, and stamps today's date so the next
     * refresh keeps the count.
     */
    public void recordSuccess() {
        refreshDailyCount();
        int current = getDailySucCount();
        SharedPrefs.putInt(DAILY_COUNT_KEY, current + 1);
        SharedPrefs.putString(DAILY_DATE_KEY, DATE_FORMAT.format(new Date(ModuleRegistry.getModule(GameTimer.class).currentServerTime())));
    }

    private boolean isFullVideoReward(int source, int gateNumber) {
        if (!hasValidConfig()) return false;
        if (source == 1002 && gateNumber <= data.data.fullvideo) {
            return true;
        }
        return false;
    }

    /**
     * 上报关卡数
     */
    public void reportGateNumber(int gateNumber) {
        // Fire-and-forget: every callback is empty, so a failed report has no effect on the
        // caller.
        ModuleRegistry.getModule(DeepConfigManager.class).reportLevelEvent(gateNumber);

        Map<String, Object> map = new HashMap<>();
        map.put("gateNumber", gateNumber);

        request("dfdr/gate/num/v1", map, new RemoteConfig.ConfigCallback<BaseRespBean>() {
            @Override
            public void onSuccess(String path, BaseRespBean result, String response) {
            }

            @Override
            public void onFailure(String path, int errorCode, String message) {
            }

            @Override
            public void onCancel(String path, String code, String msg) {
            }
        });
    }

    /**
     * 保存龙图关卡数
     */
    public void saveDtSucCount(int count) {
        // Stores the latest gate number, replacing the previous one rather than adding to it.
        SharedPrefs.putInt(SUC_COUNT_KEY, count);
    }

    /**
     * 获取龙图关卡数
     */
    public int getDtSucCount() {
        return SharedPrefs.getInt(SUC_COUNT_KEY, 0);
    }

    /**
     * 刷新日期
     */
    private synchronized void refreshDailyCount() {
        // A missing stored date, as on first use, differs from today, so the count is cleared.
        String today = DATE_FORMAT.format(new Date(ModuleRegistry.getModule(GameTimer.class).currentServerTime()));
        String lastDate = SharedPrefs.getString(DAILY_DATE_KEY, null);
        if (!today.equals(lastDate)) {
            SharedPrefs.remove(DAILY_COUNT_KEY);
        }
    }

    /**
     * 获取上次领取信息
     */
    private String getLastForceInfo() {
        return SharedPrefs.getString(FORCE_INFO_KEY, null);
    }

    private void saveForceInfo(int time, int idx, int gateNumber) {
        SharedPrefs.putString(FORCE_INFO_KEY, time + "_" + idx + "_" + gateNumber);
    }

    // 按配置的关卡区间和间隔判断是否触发额外奖励
    private boolean checkForceReward(int gateNumber) {
        // Reads reward5Cfg without a config check. Configs whose inclusive range contains the gate
        // are tried in order, and the first one that fires wins.
        List<ForceCfg> cfgs = data.data.reward5Cfg.forceCfgs;
        if (cfgs == null || cfgs.isEmpty()) return false;

        for (ForceCfg cfg : cfgs) {
            if ((cfg.times[0] != -1 && gateNumber < cfg.times[0]) || (cfg.times[1] != -1 && gateNumber > cfg.times[1])) {
                continue;
            }
            String last = getLastForceInfo();

            int lastTimeCfgIndex = -1;
            int lastRateIndex = -1;
            int lastGateNumber = 0;

            if (!TextUtils.isEmpty(last)) {
                String[] arr = last.split("_");
                lastTimeCfgIndex = AmountConverter.parseInt(arr[0]);
                lastRateIndex = AmountConverter.parseInt(arr[1]);
                lastGateNumber = AmountConverter.parseInt(arr[2]);
            }

            int currentTimeCfgIndex = cfg.times[0];
            // A range is identified only by its lower bound, so configs with the same times[0]
            // share saved progress.
            if (lastTimeCfgIndex == currentTimeCfgIndex) {
                int nextRateIndex = lastRateIndex + 1;
                if (nextRateIndex > cfg.rate.length - 1) {
                    nextRateIndex = 0;
                }

                // Rate steps cycle through the rate array. Example: times [10,-1] and rate [3,5]
                // with no saved state fire first at gate 12 (10+3-1) and save 10_0_12. The next
                // firing needs gate 17 (12+5), then gate 20 (17+3).
                int needGateNumber = lastGateNumber + cfg.rate[nextRateIndex];
                if (gateNumber >= needGateNumber) {
                    saveForceInfo(currentTimeCfgIndex, nextRateIndex, gateNumber);
                    return true;
                }

            } else {
                // first
                if (gateNumber >= currentTimeCfgIndex + cfg.rate[0] - 1) {
                    saveForceInfo(currentTimeCfgIndex, 0, gateNumber);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Falls back to 0 with no config and to a multiplier of 1 below, so the anti-cheat paths still
     * give a number.
     */
    private float getAntiReward() {
        if (!hasValidConfig()) return 0;

        return data.data.antiConfig != null ? data.data.antiConfig.antiReward : 0;
    }

    private int getAntiDoubleValue() {
        if (!hasValidConfig()) return 1;

        return data.data.antiConfig != null ? data.data.antiConfig.doubleValue : 1;
    }

    public int getDailySucCount() {
        refreshDailyCount();
        return SharedPrefs.getInt(DAILY_COUNT_KEY, 0);
    }

    /**
     * The limit is exceeded strictly: with a dailyCount of 150, anti mode starts at the 151st
     * success of the day.
     */
    private boolean isAntiMode() {
        if (!hasValidConfig()) return false;

        return data.data.antiConfig != null
                && getDailySucCount() > data.data.antiConfig.dailyCount;
    }

    /**
     * Only sources 1001, 1002 and 1004 are checked, so 1006 never triggers it here. Either the
     * daily count going over the limit or an affordable luck-draw reward returns true, and each
     * sends its own event.
     */
    private boolean checkAntiCheat(int source) {
        if ((source != 1001) && (source != 1002) && (source != 1004)) {
            return false;
        }

        if (!hasValidConfig()) return false;

        if (data.data.antiConfig != null && getDailySucCount() > data.data.antiConfig.dailyCount) {
            UnityNative.OnEvent("ANTI_DT_" + getDailySucCount());
            return true;
        }

        if (ModuleRegistry.getModule(LuckDrawConfigRepo.class).hasAffordableReward()) {
            UnityNative.OnEvent("ANTI_WD");
            return true;
        }

        return false;
    }

    private int pickDoubleRate() {
        if (!hasValidConfig()) return 1;
        if (data.data.doublevalue == null || data.data.doublevalue.length != 2) return 1;

        int start = data.data.doublevalue[0];
        int end = data.data.doublevalue[1];
        // The bounds are inclusive. Example: [2,4] gives 2, 3 or 4, and when end is not above
        // start the result is start.
        int rate = start + (end - start > 0 ? new Random().nextInt((end - start) + 1) : 0);
        return rate;
    }

    public boolean hasValidConfig() {
        return data != null && data.data != null;
    }

    public String toJsonString() {
        return JSON.toJSONString(data);
    }
}
