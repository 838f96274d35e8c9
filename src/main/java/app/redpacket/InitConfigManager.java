/*
 * Serves the startup config from check/conf. Each getter falls back to a fixed default while no
 * data is held: mostly false or 0, but true for banner, bidding and float, 1 for market city, and
 * 15 and 40 for the two full-screen intervals. requestInitConfig hands the config to one listener,
 * either at once when a fetch has already succeeded or when fetch ends. The listener gets the data
 * from notifyWaiters, or null from onFailed. Because loading starts true, the first request goes
 * to the server even when a cached copy exists. Some flags combine server values with the channel,
 * the app version code or the AB mode.
 */
package app.redpacket;

import android.text.TextUtils;

import com.belnetia.android.sdk.utils.ChannelTools;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.utils.UtilsHelper;
import com.belnetia.android.xsbusi.module.InitConfig;

import ads.core.ModuleRegistry;
import ads.core.SdkFacade;
import app.core.util.callback.InitConfigListener;

public class InitConfigManager extends RemoteConfig<InitConfig> {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;

    // 加载中标识
    private boolean loading = true;

    // 回调监听器
    private InitConfigListener listener;

    @Override
    public String getRequestPath() {
        return ApiPaths.PATH_CHECK_CONF;
    }

    public String getInsertionConfig() {
        return (this.data == null || data.insertionConfig == null) ? ApiPaths.EMPTY : this.data.insertionConfig;
    }

    public int getInterInterval() {
        return this.data == null ? 0 : this.data.interInterval;
    }

    public int getLogonLimit() {
        return this.data == null ? 0 : this.data.logonLimit;
    }

    public int getMarketCity() {
        return this.data == null ? 1 : this.data.marketcity;
    }

    public boolean isOptimizeLuckyDraw() {
        return this.data == null ? false : this.data.optimizeLuckyDraw;
    }

    public boolean isOptimizePop() {
        return this.data == null ? false : this.data.optimizePop;
    }

    public int getAdInterval() {
        return this.data == null ? 0 : this.data.adInterval;
    }

    public int getRewardTip() {
        return this.data == null ? 0 : this.data.rewardTip;
    }

    public int getWithdrawMode() {
        return this.data == null ? 0 : this.data.withdrawMode;
    }

    public boolean isDTInterval() {
        return this.data == null ? false : this.data.dTInterval;
    }

    public boolean isAnonymous() {
        return this.data == null ? false : this.data.anonn;
    }

    public boolean isAnswerInsertion() {
        return this.data == null ? false : this.data.isAnswerInsertion;
    }

    public boolean isBannerOpen() {
        return this.data == null ? true : this.data.bannerOpen;
    }

    public boolean isBiddingOpen() {
        return this.data == null ? true : this.data.biddingOpen;
    }

    public boolean isBuffer() {
        return this.data == null ? false : this.data.isBuffer;
    }

