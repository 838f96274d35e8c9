/*
 * Wraps a full-screen ad for one ad unit. Each loadAdWithCallback builds a new
 * GMInterstitialFullAd from the stored activity and loads it with the callback given at
 * construction, replacing the earlier object. The eCPM getters and print helpers read whichever
 * object was created last and return null before the first load. Logging goes through
 * AdRewardCenter.print, which writes nothing for null info.
 */
package com.belnetia.android.sdk.adcenter;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * 全屏视频加载封装：每次加载新建一个广告对象
 */
public class AdFullCenter {

    private Activity mActivity;
    private GMInterstitialFullAd mGMInterstitialFullAd;
    private GMInterstitialFullAdLoadCallback mLoadCallback;

    public AdFullCenter(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        mActivity = activity;
        mLoadCallback = loadCallback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Replaces any earlier ad object, so the getters no longer see it.
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(mLoadCallback);
    }

    public GMAdEcpmInfo getBestGMAdEcpmInfo() {
        return mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getBestEcpm();
    }

    public GMAdEcpmInfo getShowGMAdEcpmInfo() {
        return mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getShowEcpm();
    }

    public void printLoadAdInfo() {
        AdRewardCenter.print("load", getBestGMAdEcpmInfo());
    }

    public void printLoadFailAdnInfo() {
        AdRewardCenter.print("best", getBestGMAdEcpmInfo());
    }

    public void printShowAdInfo() {
        AdRewardCenter.print("show", getShowGMAdEcpmInfo());
    }
}
