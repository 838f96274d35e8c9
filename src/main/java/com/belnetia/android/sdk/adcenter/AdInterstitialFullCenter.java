/*
 * Adds nothing to AdFullCenter; loading and eCPM reporting go through the same full-screen ad
 * object and callback.
 */
package com.belnetia.android.sdk.adcenter;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * 插屏（新插屏）与全屏视频同一类广告对象，加载方式相同
 */
public class AdInterstitialFullCenter extends AdFullCenter {

    public AdInterstitialFullCenter(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        super(activity, loadCallback);
    }
}
