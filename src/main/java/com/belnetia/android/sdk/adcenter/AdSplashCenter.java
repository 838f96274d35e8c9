/*
 * Wraps a splash ad. loadSplashAd creates a new GMSplashAd for the unit, attaches the
 * constructor's listener, then starts loading with the load callback, replacing any earlier ad.
 * The listener is attached before loadAd runs, so it is already set when loading starts. The eCPM
 * getters return null until the first load, and printInfo logs the best eCPM under "splash".
 */
package com.belnetia.android.sdk.adcenter;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

/**
 * 开屏广告加载封装
 */
public class AdSplashCenter {

    private Activity mActivity;
    private GMSplashAd mSplashAd;
    private GMSplashAdLoadCallback mLoadCallback;
    private GMSplashAdListener mListener;

    public AdSplashCenter(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback loadCallback, GMSplashAdListener listener) {
        mActivity = activity;
        mLoadCallback = loadCallback;
        mListener = listener;
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void loadSplashAd(String adUnitId) {
        mSplashAd = new GMSplashAd(mActivity, adUnitId);
        mSplashAd.setAdSplashListener(mListener);
        mSplashAd.loadAd(mLoadCallback);
    }

    public GMAdEcpmInfo getBestGMAdEcpmInfo() {
        return mSplashAd == null ? null : mSplashAd.getBestEcpm();
    }

    public GMAdEcpmInfo getShowGMAdEcpmInfo() {
        return mSplashAd == null ? null : mSplashAd.getShowEcpm();
    }

    public void printInfo() {
        AdRewardCenter.print("splash", getBestGMAdEcpmInfo());
    }
}
