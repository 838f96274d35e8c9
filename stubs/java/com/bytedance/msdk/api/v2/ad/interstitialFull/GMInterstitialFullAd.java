// Stand-in for the GroMore SDK (com.bytedance.msdk) interstitial/full-screen ad: loads at once, shows, plays for PLAY_MILLIS and closes.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdLoadCallback loadCallback;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        loadCallback = callback;
        load();
    }

    @Override
    protected void onLoaded() {
        loadCallback.onInterstitialFullAdLoad();
        loadCallback.onInterstitialFullCached();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onInterstitialFullLoadFail(error);
    }

    /**
     * The activity is ignored and nothing is drawn; the GroMore SDK presents the ad over it, while
     * here only the callbacks run, the last ones after PLAY_MILLIS.
     */
    public void showAd(Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!takeForShow()) {
                    listener.onInterstitialFullShowFail(new AdError(40002, "ad not ready"));
                    return;
                }
                listener.onInterstitialFullShow();
                MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        listener.onInterstitialFullClosed();
                    }
                }, PLAY_MILLIS);
            }
        });
    }
}
