// Stand-in for the GroMore SDK (com.bytedance.msdk) entry point: ads load only after initialize.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static volatile String appId;

    public static void initialize(Context context, String gmAppId) {
        appId = gmAppId;
    }

    public static boolean configLoadSuccess() {
        return appId != null;
    }
}
