/*
 * Runs the same draw flow as LuckDrawConfigRepo on the same config path and preference keys, so
 * both classes share one draw count and one stored reward list. drawWithRedTask first asks
 * RedPacketManager2 for a local task in withdraw mode. If a task exists, it comes back in a code 0
 * record and no draw happens; otherwise requestDraw calls the server with only the next draw
 * number. A cash reward sets the account from the server's value and balance. getNextTarget falls
 * back to 5 without config and is capped by the withdraw target.
 */
package app.redpacket;

import ads.core.ModuleRegistry;
import app.core.util.callback.LocalRedTaskListener;
import app.core.util.callback.RedTaskDataListener;
import app.event.RxBus;
import app.event.UserAmountEvent;
import app.sdk.model.RedTaskRecord;
import app.sdk.prefs.SharedPrefs;

import com.alibaba.fastjson.JSON;
import com.belnetia.android.xsbusi.module.LocalRedTask;
import com.belnetia.android.xsbusi.module.LuckDraw;
import com.belnetia.android.xsbusi.module.LuckDrawConfig;
import com.belnetia.android.xsbusi.module.LuckDrawReward;
import com.belnetia.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawRedTaskRepo extends RemoteConfig<LuckDrawConfig> {

    private static final String drawCountKey = "luck_draw_count";
    private static final String rewardsKey = "lucky_draw_rewards";

    @Override
    public String getRequestPath() {
        return "dtbsf/configs/v2";
    }

    private boolean loading = true;//是否需要等待加载

    /**
     * Same guard as in LuckDrawConfigRepo: a repeated level returns silently, and level 0 always
     * returns since 0 means idle.
     */
    public void drawWithRedTask(int level, final RedTaskDataListener listener) {
        if (currentLevel != level) {
            currentLevel = level;
        } else {
            return;
        }

        RedPacketManager2 rm = ModuleRegistry.getModule(RedPacketManager2.class);
        rm.queryLocalTask(new LocalRedTaskListener() {
            @Override
            public void onLocalRedTask(LocalRedTask task) {
                // This path skips requestDraw, so it clears the guard itself. The record has an
                // empty message and reward id 0, with the task attached.
                if (task != null) {
                    currentLevel = 0;
                    RedTaskRecord record = new RedTaskRecord(0, "", 0);
                    record.task = task;
                    listener.onRedTaskData(record);
                } else {
                    requestDraw(listener);
                }
            }
        }, RedPacketManager2.MODE_WITHDRAW);
    }

    /**
     * Public and unguarded: a direct call sends a request without setting currentLevel, yet every
     * callback still resets it to 0.
     */
    public void requestDraw(final RedTaskDataListener listener) {
        Map<String, Object> params = new HashMap<>();
        int rewardCount = getDrawCount() + 1;
        params.put("rewardCount", rewardCount);
        request("dfdr/receive/v3", params, new ConfigCallback<LuckDraw>() {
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
                    // There is no "0.01" replacement here. rewardValue reaches the account and the
                    // listener exactly as the server sent it.
                    incrementDrawCount();
                    int rewardId = luckDraw.data.rewardId;
                    applyReward(luckDraw);

                    RedTaskRecord record = new RedTaskRecord(0, "恭喜中奖", rewardId);
                    record.count = luckDraw.data.rewardType;
                    record.description = luckDraw.data.rewardValue;
                    listener.onRedTaskData(record);
                }
            }
        });
    }

    private void applyReward(LuckDraw luckDraw) {
        int type = luckDraw.data.rewardType;
        // Unlike LuckDrawConfigRepo, the raw value string and the server's balance are passed to
        // onAmountSet under event code 1003, not added as a parsed amount.
        if (type == 1) {
            AccountManager accountManager = ModuleRegistry.getModule(AccountManager.class);
            accountManager.onAmountSet(1003,
                    luckDraw.data.rewardValue, luckDraw.data.balance);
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
     * Clears loading only after waiters are notified, then posts a type 7 UserAmountEvent. Nothing
     * in this class sets loading back to true.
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
     * Pruning through refreshRewards comes first, so the cache is non-null and current when the
     * new reward is placed at the head and the list is saved.
     */
    public void addReward(LuckDrawReward reward) {
        refreshRewards();
        rewardCache.addFirst(reward);
        SharedPrefs.putString(rewardsKey, JSON.toJSONString(rewardCache));
    }

    /**
     * Returns null and starts a fetch while the config is loading. Afterwards it fills a
     * rewardExpire of 0 with 600 directly on the config's list.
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
     * Entries stay while server time is before expireTimeStamp, and storage is rewritten only when
     * something expired. A parse exception on first load leaves an empty cache.
     */
    public List<LuckDrawReward> refreshRewards() {
        if (rewardCache == null) {
            rewardCache = new LinkedList<>();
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
     * With first 100 and rate 50, gold 120 gives 150, and a withdraw target of 130 then returns
     * 130. Without config, MAX_VALUE becomes 5 before the same cap applies.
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
        int defValue = 5;
        if (nextTarget == Integer.MAX_VALUE) {
            nextTarget = defValue;
        }
        nextTarget = Math.min(nextTarget, ModuleRegistry.getModule(RedPacketManager2.class).getWithdrawTarget());
        return nextTarget;
    }

    private int currentLevel = 0;
}
