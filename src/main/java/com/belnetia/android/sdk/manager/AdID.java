/*
 * Maps ad type names to fixed placement id strings, which the reward managers use when requesting
 * loads. A name that matches no known type yields null.
 */
package com.belnetia.android.sdk.manager;

import java.util.HashMap;

/**
 * 广告位id
 */
public class AdID {

    /**
     * Declared empty; getAdID reads only the constants below and never these maps.
     */
    public static HashMap<String, String> hashMapFull = new HashMap<String, String>();

    public static HashMap<String, String> hashMapReward = new HashMap<String, String>();

    public static final String REWARD_ADVERTISING = "102056290";
    public static final String REWARD2_ADVERTISING = "102056271";
    public static final String INTERSTITIAL_ADVERTISING = "102056270";
    public static final String FULL_ADVERTISING = "102056164";
    public static final String SPLASH_ADVERTISING = "102056289";
    public static final String NATIVE_ADVERTISING = "reward_native";


    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void init() {


    }

    /**
     * 根据广告类型名返回对应的广告位id,未知类型返回 null
     *
     * @param name
     * @return
     */
    public static String getAdID(String name) {

        // Names are compared with exact, case-sensitive equality; a null name throws
        // NullPointerException here.
        if (name.equals("full_video")) {
            //全屏
            return FULL_ADVERTISING;
        }
        if (name.equals("reward_video")) {
            //激励1
            return REWARD_ADVERTISING;
        }
        if (name.equals("reward_video2")) {
            //激励2
            return REWARD2_ADVERTISING;
        }
        if (name.equals("interstitial")) {
            //插屏
            return INTERSTITIAL_ADVERTISING;
        }
        // Both "native" and "banner" return the same NATIVE_ADVERTISING value.
        if (name.equals("native")) {
            //原生
            return NATIVE_ADVERTISING;
        }
        if (name.equals("banner")) {
            //横幅
            return NATIVE_ADVERTISING;
        }
        if (name.equals("splash")) {
            //开屏
            return SPLASH_ADVERTISING;
        }
        // Any other name, including a different letter case, falls through to null, so callers
        // must handle a null id.
        return null;
    }
}
