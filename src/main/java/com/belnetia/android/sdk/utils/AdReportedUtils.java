/*
 * Sends a video ad event to the stats bridge and, for shows only, feeds the eCPM into the running
 * average.
 */
package com.belnetia.android.sdk.utils;

import android.app.Activity;

import app.crypto.EventLogger;

import com.belnetia.android.sdk.manager.AdVideoHelper;

import org.json.JSONObject;

/**
 * 视频广告上报：事件统计，展示时计入平均eCPM
 */
public class AdReportedUtils {

    /**
     * @param event ad_show / ad_play_complete / ad_error
     * @param kind  full / insert / reward
     */
    public static void videoReported(String event, String kind, String ecpm, String err, Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("kind", kind);
            jo.put("ecpm", ecpm);
            jo.put("err", err);
            // The event name gets a prefix, e.g. "ad_show" is sent as "video_ad_show".
            UnityNative.OnEventString("video_" + event, jo.toString());
            if ("ad_show".equals(event)) {
                // Runs after the event is sent; an ecpm that isn't a number throws here and is
                // logged, with the event already out.
                AdVideoHelper.getInstance().onVideoPlay(Double.parseDouble(ecpm));
            }
        } catch (Exception e) {
            EventLogger.logEventError("ERROR_videoReported", e);
        }
    }
}
