/*
 * Decides when to send a key conversion event for the player's gate progress, using thresholds
 * that the server returns from gate/num/v4. The server's deepmode picks one of three checks: the
 * level check compares the gate, and the CPM and ARPU checks compare the gate and a value. In its
 * mode, each report method logs the value through UnityNative.OnEvent unless its threshold is
 * unset. When TrackingIOHelper.needReport allows, it may refresh the config and then compares.
 * Every refresh callback ends in the same check, so a failed refresh falls back to the data
 * already held, and a successful one replaces the data and saves it.
 */
package app.redpacket;

import android.text.TextUtils;

import com.belnetia.android.sdk.manager.TrackingIOHelper;
import com.belnetia.android.sdk.utils.ChannelTools;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.DeepConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ads.core.ModuleRegistry;
import app.crypto.AmountConverter;

public class DeepConfigManager extends RemoteConfig<DeepConfig> {

    /**
     * These are compared by equals with the server's deepmode string. getDeepMode yields MODE_OFF
     * when none is set, and any other string matches no mode, so nothing is reported.
     */
    public static final String MODE_OFF = "0";
    public static final String MODE_LEVEL = "1";
    public static final String MODE_CPM = "2";
    public static final String MODE_ARPU = "3";

    /**
     * Cleared by notifyWaiters after a successful fetch. Together with needsLoad, it stops the
     * inherited fetch from requesting again once one fetch has succeeded.
     */
    private boolean firstLoad = true;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    private void checkArpuAndReport(int gate, float arpu) {
        // A refresh may bring no data, or arpu_ltv 0 or an empty arpu, which turn the ARPU report off.
        if (data == null || data.data == null || data.data.arpu_ltv == 0 || TextUtils.isEmpty(data.data.arpu)) {
            return;
        }
        int arpuLtv = data.data.arpu_ltv;
        float minArpu = AmountConverter.parseAmount(data.data.arpu);
        // Example: with arpu_ltv 5 and arpu "0.8", gate 6 with arpu 1.0 is reported, but gate 4 or
        // an arpu of 0.5 is not. Both limits are inclusive.
        if (gate >= arpuLtv && arpu >= minArpu) {
            TrackingIOHelper.reportKeyEvent(gate);
        }
    }

    public void reportArpuEvent(int gate, float arpu) {
        // getDeepMode returns MODE_ARPU only when data and data.data were non-null at that call,
        // and the unguarded reads below rely on that.
        if (getDeepMode().equals(MODE_ARPU)) {
            // arpu深化
            if (this.data.data.arpu_ltv == 0
                    || TextUtils.isEmpty(this.data.data.arpu)) {
                return;
            }
            // 上报当前ARPU
            UnityNative.OnEvent("DEEP_ARPU" + ":" + gate + "_" + arpu);
            // 需要上报
            if (TrackingIOHelper.needReport()) {
                // Only even gates refresh the config before comparing. Gate 4 sends a request,
                // while gate 5 is compared against the thresholds already held.
                if (gate % 2 == 0) {
                    // 在最新的arpu数据上去比較
                    Map<String, Object> params1 = getExtraParams();
                    // Sends an empty gateNumber, unlike reportLevelEvent, which sends the gate
                    // itself.
                    params1.put("gateNumber", "");
                    this.request(this.getRequestPath(), params1, new ConfigCallback<DeepConfig>() {
                        @Override
                        public void onCancel(String requestPath, String code, String respMsg) {
                            // onCancel and onFailure keep the old data and compare against it.
                            reportArpuAfterLoad(DeepConfigManager.this, gate, arpu);
                        }

                        @Override
                        public void onFailure(String requestPath, int code, String respMsg) {
                            reportArpuAfterLoad(DeepConfigManager.this, gate, arpu);
                        }

                        @Override
                        public void onSuccess(String requestPath, DeepConfig respBean, String response) {
                            DeepConfigManager.this.data = respBean;
                            DeepConfigManager.this.save();
                            reportArpuAfterLoad(DeepConfigManager.this, gate, arpu);
                        }
                    });
                } else {
                    checkArpuAndReport(gate, arpu);
                }
            }
        }
    }

    public static void reportArpuAfterLoad(DeepConfigManager manager, int gate, float arpu) {
        manager.checkArpuAndReport(gate, arpu);
    }

    private void checkCpmAndReport(int gate, float cpm) {
        // As for ARPU: no data, ltv0 0 or an empty cpm turn the CPM report off.
        if (data == null || data.data == null || data.data.ltv0 == 0 || TextUtils.isEmpty(data.data.cpm)) {
            return;
        }
        int ltvCpm = data.data.ltv0;
        float minCpm = AmountConverter.parseAmount(data.data.cpm);
        // Example: with ltv0 3 and cpm "12", gate 3 with cpm 12 is reported, but gate 2 or cpm
        // 11.9 is not.
        if (gate >= ltvCpm && cpm >= minCpm) {
            TrackingIOHelper.reportKeyEvent(gate);
        }
    }

