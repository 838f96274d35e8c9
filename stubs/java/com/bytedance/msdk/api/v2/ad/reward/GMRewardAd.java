// Stand-in for the GroMore SDK (com.bytedance.msdk) rewarded video: loads at once, shows, plays for PLAY_MILLIS, rewards and closes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.Collections;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdLoadCallback loadCallback;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * The play-again listener is dropped, so no replay callbacks ever come, unlike the GroMore
     * SDK, which reports a replayed video through it.
     */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        loadCallback = callback;
        load();
    }

    @Override
    protected void onLoaded() {
        loadCallback.onRewardVideoAdLoad();
        loadCallback.onRewardVideoCached();
    }

    @Override
    protected void onLoadFail(AdError error) {
        loadCallback.onRewardVideoLoadFail(error);
    }

    public void showRewardAd(Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!takeForShow()) {
                    listener.onRewardedAdShowFail(new AdError(40002, "ad not ready"));
                    return;
                }
                listener.onRewardedAdShow();
                MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        listener.onRewardVerify(new RewardItem(Collections.<String, Object>singletonMap("adnName", "pangle")));
                        listener.onRewardedAdClosed();
                    }
                }, PLAY_MILLIS);
            }
        });
    }
}
