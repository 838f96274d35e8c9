// Stand-in for the GroMore SDK (com.bytedance.msdk) splash ad: loads at once, shows in the container, then dismisses.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdLoadCallback loadCallback;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMSplashAdLoadCallback callback) {
        loadCallback = callback;
        load();
    }

    @Override
    protected void onLoaded() {
        loadCallback.onSplashAdLoadSuccess();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onSplashAdLoadFail(error);
    }

    public void showAd(final ViewGroup container) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (container == null || !takeForShow()) {
                    listener.onAdShowFail(new AdError(40001, "no container or ad not ready"));
                    return;
                }
                // Nothing is drawn in the container and dismissal follows at once; the GroMore SDK
                // renders the splash there and dismisses it later.
                listener.onAdShow();
                listener.onAdDismiss();
            }
        });
    }
}
