package com.belnetia.android.sdk.utils;

import android.content.Context;

/**
 * 设备标识（OAID）
 */
public class IDT {
    // OAID；未接入 MSA SDK 时取不到，为空串
    public static String oaid = "";

    public static String getDeviceID(Context context) {
        return oaid;
    }
}