    public void reportCpmEvent(int gate, float cpm) {
        if (getDeepMode().equals(MODE_CPM)) {
            // cpm深化
            if (this.data.data.ltv0 == 0
                    || TextUtils.isEmpty(this.data.data.cpm)) {
                return;
            }
            // 上报当前CPM
            UnityNative.OnEvent("DEEP_CPM" + ":" + gate + "_" + cpm);
            // 需要上报
            if (TrackingIOHelper.needReport()) {
                // Same split as the ARPU flow: even gates refresh first, and odd gates use the CPM
                // thresholds already held.
                if (gate % 2 == 0) {
                    // 在最新的cpm数据上去比較
                    Map<String, Object> params1 = getExtraParams();
                    params1.put("gateNumber", "");
                    this.request(this.getRequestPath(), params1, new ConfigCallback<DeepConfig>() {
                        @Override
                        public void onCancel(String requestPath, String code, String respMsg) {
                            reportCpmAfterLoad(DeepConfigManager.this, gate, cpm);
                        }

                        @Override
                        public void onFailure(String requestPath, int code, String respMsg) {
                            reportCpmAfterLoad(DeepConfigManager.this, gate, cpm);
                        }

                        @Override
                        public void onSuccess(String requestPath, DeepConfig respBean, String response) {
                            DeepConfigManager.this.data = respBean;
                            DeepConfigManager.this.save();
                            reportCpmAfterLoad(DeepConfigManager.this, gate, cpm);
                        }
                    });
                } else {
                    checkCpmAndReport(gate, cpm);
                }
            }
        }
    }

    public static void reportCpmAfterLoad(DeepConfigManager manager, int gate, float cpm) {
        manager.checkCpmAndReport(gate, cpm);
    }

    /**
     * Null-safe, like the CPM and ARPU checks. A level of 0 turns the level report off.
     */
    private synchronized void checkLevelAndReport(int gate) {
        if (data != null && data.data != null) {
            if (data.data.level == 0) {
                // 无需上报
                return;
            }

            // 去比較是否要关卡上报
            if (gate >= data.data.level) {
                TrackingIOHelper.reportKeyEvent(gate);
            }
        }
    }

    public static void reportLevelAfterLoad(DeepConfigManager manager, int gate) {
        manager.checkLevelAndReport(gate);
    }

    public void reportLevelEvent(int gate) {
        if (getDeepMode().equals(MODE_LEVEL)) { // 关卡深化

            // 上报当前关卡ID
            UnityNative.OnEvent("DEEP_LEVEL" + ":" + gate);

            // 需要上报
            if (TrackingIOHelper.needReport()) {
                // 在最新的关卡数据上去比較
                Map<String, Object> params = getExtraParams();
                // Unlike the CPM and ARPU flows, this sends the current gate as an int and
                // refreshes on every call, odd or even.
                params.put("gateNumber", gate);
                this.request(this.getRequestPath(), params, new ConfigCallback<DeepConfig>() {
                    @Override
                    public void onCancel(String requestPath, String code, String respMsg) {
                        reportLevelAfterLoad(DeepConfigManager.this, gate);
                    }

                    @Override
                    public void onFailure(String requestPath, int code, String respMsg) {
                        reportLevelAfterLoad(DeepConfigManager.this, gate);
                    }

                    @Override
                    public void onSuccess(String requestPath, DeepConfig respBean, String response) {
                        DeepConfigManager.this.data = respBean;
                        DeepConfigManager.this.save();
                        reportLevelAfterLoad(DeepConfigManager.this, gate);
                    }
                });
            }
        }
    }

    @Override
    public String getRequestPath() {
        return ApiPaths.PATH_GATE_NUM;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        // A fresh map is built on each call, so callers can add or overwrite keys such as
        // gateNumber without affecting later requests.
        Map<String, Object> params = new HashMap<>();
        params.put("gateNumber", "");
        params.put("channel", ChannelTools.getChannel());
        params.put("version", 1);

        // ctime is the activation day from GameTimer.getActiveTime, parsed to an int.
        String formatStr = dateFormat.format(new Date(ModuleRegistry.getModule(GameTimer.class).getActiveTime()));
        // The eight yyyyMMdd digits are read as one int, so a later day always compares greater.
        int today = AmountConverter.parseInt(formatStr);
        params.put("ctime", today);
        return params;
    }

    @Override
    public boolean needsLoad() {
        // While needReport is false, fetch sends nothing. After one success, firstLoad stays false
        // and fetch is idle for the rest of this instance.
        return TrackingIOHelper.needReport() && firstLoad;
    }

    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        // Only success clears firstLoad. After the retries run out, a later fetch tries again.
        this.firstLoad = false;
    }

    public String getDeepMode() {
        if (data == null || data.data == null || TextUtils.isEmpty(data.data.deepmode)) {
            return MODE_OFF;
        }
        return data.data.deepmode;
    }
}
