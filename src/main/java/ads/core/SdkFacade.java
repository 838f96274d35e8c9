/*
 * The entry point the host app calls. init stores the application context and two identifiers and
 * builds ModuleRegistry, and the lifecycle hooks forward to AdVideoHelper and GameTimer. init must
 * run first, because appContext is used by LocalStorage and by AdShowHelper toasts. Each hook
 * catches exceptions and logs them under its own event name, while the getters and event
 * pass-throughs near the end let exceptions reach the caller.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;

import app.crypto.EventLogger;
import app.redpacket.AccountManager;
import app.redpacket.GameTimer;
import app.util.ConfigPrefs;

import com.alibaba.fastjson.JSONObject;
import com.belnetia.android.sdk.manager.AdVideoHelper;
import com.belnetia.android.sdk.utils.UnityNative;

public class SdkFacade {

    /**
     * Both are empty until init sets them, and getActiveId returns one of the two.
     */
    private static String mainActivityName = "";
    private static String sdkKey = "";

    public static Context appContext;
    public static final String PLATFORM_TYPE = "2";

    /**
     * 启动服务自检
     */
    public static void startServiceCheck() {
        try {
            // Builds the registry if it does not exist yet, then starts the one-time background
            // load.
            ModuleRegistry.getInstance().startServiceCheck();
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_checkService", e);
        }
    }

    /**
     * 活动标识
     */
    public static String getActiveId() {
        // When tracking is ready this returns the main activity class name, and otherwise it
        // returns the SDK key.
        return RewardFacade.isTrackingReady() ? mainActivityName : sdkKey;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static void init(Context context, String mainActivityName, String sdkKey) {
        try {
            // Keeps the application context, so an Activity passed in is not retained.
            appContext = context.getApplicationContext();
            SdkFacade.mainActivityName = mainActivityName;
            SdkFacade.sdkKey = sdkKey;
            // Building the registry here registers the modules. Their data is fetched later by
            // startServiceCheck.
            ModuleRegistry.getInstance();
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_init", e);
        }
    }

    public static void onActivityCreate(Activity activity) {
        try {
            // Only the activity whose class name exactly matches the configured one starts the ad
            // flow, and a local blacklist flag also skips it.
            if (!activity.getClass().getName().equals(mainActivityName)) return;
            if (ConfigPrefs.getLocalIsBlackList()) return;
            AdVideoHelper.getInstance().onGameStart(activity);
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_onActivityCreate", e);
        }
    }

    public static void onGamePause() {
        try {
            ModuleRegistry.getModule(GameTimer.class).pause();
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_onGamePause", e);
        }
    }

    public static void onGameResume() {
        try {
            ModuleRegistry.getModule(GameTimer.class).resume();
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_onGameResume", e);
        }
    }

    public static void onSplashReady(Activity activity) {
        try {
            AdVideoHelper.getInstance().onSplashReady(activity);
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_onSplashReady", e);
        }
    }


    public static void syncUserAccount(String account) {
        try {
            // Passes the account string to AccountManager. When that module is not registered, the
            // resulting exception is logged.
            ModuleRegistry.getModule(AccountManager.class).onSyncResult(account);
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_XSBusi_syncUserAccount", e);
        }
    }

    public static long getServerTime() {
        return ModuleRegistry.getModule(GameTimer.class).currentServerTime();
    }

    public static String getPhoneId() {
        return UnityNative.getPhoneID();
    }

    public static void onEvent(String event) {
        UnityNative.OnEvent(event);
    }

    /**
     * Returns a JSON object with wx_uname and wx_uavatar, or null if building it throws.
     */
    public static String getWxUserInfo() {
        try {
            JSONObject wxObj = new JSONObject();
            wxObj.put("wx_uname", UnityNative.getUserWxName());
            wxObj.put("wx_uavatar", UnityNative.getUserWxAvatar());
            return wxObj.toJSONString();
        }
        catch (Exception ignored) {
        }
        return null;
    }

    public static void onEventWithValue(String eventName, String szValueJsonStr) {
        UnityNative.OnEventString(eventName, szValueJsonStr);
    }
}
