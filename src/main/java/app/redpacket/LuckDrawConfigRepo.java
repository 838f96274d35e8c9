/*
 * Runs lucky draws against the server and keeps the luck-draw config, a persisted draw count and a
 * persisted list of timed rewards. drawReward sends the amount, the next draw number and the
 * level's undulate value. On success it bumps the count, applies the reward as an account credit
 * or a cached timed reward, and reports a RedTaskRecord. Rewards live as JSON in SharedPrefs and
 * in rewardCache, which refreshRewards loads lazily and prunes by server time before each use.
 */
package app.redpacket;

import android.text.TextUtils;

import ads.core.ModuleRegistry;
import app.core.util.callback.RedTaskDataListener;
import app.crypto.AmountConverter;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.sdk.model.RedTaskRecord;
import app.sdk.prefs.SharedPrefs;

import com.alibaba.fastjson.JSON;
import com.belnetia.android.xsbusi.module.LuckDraw;
import com.belnetia.android.xsbusi.module.LuckDrawConfig;
import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawConfigRepo extends RemoteConfig<LuckDrawConfig> {

    private static final String drawCountKey = "luck_draw_count";
    private static final String rewardsKey = "lucky_draw_rewards";

    @Override
    public String getRequestPath() {
        return "dtbsf/configs/v2";
    }

    private boolean loading = true;//是否需要等待加载

    /**
     * A call with the same level as the draw in flight returns with no callback. Every outcome
     * resets currentLevel to 0 so the next call proceeds. Because 0 is the idle value, a call with
     * level 0 always returns at once.
     */
    public void drawReward(int level, final RedTaskDataListener listener) {
        if (currentLevel != level) {
            currentLevel = level;
        } else {
            return;
        }
        String undulateValue = ModuleRegistry.getModule(RedPacketManager.class).getReward1Value(
                level);
        // An empty value for this level ends with a code -1 record and clears the guard before any
        // request is sent.
        if (TextUtils.isEmpty(undulateValue)) {
            currentLevel = 0;
            listener.onRedTaskData(
                    new RedTaskRecord(-1, "读取抽奖配置失败，请稍后重试。", -1));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        AccountManager accountManager = ModuleRegistry.getModule(AccountManager.class);
        params.put("amount", accountManager.getAmountText());
        // The number this draw will have: with 4 draws stored it sends 5. The stored count only
        // moves on a successful draw.
        params.put("rewardCount", getDrawCount() + 1);
        RedPacketManager rm = ModuleRegistry.getModule(RedPacketManager.class);
        params.put("rewardTitleCount", rm.getDtSucCount());
        params.put("undulateValue", undulateValue);
        request("dfdr/receive/v1", params, new ConfigCallback<LuckDraw>() {
            @Override
            public void onCancel(String path, String code, String msg) {
                currentLevel = 0;
                listener.onRedTaskData(new RedTaskRecord(-1, msg, -1));
            }

            @Override
            public void onFailure(String path, int errorNum, String msg) {
                currentLevel = 0;
                listener.onRedTaskData(new RedTaskRecord(-1, msg, -1));
            }

            @Override
            public void onSuccess(String path, LuckDraw luckDraw, String response) {
                currentLevel = 0;
                if (luckDraw.data == null) {
                    listener.onRedTaskData(new RedTaskRecord(-1, "抽奖失败，请重试", -1));
                } else {
                    incrementDrawCount();
                    int rewardId = luckDraw.data.rewardId;
                    // For a cash reward, if any cached timed reward is within 25 of the balance,
                    // the value becomes "0.01" before it is credited and reported. The listener
                    // then sees the replaced amount.
                    if (luckDraw.data.rewardType == 1 && hasAffordableReward()) {
                        luckDraw.data.rewardValue = "0.01";
                    }
                    // Runs after incrementDrawCount, so a type other than 1 or 2 still counts as a
                    // draw while applying nothing.
                    applyReward(luckDraw);

                    RedTaskRecord record = new RedTaskRecord(0, "恭喜中奖", rewardId);
                    record.count = luckDraw.data.rewardType;
                    record.description = luckDraw.data.rewardValue;
                    listener.onRedTaskData(record);
                }
            }
        });
    }

    /**
     * Type 1 credits the parsed value under event code 1003. Type 2 gets an expiry 600000 ms past
     * current server time and goes to the head of the cached list.
     */
    private void applyReward(LuckDraw luckDraw) {
        int type = luckDraw.data.rewardType;
        if (type == 1) {
            AccountManager accountManager = ModuleRegistry.getModule(AccountManager.class);
            accountManager.onAmountEvent(1003,
                    AmountConverter.parseAmount(luckDraw.data.rewardValue));
        } else if (type == 2) {
            long currentServerTime = (ModuleRegistry.getModule(GameTimer.class)).currentServerTime();
            luckDraw.data.expireTimeStamp = currentServerTime + 10 * 60 * 1000L;// 转为毫秒
            addReward(luckDraw.data);
        }
    }

    @Override
    public boolean needsLoad() {
        return loading;
    }

    /**
     * loading starts true and is cleared only after the waiters have been notified; the main
     * screen is then told (event type 7). Nothing in this class sets it back to true.
     */
    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        loading = false;
        RxBus.getDefault().post(new UserAmountEvent().setType(7));
    }

    private void incrementDrawCount() {
        int count = getDrawCount();
        SharedPrefs.putInt(drawCountKey, count + 1);
    }

    private int getDrawCount() {
        return SharedPrefs.getInt(drawCountKey, 0);
    }

    private LinkedList<LuckDrawReward> rewardCache;

    /**
     * refreshRewards runs first so the cache exists and is pruned before the newest reward is put
     * first and the whole list is rewritten.
     */
    public void addReward(LuckDrawReward reward) {
        refreshRewards();
        rewardCache.addFirst(reward);
        SharedPrefs.putString(rewardsKey, JSON.toJSONString(rewardCache));
    }

    /**
     * True when any unexpired cached reward's value minus the balance is under 25. A reward of 30
     * against a balance of 10 gives 20, a match; a reward of 40 gives 30, no match. An empty cache
     * gives false.
     */
    public boolean hasAffordableReward() {
        refreshRewards();
        AccountManager accountManager = ModuleRegistry.getModule(AccountManager.class);
        float curBalance = accountManager.getAmount();
        for (LuckDrawReward reward : rewardCache) {
            float rewardVal = AmountConverter.parseAmount(reward.rewardValue);
            if (rewardVal - curBalance < 25f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Before the config loads this starts a fetch, reports a config error and returns null. After
     * that it sets any rewardExpire of 0 to 600 in place on the config's own list and returns that
     * list.
     */
    public List<LuckDrawReward> getRewards() {
        if (needsLoad()) {
            fetch();
            reportConfigError();
            return null;
        }
        if (data.data.rewards != null && !data.data.rewards.isEmpty()) {
            for (LuckDrawReward r : data.data.rewards) {
                if (r.rewardExpire == 0) {
                    r.rewardExpire = 600;
                }
            }
        }
        return data.data.rewards;
    }

    /**
     * Returns the live cache, not a copy, so changes by callers reach what addReward persists.
     */
    public List<LuckDrawReward> refreshRewards() {
        if (rewardCache == null) {
            rewardCache = new LinkedList<>();
            // First use rebuilds the cache from stored JSON, keeping entries whose expireTimeStamp
            // is still ahead of server time, and rewrites storage if any were dropped. An
            // exception leaves the cache empty and storage untouched.
            try {
                String rewardsJson = SharedPrefs.getString(rewardsKey, "");
                List<LuckDrawReward> rewards = JSON.parseArray(rewardsJson, LuckDrawReward.class);
                if (rewards != null && !rewards.isEmpty()) {
                    boolean hasExpired = false;
                    for (LuckDrawReward reward : rewards) {
                        long curServerTime = (ModuleRegistry.getModule(GameTimer.class)).currentServerTime();
                        if (curServerTime < reward.expireTimeStamp) {
                            rewardCache.add(reward);
                        } else {
                            hasExpired = true;
                        }
                    }
                    if (hasExpired) {
                        SharedPrefs.putString(rewardsKey, JSON.toJSONString(rewardCache));
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            boolean hasExpired = false;
            Iterator<LuckDrawReward> iterator = rewardCache.iterator();
            while (iterator.hasNext()) {
                LuckDrawReward reward = iterator.next();
                long curServerTime = (ModuleRegistry.getModule(GameTimer.class)).currentServerTime();
                if (curServerTime >= reward.expireTimeStamp) {
                    iterator.remove();
                    hasExpired = true;
                }
            }
            if (hasExpired) {
                SharedPrefs.putString(rewardsKey, JSON.toJSONString(rewardCache));
            }
        }
        return rewardCache;
    }

    /**
     * Returns Integer.MAX_VALUE without config, and first while currentGold is at most first.
     * Otherwise it returns the next multiple of rate strictly above currentGold: with first 100
     * and rate 50, gold 120 gives (2 + 1) * 50 = 150, and gold 150 gives 200.
     */
    public int getNextTarget(int currentGold) {
        int nextTarget = Integer.MAX_VALUE;
        if (data != null && data.data != null && data.data.rewardLuckDrawCfg != null) {
            RewardLuckDrawCfg luckDrawCfg = data.data.rewardLuckDrawCfg;
            nextTarget = luckDrawCfg.first;
            if (currentGold > luckDrawCfg.first) {
                nextTarget = (currentGold / luckDrawCfg.rate + 1) * luckDrawCfg.rate;
            }
        }
        return nextTarget;
    }

    private int currentLevel = 0;
}
