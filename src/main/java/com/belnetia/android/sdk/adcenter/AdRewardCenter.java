/*
 * Wraps a rewarded-video ad. Each loadAdWithCallback creates a fresh GMRewardAd for the given unit
 * and loads it with the constructor's callback, dropping the previous object. The eCPM getters
 * read the latest object and return null before any load. The static print helper here also writes
 * the debug logs for the full-screen and splash wrappers.
 */
package com.belnetia.android.sdk.adcenter;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * 激励视频加载封装：每次加载新建一个广告对象
 */
public class AdRewardCenter {
    private static final String TAG = "AdRewardCenter";

    private Activity mActivity;
    private GMRewardAd mGMRewardAd;
    private GMRewardedAdLoadCallback mLoadCallback;

    public AdRewardCenter(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        mActivity = activity;
        mLoadCallback = loadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * @param adUnitId    广告位id
     * @param orientation 1 竖屏
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        mGMRewardAd.loadAd(mLoadCallback);
    }

    public GMAdEcpmInfo getBestGMAdEcpmInfo() {
        return mGMRewardAd == null ? null : mGMRewardAd.getBestEcpm();
    }

    public GMAdEcpmInfo getShowGMAdEcpmInfo() {
        return mGMRewardAd == null ? null : mGMRewardAd.getShowEcpm();
    }

    public void printLoadAdInfo() {
        print("load", getBestGMAdEcpmInfo());
    }

    public void printLoadFailAdnInfo() {
        print("best", getBestGMAdEcpmInfo());
    }

    public void printShowAdInfo() {
        print("show", getShowGMAdEcpmInfo());
    }

    /**
     * Writes one debug line under TAG: the label, the pre-eCPM and the network rit id. It writes
     * nothing when info is null, so callers may pass results taken before a load.
     */
    static void print(String what, GMAdEcpmInfo info) {
        if (info != null) {
            Log.d(TAG, what + " ecpm=" + info.getPreEcpm() + " rit=" + info.getAdNetworkRitId());
        }
    }
}
