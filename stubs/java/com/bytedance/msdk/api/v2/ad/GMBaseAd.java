// Stand-in for the GroMore SDK (com.bytedance.msdk) ad base: loads at once on the main looper with the eCPM of system property gromore.ecpm.<unit id> (default 100.00), shows once.
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public abstract class GMBaseAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a video plays before it completes. */
    public static final long PLAY_MILLIS = 1000;
    protected final String adUnitId;
    private boolean ready;
    private GMAdEcpmInfo bestEcpm;
    private GMAdEcpmInfo showEcpm;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFail(AdError error);

    protected void load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!GMMediationAdSdk.configLoadSuccess() || adUnitId == null) {
                    onLoadFail(new AdError(40000, "sdk not initialized or no ad unit"));
                    return;
                }
                bestEcpm = new GMAdEcpmInfo(System.getProperty("gromore.ecpm." + adUnitId, "100.00"), adUnitId);
                ready = true;
                onLoaded();
            }
        });
    }

    /** Takes the loaded ad for a show; false when none is ready. */
    protected boolean takeForShow() {
        if (!ready) {
            return false;
        }
        ready = false;
        showEcpm = bestEcpm;
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return bestEcpm;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
