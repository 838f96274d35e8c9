/*
 * Handles the callbacks of the 1004 red-packet video that claimRewardVideo starts. When the video
 * starts, it sends the claim request, and ChaiCallback stores the answer in result. When the
 * reward is earned, onRewarded turns that answer into a 1004 config for the listener, or into an
 * error. Failed and blocked videos report an error. Each of these three outcomes clears the
 * manager's claiming flag. If onRewarded runs before the answer has arrived, result is still null
 * and is treated as a network failure with code "-2".
 */
package app.redpacket;

import android.text.TextUtils;

import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.RedPacketConfigResult;
import com.belnetia.android.xsbusi.module.RedPacketGetBean;
import com.belnetia.android.xsbusi.module.RedPacketGetResult;
import com.belnetia.android.xsbusi.module.RedPacketRewardConfig;

import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import app.crypto.AmountConverter;
import app.core.util.callback.RedPacketConfigListener;

import java.util.HashMap;
import java.util.Map;

public class RewardListener implements AdShowHelper.AdRewardListener {
    private RedPacketGetResult result;
    public final RedPacketManager2 manager;
    public final int redpackIndex;
    public final RedPacketConfigListener listener;

    public RewardListener(RedPacketManager2 manager, int redpackIndex, RedPacketConfigListener listener) {
        this.manager = manager;
        this.redpackIndex = redpackIndex;
        this.listener = listener;
    }

    public static RedPacketGetResult setResult(RewardListener rewardListener, RedPacketGetResult result) {
        rewardListener.result = result;
        return result;
    }

    public static RedPacketGetResult getResult(RewardListener rewardListener) {
        return rewardListener.result;
    }

    @Override
    public void onRewarded() {
        RedPacketManager2.setClaiming(manager,false);
        if (result == null) {
            result = new RedPacketGetResult();
            result.code = "-2";
            result.msg = "领取红包失败，请检查您的网络链接";
        }
        // A non-"0" code, from the server, ChaiCallback or the null case above, reaches the
        // listener with its message and no config.
        if (!"0".equals(result.code)) {
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, result.msg, redpackIndex, null));
        } else if (result.data == null || TextUtils.isEmpty(result.data.amount) || TextUtils.isEmpty(result.data.balance)) {
            UnityNative.OnEvent("REDPACKET_SERVER_ERROR_1004");
            listener.onRedPacketConfig(new RedPacketConfigResult(-1, "领取红包失败，请检查您的网络链接", redpackIndex, null));
        } else {
            AccountManager accountManager = ModuleRegistry.getModule(AccountManager.class);
            RedPacketGetBean getBean = result.data;
            // The amount is credited here. The stored config lets claimReward report it as already
            // claimed, without a second server call.
            accountManager.onAmountSet(1004, getBean.amount, getBean.balance);
            RedPacketRewardConfig config = new RedPacketRewardConfig();
            float fAmount = AmountConverter.parseAmount(result.data.amount);
            config.source = 1004;
            config.value = fAmount;
            config.type = 2;
            config.huanChongStatus = result.data.huanChongStatus;
            RedPacketManager2.getRewardConfigs(manager).put(config.configId, config);
            listener.onRedPacketConfig(new RedPacketConfigResult(0, "", redpackIndex, config));
        }
    }

    @Override
    public void onFailed() {
        RedPacketManager2.setClaiming(manager,false);
        listener.onRedPacketConfig(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", redpackIndex, null));
    }

    @Override
    public void onBlocked() {
        RedPacketManager2.setClaiming(manager,false);
        listener.onRedPacketConfig(new RedPacketConfigResult(-1, "", redpackIndex, null));
    }

    @Override
    public void onStarted() {
        // The request goes out at video start, so the server answer can arrive while the video
        // plays, and it always reports rewardType 1.
        Map hashMap = new HashMap();
        hashMap.put("redpackIndex", redpackIndex);
        hashMap.put("rewardType", 1);
        manager.request("dfdr/redpack/chai/reward", hashMap, new ChaiCallback(this));
    }
}
