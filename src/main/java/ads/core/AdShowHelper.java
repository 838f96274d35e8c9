/*
 * Shows reward, full-screen and interstitial ads, and holds back reward and interstitial requests
 * during cooldown intervals read from InitConfigManager. The public entry points build an AdData
 * with a type string and pass it to showAd. showAd runs checkCooldown, then sends interstitials to
 * showInterstitialAd and every other type to showVideoAd, using the service that AdVideoHelper
 * returns. Static elapsedRealtime timestamps record when each kind of ad last closed or was shown,
 * and they are compared with configured intervals in seconds. Video callbacks extend
 * TimeoutAwareCallback, whose five-second timer is cancelled by a close, a click or a reportable
 * error. Results go to the caller's AdRewardListener, and analytics go through
 * UnityNative.OnEventString.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.crypto.EventLogger;
import app.redpacket.InitConfigManager;

import com.alibaba.fastjson.JSON;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.manager.ADInterstitialManager;
import com.belnetia.android.sdk.manager.AdVideoHelper;
import com.belnetia.android.sdk.manager.IAdVideoService;
import com.belnetia.android.sdk.utils.SafeToast;
import com.belnetia.android.sdk.utils.UnityNative;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdShowHelper {

    /**
     * TimeoutAwareCallback uses this value as the delay before onTimeout fires.
     */
    private final static long SHOW_TIMEOUT_MS = 5000L;//展示回调的超时时间

    /**
     * Milliseconds of elapsedRealtime when a reward video last closed. It starts at 0, so the
     * first check measures against device uptime, and it passes unless uptime is shorter than the
     * interval.
     */
    private static long lastRewardTime = 0L;
    /**
     * Set when a non-fakefull interstitial is shown, not when it closes, and read by
     * checkCooldown.
     */
    private static long lastInterstitialTime = 0L;
    /**
     * Set on every video close and by initBanner.
     */
    private static long lastFullVideoTime = 0L;
    /**
     * Set by fakefull interstitials and by initBanner, and read by tryFakeFullFallback.
     */
    private static long lastFakeFullTime = 0L;
    /**
     * Each of these setters stores its argument in the static field and also returns it.
     */
    public static long setLastFakeFullTime(long lastFakeFullTime) {
        AdShowHelper.lastFakeFullTime = lastFakeFullTime;
        return lastFakeFullTime;
    }
    public static long setLastInterstitialTime(long lastInterstitialTime) {
        AdShowHelper.lastInterstitialTime = lastInterstitialTime;
        return lastInterstitialTime;
    }
    public static long setLastRewardTime(long lastRewardTime) {
        AdShowHelper.lastRewardTime = lastRewardTime;
        return lastRewardTime;
    }
    public static long setLastFullVideoTime(long lastFullVideoTime) {
        AdShowHelper.lastFullVideoTime = lastFullVideoTime;
        return lastFullVideoTime;
    }

    /**
     * Holds the overlay created by initBanner without keeping it alive, and stays null until the
     * posted runnable has run.
     */
    public static WeakReference<RelativeLayout> bannerContainer;
    /**
     * The no-argument Handler ties to the looper of the thread that first loads AdShowHelper, and
     * the toast and overlay code posted here expect that to be the main thread.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Both codes are filtered out by isReportableError.
     */
    public static final String CANCEL_CODE = "2005";
    public static final String NOT_READY_CODE = "2008";


    /**
     * 冷却检查
     */
    private static boolean checkCooldown(AdData ad, final AdRewardListener listener) {
        // Returns true when the ad may be shown. Ads flagged cd-ignore, full_video and any other
        // type always pass, and an exception, such as a missing InitConfigManager module, also
        // lets the ad through.
        try {
            if (ad.isCdIgnor()) return true;
            long remaining;
            if ("reward_video".equals(ad.getType())) {
                // Integer division drops partial seconds. For example, with an interval of 30 and
                // a close 12,500 ms ago, 12500/1000 = 12 and remaining is 18, so the ad is blocked
                // and the toast shows 18. At 30,999 ms the result is 30 and remaining is 0, so it
                // passes.
                remaining = ModuleRegistry.getModule(InitConfigManager.class).getAdInterval() - ((SystemClock.elapsedRealtime() - lastRewardTime) / 1000);
                if (remaining <= 0) return true;
                final long finalRemaining = remaining;
                // The toast is posted to mainHandler rather than shown inline, so it runs on that
                // handler's thread whichever thread called showAd.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SafeToast.show(SdkFacade.appContext, "视频冷却中，冷却倒计时：" + finalRemaining, Toast.LENGTH_SHORT);
                    }
                });
                // A blocked ad calls onBlocked and never reaches onFailed.
                listener.onBlocked();
                return false;
            }
            if ("interstitial".equals(ad.getType())) {
                // A blocked interstitial shows no toast. It sends an ad_error event with ec "0"
                // and the remaining seconds in "time".
                remaining = ModuleRegistry.getModule(InitConfigManager.class).getInterInterval() - ((SystemClock.elapsedRealtime() - lastInterstitialTime) / 1000);
                if (remaining <= 0) return true;
                listener.onBlocked();
                try {
                    JSONObject jo1 = new JSONObject();
                    jo1.put("source", ad.getSource());
                    jo1.put("ad_type", ad.getType());
                    jo1.put("ec", "0");
                    jo1.put("time", remaining + "");
                    UnityNative.OnEventString("ad_error", jo1.toString());
                } catch (Exception e) {
                }
                return false;
            }
            // Full videos have no cooldown here.
            if ("full_video".equals(ad.getType())) return true;
            return true;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * 错误码过滤
     */
    public static boolean isReportableError(String ec) {
        // Cancel and not-ready codes are neither reported nor passed to onFailed.
        return !CANCEL_CODE.equals(ec) && !NOT_READY_CODE.equals(ec);
    }

    public static void initAds() {
    }

    /**
     * Resets the full-video and fake-full timestamps to now, so the fake-full interval counts from
     * this call. It then posts the creation of a full-size RelativeLayout overlay on the
     * activity's content view.
     */
    public static void initBanner() {
        lastFullVideoTime = SystemClock.elapsedRealtime();
        lastFakeFullTime = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no activity set, or the activity already collected, the overlay is
                    // skipped and bannerContainer keeps its previous value.
                    if (AdVideoHelper.mainActivity == null || AdVideoHelper.mainActivity.get() == null) {
                        return;
                    }
                    RelativeLayout container = new RelativeLayout(AdVideoHelper.mainActivity.get());
                    // FrameLayout params are used because android.R.id.content is cast to
                    // FrameLayout. A failed cast or addView lands in the catch and logs
                    // ERROR_BANNER.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    ((FrameLayout) AdVideoHelper.mainActivity.get().findViewById(android.R.id.content)).addView(container, layoutParams);
                    bannerContainer = new WeakReference<>(container);
                } catch (Exception e) {
                    EventLogger.logEvent("ERROR_BANNER");
                }
            }
        });
    }

    /**
     * The cooldown check runs first, so blocked requests never reach a service. A missing video
     * service logs the AdData as JSON and reports onFailed.
     */
    public static void showAd(final AdData adData, final AdRewardListener listener) {
        if (!checkCooldown(adData, listener)) return;
        if ("interstitial".equals(adData.getType())) {
            showInterstitialAd(adData, listener);
            return;
        }
        IAdVideoService videoService = AdVideoHelper.getInstance().getAdVideoService(adData);
        if (videoService == null) {
            EventLogger.logEvent("ERROR_ADVIDEOSERVICE_NULL:" + JSON.toJSONString(adData));
            listener.onFailed();
            return;
        }
        AdShowHelper.showVideoAd(adData, listener, videoService);
    }

    /**
     * 处理视频广告展示
     */
    public static void showVideoAd(final AdData adData, final AdRewardListener listener, final IAdVideoService videoService) {
        // jo1 is shared by every callback method. onClicked adds sourceid and onError adds ec, so
        // later events carry the fields added by earlier callbacks. ad_show is sent before the
        // request is made.
        try {
            final JSONObject jo1 = new JSONObject();
            jo1.put("source", adData.getSource());
            jo1.put("ad_type", adData.getType());
            jo1.put("ad_video", videoService.getVideoType());
            UnityNative.OnEventString("ad_show", jo1.toString());

            // Constructing the callback arms the five-second timer, so the timeout counts from
            // here and not from when the ad appears.
            AdShowCallback callback = new TimeoutAwareCallback(adData) {
                @Override
                public void onClosed(final boolean clicked, AdData data) {
                    // The super call cancels the pending timeout before the close is handled.
                    super.onClosed(clicked, data);
                    try {
                        // Only reward videos move lastRewardTime, while every video type moves
                        // lastFullVideoTime.
                        if ("reward_video".equals(adData.getType())) {
                            setLastRewardTime(SystemClock.elapsedRealtime());
                        }

                        setLastFullVideoTime(SystemClock.elapsedRealtime());

                        if (listener != null) {
                            // onRewarded is sent on each close, for full videos as well as reward
                            // videos, whatever the value of clicked.
                            listener.onRewarded();
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String errorCode, AdData adData) {
                    // The super call cancels the timer only for reportable codes. After a cancel
                    // or not-ready code the timer stays armed, so onTimeout can still call
                    // onFailed five seconds after construction.
                    super.onError(errorCode, adData);
                    try {
                        if (AdShowHelper.isReportableError(errorCode)) {
                            if (listener != null) {
                                listener.onFailed();
                            }
                            jo1.put("ec", errorCode);
                            UnityNative.OnEventString("ad_error", jo1.toString());
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onTimeout(AdData adData) {
                    super.onTimeout(adData);
                    // The service's show state is cleared before the listener hears about the
                    // failure, and the same happens in the outer catch below.
                    videoService.setupAdShowState(false);
                    try {
                        UnityNative.OnEventString("ad_timeout", jo1.toString());
                        if (listener != null) {
                            listener.onFailed();
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onClicked(AdData adData) {
                    super.onClicked(adData);
                    try {
                        if (listener != null) {
                            // This callback does not override onShown, so a click is where it
                            // sends onStarted.
                            listener.onStarted();
                        }
                        jo1.put("sourceid", adData.getAdSourceId());
                    } catch (Exception e) {
                    }
                }
            };

            // If mainActivity is null or any earlier step throws, the catch below clears the show
            // state and reports onFailed.
            videoService.showVideo(AdVideoHelper.mainActivity.get(), adData, callback);
        } catch (Exception e) {
            try {
                videoService.setupAdShowState(false);
                listener.onFailed();
            } catch (Exception e1) {
            }
        }
    }


    /**
     * 展示全屏视频广告
     */
    public static void showFullVideo(int adType) {
        // The integer is used as both id and source, so 3 becomes "3". The listener ignores every
        // outcome.
        AdData adData = new AdData();
        adData.setId(adType + "");
        adData.setSource(adType + "");
        adData.setType("full_video");
        showAd(adData, new AdRewardListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onRewarded() {

            }

            @Override
            public void onBlocked() {

            }
        });
    }

    public static void showFullVideoWithCallback(int adType, final AdRewardListener listener) {
        AdData adData = new AdData();
        adData.setId(adType + "");
        adData.setSource(adType + "");
        adData.setType("full_video");

        showAd(adData, listener);
    }

    /**
     * The source id string becomes both the id and the source, unchanged.
     */
    public static void showInterstitial(String sourceId, final AdRewardListener listener) {
        AdData adData = new AdData();
        adData.setId(sourceId);
        adData.setSource(sourceId);
        adData.setType("interstitial");
        showAd(adData, listener);
    }

    /**
     * Uses a plain AdShowCallback, so there is no timeout. Cooldown time is recorded when the ad
     * is shown. A fakefull ad updates lastFakeFullTime instead of lastInterstitialTime.
     */
    private static void showInterstitialAd(final AdData adData, final AdRewardListener listener) {
        try {
            final JSONObject jo1 = new JSONObject();
            jo1.put("source", adData.getSource());
            jo1.put("ad_type", adData.getType());
            ADInterstitialManager.getInstance().showInterstitial(AdVideoHelper.mainActivity.get(), adData, new AdShowCallback() {
                @Override
                public void onShown(AdData adData) {
                    try {
                        if ("fakefull".equals(adData.getType())) {
                            setLastFakeFullTime(SystemClock.elapsedRealtime());
                        } else {
                            setLastInterstitialTime(SystemClock.elapsedRealtime());
                        }

                        listener.onStarted();
                        try {
                            jo1.put("sourceid", adData.getAdSourceId());
                        } catch (Exception e) {
                        }
                        UnityNative.OnEventString("interstitial_show", jo1.toString());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String errorCode, AdData adData) {
                    try {
                        // Cancel and not-ready codes produce neither onFailed nor an
                        // interstitial_error event.
                        if (AdShowHelper.isReportableError(errorCode)) {
                            listener.onFailed();
                            jo1.put("ec", errorCode);
                            UnityNative.OnEventString("interstitial_error", jo1.toString());
                        }
                    } catch (Exception e) {
                    }
                }

                // Clicks, closes and timeouts are ignored, so interstitial callers never receive
                // onRewarded.
                @Override
                public void onClicked(AdData adData) {

                }

                @Override
                public void onClosed(boolean clicked, AdData adData) {

                }

                @Override
                public void onTimeout(AdData adData) {

                }
            });
        } catch (Exception e) {
            try {
                listener.onFailed();
            } catch (Exception e1) {
            }
        }

    }

    public static void showRewardVideo(int adType, final AdRewardListener listener) {
        AdData adData = new AdData();
        adData.setId(adType + "");
        adData.setSource(adType + "");
        adData.setType("reward_video");
        showAd(adData, listener);
    }

    /**
     * 假全屏兜底
     */
    private static void tryFakeFullFallback(AdData adData) {
        // For example, with an interval of 60 and the last fakefull shown 61,200 ms ago,
        // 61200/1000 = 61 and remaining is -1, so the ad is shown. The method changes the caller's
        // AdData type to fakefull, and the result is discarded.
        long remaining = ModuleRegistry.getModule(InitConfigManager.class).getFakeFullInterval() - ((SystemClock.elapsedRealtime() - lastFakeFullTime) / 1000);
        if (remaining <= 0) {
            adData.setType("fakefull");
            showInterstitialAd(adData, new AdRewardListener() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onRewarded() {

                }

                @Override
                public void onBlocked() {

                }
            });
        }

    }


    public static void onStageStart(int a, int b) {
    }

    public static void onStageEnd(int a, int b) {
    }


    /**
     * Lifecycle callbacks that the video service and the interstitial manager report through.
     */
    public interface AdShowCallback {
        void onShown(AdData adData);
        void onError(String errorCode, AdData adData);
        void onClicked(AdData adData);
        void onClosed(boolean clicked, AdData adData);
        void onTimeout(AdData adData);
    }

    /**
     * Outcomes sent back to whoever requested the ad.
     */
    public interface AdRewardListener {
        void onFailed();
        void onStarted();
        void onRewarded();
        void onBlocked();
    }

    /**
     * Arms onTimeout in its constructor, and subclasses must call super so that clicks, closes and
     * reportable errors cancel it. onShown does not cancel. removeCallbacksAndMessages(null)
     * clears only this instance's handler, so only this callback's timer is affected.
     */
    public static class TimeoutAwareCallback implements AdShowCallback {
        /**
         * Bound to the main looper, so onTimeout runs on the main thread whichever thread
         * constructs the callback.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public TimeoutAwareCallback(final AdData adData) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTimeout(adData);
                }
            }, SHOW_TIMEOUT_MS);
        }

        @Override
        public void onShown(AdData adData) {
        }

        @Override
        public void onError(String errorCode, AdData adData) {
            if (AdShowHelper.isReportableError(errorCode)) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onClosed(boolean clicked, AdData adData) {
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onTimeout(AdData adData) {
        }

        @Override
        public void onClicked(AdData adData) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
