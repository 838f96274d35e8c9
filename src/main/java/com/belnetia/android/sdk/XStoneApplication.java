/*
 * Entry point that starts the SDK stack. The static init stores the Application, initializes
 * SdkFacade and forwards each activity's create, resume and pause to it. It also starts the
 * services at once if the privacy terms were already accepted. Otherwise the splash page calls
 * mXsBusiApp.init() after consent. The instance init runs one time only. It picks a device id,
 * starts the GroMore ad SDK, statistics, tracking and WeChat, and requests the launch config that
 * sets the AB mode. The static init must run first, because the instance init reads mApplication.
 */
package com.belnetia.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import ads.core.ModuleRegistry;
import ads.core.SdkFacade;
import app.core.util.callback.InitConfigListener;
import app.redpacket.InitConfigManager;
import app.util.ConfigPrefs;

import com.belnetia.android.sdk.manager.TrackingIOHelper;
import com.belnetia.android.sdk.utils.IDT;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.utils.WxHandler;
import com.belnetia.android.xsbusi.module.InitConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.UUID;

public class XStoneApplication {
    /**
     * App id handed to GMMediationAdSdk.initialize.
     */
    private static final String GROMORE_APP_ID = "YOUR_GROMORE_APP_ID";

    /**
     * Set only by the static init. The instance init and the services it starts rely on it being
     * non-null.
     */
    public static Application mApplication;
    public static XStoneApplication mXsBusiApp = new XStoneApplication();

    private boolean started = false;

    /**
     * 应用启动时调用；已同意隐私协议时立即启动各服务，否则等待闪屏页同意后调用 mXsBusiApp.init()
     */
    public static void init(Application application, String mainActivityName, String sdkKey) {
        mApplication = application;
        SdkFacade.init(application, mainActivityName, sdkKey);
        // Registered for every activity in the app, including ones that open before consent.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SdkFacade.onActivityCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkFacade.onGameResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SdkFacade.onGamePause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Without prior consent, nothing past SdkFacade.init runs until the splash page calls the
        // instance init.
        if (SplashActivity.hasAgree()) {
            mXsBusiApp.init();
        }
    }

    /**
     * 同意隐私协议后启动的服务，只执行一次
     */
    public void init() {
        // Guards against a second run, since both the static init and the splash page may call
        // this.
        if (started) return;
        started = true;
        // 设备id：优先 OAID
        if (TextUtils.isEmpty(ConfigPrefs.getDeviceId())) {
            // Uses the OAID reported by IDT when there is one, or else a random UUID. The stored
            // id is then kept on later launches.
            String oaid = IDT.getDeviceID(mApplication);
            ConfigPrefs.setDeviceId(TextUtils.isEmpty(oaid) ? UUID.randomUUID().toString() : oaid);
        }
        GMMediationAdSdk.initialize(mApplication, GROMORE_APP_ID);
        StatisticsHelper.init(mApplication);
        TrackingIOHelper.init();
        WxHandler.getInstance().registerWx(mApplication);
        // 启动配置下发 ab 模式
        ModuleRegistry.getModule(InitConfigManager.class).requestInitConfig(new InitConfigListener() {
            @Override
            public void onInitConfigResult(InitConfig cfg) {
                // A null config leaves the AB mode as it was.
                if (cfg != null) {
                    UnityNative.setABMode(cfg.abMode);
                }
            }
        });
    }
}
