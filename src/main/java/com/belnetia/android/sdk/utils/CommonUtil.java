package com.belnetia.android.sdk.utils;

import android.content.Context;

import app.util.ConfigPrefs;

/**
 * The device id comes from ConfigPrefs; the user agent is the http.agent system property, or ""
 * when that is unset.
 */
public class CommonUtil {

    public static String getDeviceId(Context context) {
        return ConfigPrefs.getDeviceId();
    }

    public static String getUserAgent(Context context) {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
