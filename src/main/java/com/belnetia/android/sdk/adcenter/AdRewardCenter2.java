/*
 * Same loading and reporting as AdRewardCenter, kept as a separate type with its own ad object.
 */
package com.belnetia.android.sdk.adcenter;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * 激励视频2，加载方式与激励视频1相同
 */
public class AdRewardCenter2 extends AdRewardCenter {

    public AdRewardCenter2(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        super(activity, loadCallback);
    }
}
