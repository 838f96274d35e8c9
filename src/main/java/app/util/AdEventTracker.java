/*
 * Reports ad lifecycle events and withdrawals as JSON strings through UnityNative.OnEventString.
 * Each report builds its own JSON object. Any exception from building or sending it is swallowed,
 * so a tracking call never breaks the ad or withdraw flow that makes it.
 */
package app.util;

import android.app.Activity;

import com.belnetia.android.sdk.utils.UnityNative;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import org.json.JSONObject;

/**
 * 广告与提现埋点
 */
public class AdEventTracker {

    /**
     * @param code 1 加载成功，2 加载失败，3 展示，4 点击，-1 展示失败
     */
    public static void trackAdEvent(Activity activity, int code, String adType, GMAdEcpmInfo ecpmInfo, AdError error) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("code", code);
            jo.put("ad_type", adType);
            // eCPM and source id are added only when info exists, for example on show. Error code
            // and message are added only on failures.
            if (ecpmInfo != null) {
                jo.put("ecpm", ecpmInfo.getPreEcpm());
                jo.put("sourceid", ecpmInfo.getAdNetworkRitId());
            }
            if (error != null) {
                jo.put("ec", error.code);
                jo.put("msg", error.message);
            }
            UnityNative.OnEventString("ad_track", jo.toString());
        } catch (Exception e) {
        }
    }

    public static void trackWithdraw(Activity activity, String balance) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("balance", balance);
            UnityNative.OnEventString("withdraw_success", jo.toString());
        } catch (Exception e) {
        }
    }
}