    // 渠道与版本号命中 busic 配置时返回 false
    public boolean isBusicAllowed() {
        // The setting is a comma-separated list of channel-versionCode pairs. Example:
        // "MKT-120,ABC-7" blocks any channel containing "MKT" at version code 120. Items without
        // exactly one hyphen are skipped, and a thrown exception falls through to true.
        if (this.data != null
                && !TextUtils.isEmpty(this.data.busic)) {
            try {
                String[] array = this.data.busic.split(",");
                for (String item : array) {
                    String[] dat = item.split("-");
                    if (dat != null && dat.length == 2) {
                        if (ChannelTools.getChannel().contains(dat[0])
                                && String.valueOf(UtilsHelper.getVersionCode(SdkFacade.appContext)).equals(dat[1])) {
                            return false;
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
        return true;
    }

    public boolean isDayOnly() {
        return this.data == null ? false : this.data.dayOnly;
    }

    public boolean isDrawInsertion() {
        return this.data == null ? false : this.data.isDrawInsertion;
    }

    public boolean isFloatOpen() {
        return this.data == null ? true : this.data.floatOpen;
    }

    public boolean isGdtPop() {
        return this.data == null ? false : this.data.GDTPOP;
    }

    public boolean isInsertion() {
        return this.data == null ? false : this.data.isInsertion;
    }

    public boolean isQtsOpen() {
        return this.data == null ? false : this.data.qtsOpen;
    }

    public boolean isRtclPop() {
        // 如果不开实验则为 false
        return this.data != null ? ((isRtOpen()) ? this.data.RTCLPop : false) : false;
    }

    public boolean isRtdtPop() {
        // 如果不开实验则为 false
        return this.data != null ? ((isRtOpen()) ? this.data.RTDTPop : false) : false;
    }

    public boolean isRtldPop() {
        // 如果不开实验则为 false
        return this.data != null ? ((isRtOpen()) ? this.data.RTLDPop : false) : false;
    }

    public boolean isRtOpen() {
        if (this.data == null) {
            return false;
        }
        if (this.data.RTOpen) {
            // 开关开启
            return UnityNative.getABMode() == 2;
        }
        return false;
    }

    public boolean isMarketAllowed() { // 市场限制
        // Only channels whose name contains "MARKET" go through the busic check. Every other
        // channel passes.
        if (ChannelTools.getChannel().contains("MARKET")) {
            return isBusicAllowed();
        }
        return true;
    }

    public boolean isTabInsertion() {
        return this.data == null ? false : this.data.isTabInsertion;
    }

    public boolean isTaskInsertion() {
        return this.data == null ? false : this.data.isTaskInsertion;
    }

    public boolean isWithdrawalPrice() {
        return this.data == null ? false : this.data.isWithdrawalPrice;
    }

    public boolean isChannelAllowed() {
        // Uses contains on the whole channles string, so with "a1,b2" the channel "b2" passes, as
        // does any channel that is a substring of that string.
        return this.data != null
                && !TextUtils.isEmpty(this.data.channles)
                && isBusicAllowed()
                && this.data.channles.contains(ChannelTools.getChannel());
    }

    @Override
    public boolean needsLoad() {
        return this.loading;
    }

    @Override
    public void onFailed() {
        super.onFailed();
        if (listener != null) {
            // 失败回调
            listener.onInitConfigResult(null);
            listener = null;
        }
    }

    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        loading = false;
        if (listener != null) {
            // 成功回调
            listener.onInitConfigResult(this.data);
            listener = null;
        }
    }

    // 初始化配置
    public void requestInitConfig(InitConfigListener listener) {
        // Answers synchronously once a fetch has succeeded, and the listener is not stored.
        if (!loading) {
            listener.onInitConfigResult(this.data);
        } else {
            // A second call while a fetch is pending replaces the earlier listener, which then
            // hears nothing.
            this.listener = listener;
            fetch();
        }
    }

    public boolean isAvgCpm() {
        return this.data == null ? false : this.data.avgCpm;
    }

    public int getDeepArpuHour() {
        return this.data == null || this.data.deepARPUHour == 0 ? 24 : this.data.deepARPUHour;
    }

    public int getDeepCpmHour() {
        return this.data == null || this.data.deepCPMHour == 0 ? 1 : this.data.deepCPMHour;
    }

    public int getDeepHours() {
        // Example: mode "2" uses the CPM hours, 1 if unset, and mode "3" uses the ARPU hours, 24
        // if unset. Other modes use deepHours, 24 if unset. A server value of 0 counts as unset.
        String deepMode = ModuleRegistry.getModule(DeepConfigManager.class).getDeepMode();
        if (deepMode.equals(DeepConfigManager.MODE_CPM)) {
            return getDeepCpmHour();
        } else if (deepMode.equals(DeepConfigManager.MODE_ARPU)) {
            return getDeepArpuHour();
        }
        // 关卡模式、关闭模式走默认
        return this.data == null || this.data.deepHours == 0 ? 24 : this.data.deepHours;
    }

    // 是否需要脱敏描述
    public boolean isDesensitization() {
        return this.data == null ? false : this.data.desensitization;
    }

    // 伪全屏间隔
    public int getFakeFullInterval() {
        return this.data == null ? 15 : this.data.fakeFullInterval;
    }

    // 全屏间隔
    public int getFullInterval() {
        return this.data == null ? 40 : this.data.fullInterval;
    }

    public int getInsertionCode() {
        return this.data == null ? 0 : this.data.insertionCode;
    }
}
