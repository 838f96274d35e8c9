/*
 * Reads the UMENG_CHANNEL manifest meta-data on first use and caches it in a static field.
 */
package com.belnetia.android.sdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ads.core.SdkFacade;

/**
 * 渠道号：清单 meta-data UMENG_CHANNEL
 */
public class ChannelTools {
    private static String channel;

    public static String getChannel() {
        if (channel == null) {
            try {
                ApplicationInfo info = SdkFacade.appContext.getPackageManager().getApplicationInfo(SdkFacade.appContext.getPackageName(), PackageManager.GET_META_DATA);
                channel = info.metaData.getString("UMENG_CHANNEL");
            } catch (Exception e) {
            }
            // Any failure, such as absent meta-data, leaves null; caching "" instead stops the
            // lookup from repeating on later calls.
            if (channel == null) {
                channel = "";
            }
        }
        return channel;
    }
}
