// Stand-in for the TrackingIO attribution SDK (Reyun Tracking, renamed): keeps its device id in its own prefs and logs the events it is given.
package lib.track.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TrackingAgent {
    private static final String TAG = "TrackingAgent";
    private static String deviceId = "";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        SharedPreferences sp = context.getSharedPreferences("tracking_agent", Context.MODE_PRIVATE);
        deviceId = sp.getString("device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).apply();
        }
        Log.i(TAG, "init " + appKey + " channel " + channelId);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Only logged here; the TrackingIO SDK sends events, orders, payments and user ids to its
     * servers for attribution.
     */
    public static void setEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public static void setOrder(String orderId, String currencyType, int amount) {
        Log.i(TAG, "order " + orderId + " " + amount + currencyType);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, int amount) {
        Log.i(TAG, "payment " + transactionId + " " + paymentType + " " + amount + currencyType);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }
}
