/*
 * Keeps account, AB-mode and ad flags in SharedPrefs under fixed keys, with int 1 meaning set for
 * the boolean flags. It also forwards statistics events and swallows their errors. Switching the
 * AB mode registers that mode's modules through ModuleRegistry and, if the service check already
 * ran, restarts it.
 */
package com.belnetia.android.sdk.utils;

import android.text.TextUtils;

import ads.core.ModuleRegistry;
import app.sdk.prefs.SharedPrefs;
import app.util.ConfigPrefs;

import com.alibaba.fastjson.JSON;
import com.belnetia.android.sdk.StatisticsHelper;
import com.belnetia.android.xsbusi.module.InitConfig;

import java.util.UUID;

/**
 * 账号与事件桥接，状态存于 SharedPrefs
 */
public class UnityNative {
    private static final String KEY_AB_MODE = "AB_MODE";
    private static final String KEY_SYNC_ACCOUNT = "SYNC_USER_ACCOUNT";
    private static final String KEY_REGISTER = "WX_REGISTER";
    private static final String KEY_WX_NAME = "WX_USER_NAME";
    private static final String KEY_WX_AVATAR = "WX_USER_AVATAR";
    private static final String KEY_AD_MEET = "AD_MEET";
    private static final String KEY_RANDOM_ID = "RANDOM_ID";

    /**
     * 0 非ab，1 先红包，2 先登录；模块按启动时的模式注册
     */
    public static int getABMode() {
        return SharedPrefs.getInt(KEY_AB_MODE, 0);
    }

    /**
     * 配置下发的模式与当前不同时保存，并注册该模式的模块；须在主线程调用（模块构造时创建 Handler）
     */
    public static void setABMode(int abMode) {
        // An equal mode is a no-op, so repeated config pushes register nothing.
        if (abMode != getABMode()) {
            SharedPrefs.putInt(KEY_AB_MODE, abMode);
            ModuleRegistry.getInstance().registerModulesForMode(abMode);
            // 服务检查已跑过时，新注册的模块重新拉取配置
            if (ModuleRegistry.isStarted()) {
                // The started flag is cleared before startServiceCheck is called again; when the
                // check hasn't started yet, nothing more happens here.
                ModuleRegistry.setStarted(false);
                ModuleRegistry.getInstance().startServiceCheck();
            }
        }
    }

    /**
     * 旧版本未保存模式：取缓存的启动配置中的模式
     */
    public static void abModeCompatOldVersion() {
        // A default of -1 tells a never-stored mode apart from a stored 0, so this migration
        // writes at most once.
        if (SharedPrefs.getInt(KEY_AB_MODE, -1) != -1) return;
        // The cache key is InitConfig's Class.toString(), i.e. "class " followed by its full name.
        String cached = SharedPrefs.getString(InitConfig.class.toString(), null);
        if (!TextUtils.isEmpty(cached)) {
            // With no cached config nothing is stored, and getABMode keeps returning 0.
            SharedPrefs.putInt(KEY_AB_MODE, JSON.parseObject(cached, InitConfig.class).abMode);
        }
    }

    public static boolean hasSyncUserAccount() {
        return SharedPrefs.getInt(KEY_SYNC_ACCOUNT, 0) == 1;
    }

    public static void syncUserAccount() {
        SharedPrefs.putInt(KEY_SYNC_ACCOUNT, 1);
    }

    // 微信已绑定
    public static boolean hasRegister() {
        return SharedPrefs.getInt(KEY_REGISTER, 0) == 1;
    }

    public static void onRegisterSuccess() {
        SharedPrefs.putInt(KEY_REGISTER, 1);
    }

    public static void unRegister() {
        SharedPrefs.remove(KEY_REGISTER);
        SharedPrefs.remove(KEY_WX_NAME);
        SharedPrefs.remove(KEY_WX_AVATAR);
    }

    public static void setUserWx(String nickname, String avatarUrl) {
        SharedPrefs.putString(KEY_WX_NAME, nickname);
        SharedPrefs.putString(KEY_WX_AVATAR, avatarUrl);
    }

    public static String getUserWxName() {
        return SharedPrefs.getString(KEY_WX_NAME, "");
    }

    public static String getUserWxAvatar() {
        return SharedPrefs.getString(KEY_WX_AVATAR, "");
    }

    // 设备id，同意隐私协议后生成
    public static String getPhoneID() {
        return ConfigPrefs.getDeviceId();
    }

    public static String GetDeviceInfo() {
        return UtilsHelper.getPhoneInfo();
    }

    public static String GetRandomId() {
        // Generated once with UUID and persisted; later calls return the same id until the prefs
        // are cleared.
        String id = SharedPrefs.getString(KEY_RANDOM_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPrefs.putString(KEY_RANDOM_ID, id);
        }
        return id;
    }

    public static String GetUAParam() {
        return String.valueOf(getABMode());
    }

    public static boolean getAdMeet() {
        return SharedPrefs.getInt(KEY_AD_MEET, 0) == 1;
    }

    public static void setAdMeet(boolean adMeet) {
        SharedPrefs.putInt(KEY_AD_MEET, adMeet ? 1 : 0);
    }

    public static void OnEvent(String event) {
        // Any exception from StatisticsHelper is dropped, so callers never see it.
        try {
            StatisticsHelper.onEvent(event);
        } catch (Exception e) {
        }
    }

    public static void OnEventString(String event, String jsonValue) {
        try {
            // jsonValue is parsed with fastjson first; invalid JSON is dropped the same way, and
            // nothing is sent.
            StatisticsHelper.onEvent(event, JSON.parseObject(jsonValue));
        } catch (Exception e) {
        }
    }
}
