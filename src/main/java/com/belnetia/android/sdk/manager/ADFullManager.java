/*
 * Loads and shows a full-screen interstitial video through a single shared manager that keeps one
 * load center, one show listener and the latest activity, ad data and callback in fields.
 * loadFullAd preloads quietly with mIsLoadedAndShow cleared. showFullVideo either shows a ready ad
 * at once or starts a load with mIsLoadedAndShow set, so the cached callback shows the ad when it
 * arrives. mLoadSuccess records that a loaded ad is waiting. Closing the ad, a failed show, or a
 * failed load while a show waits each start a new preload through loadFullAd. With
 * AdConfig.fakeAdEnabled, a TextWatchAdDialog is shown instead, and its buttons report to the same
 * callback.
 */
package com.belnetia.android.sdk.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.app.core.ads.AdConfig;
import app.util.AdEventTracker;
import app.util.ConfigPrefs;
import ads.core.AdShowHelper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.tortetor.android.answer.ui.dialog.TextWatchAdDialog;
import com.belnetia.android.sdk.adcenter.AdFullCenter;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.utils.AdReportedUtils;

import java.util.Map;

/**
 * As an IAdVideoService, callers reach the show path through showVideo and read the price through
 * getEcpm; getVideoType identifies this service as "Full1".
 */
public class ADFullManager implements IAdVideoService {

    /**
     * Built on the first getInstance call and shared by every caller afterwards.
     */
    private static ADFullManager adManager;
    private TextWatchAdDialog mDialog;

    private GMInterstitialFullAdListener mTTFullVideoAdListener;
    private AdFullCenter mAdCenter;
    private Activity mActivity;
    private AdData adData;
    /**
     * Load start time in milliseconds, where 0 means unset; reportable errors put it back to 0 so
     * the next start is recorded again.
     */
    private volatile long loadStart = 0;
    /**
     * Callback passed to the latest showFullVideo call; dialog events and ad events all report to
     * it, and each step checks it for null.
     */
    private AdShowHelper.AdShowCallback listner;
    /**
     * Price string from the last load or show; it is reset to "0.0D" when a load fails and is
     * passed into every video report.
     */
    private String adFullEcpm = "0.0D";

    //视频是否加载成功
    private boolean mLoadSuccess = false;
    //视频是否是加载后自动展示的
    private boolean mIsLoadedAndShow = false;

    /**
     * Returns null until an activity has been set. The dialog is built again whenever the current
     * activity is not the one it was built with.
     */
    private TextWatchAdDialog getFalseDialog() {
        if (null == mActivity) {
            return null;
        }
        if (null == mDialog || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setAdType(1);
            mDialog.setListener(new TextWatchAdDialog.AdActionListener() {
                @Override
                public void OnClickAdLoadFaile() {
                    // The dialog's failure button always reports the fixed code "10000"; when
                    // AdShowHelper counts that code as reportable, the load timer is cleared.
                    if (listner != null) listner.onError("10000", adData);
                    if (AdShowHelper.isReportableError("10000")) {
                        loadStart = 0;
                    }
                }

                @Override
                public void OnClickComplete() {
                    // A false jump flag tells the callback the dialog ended as a full watch rather
                    // than a skip.
                    adData.setJumpAd(false);
                    if (listner != null) listner.onClosed(true, adData);
                }

                @Override
                public void OnClickJumpVideo() {
                    adData.setJumpAd(true);
                    if (listner != null) listner.onClosed(true, adData);
                }
            });
        }
        return mDialog;
    }

    public static ADFullManager getInstance() {
        if (adManager == null) {
            adManager = new ADFullManager();
        }
        return adManager;
    }

    /**
     * 标注广告开始加载
     */
    private synchronized void onAdLoadStart() {
        // Only the first call after a reset records a time, so repeated starts keep the earliest
        // timestamp.
        if (loadStart == 0)
            loadStart = System.currentTimeMillis();
    }

    /**
     * The method takes one of three paths. If an ad is loaded and ready, it is shown now. If a
     * center exists but no ready ad is available, a new load starts. If there is no center yet,
     * the listener and center are built first and then a load starts. The waiting paths rely on
     * onInterstitialFullCached calling back here.
     */
    private void showInterFullAd() {
        //如果加载成功，直接展示
        if (mLoadSuccess && mAdCenter != null) {
            // mLoadSuccess alone is not enough; the ad object must also exist and report isReady
            // before showAd is called.
            if (mAdCenter.getGMInterstitialFullAd() != null && mAdCenter.getGMInterstitialFullAd().isReady()) {
                // The show listener is attached just before showing, so show, click, close and
                // failure events of this ad reach mTTFullVideoAdListener.
                mAdCenter.getGMInterstitialFullAd().setAdInterstitialFullListener(mTTFullVideoAdListener);
                mAdCenter.getGMInterstitialFullAd().showAd(mActivity);
                mAdCenter.printShowAdInfo();
                //重置变量
                mLoadSuccess = false;
            } else {
                //重置变量
                mLoadSuccess = false;
                //开始等待广告加载成功
                mIsLoadedAndShow = true;
                mAdCenter.loadAdWithCallback(AdID.getAdID("full_video"));
            }
        } else if (mAdCenter != null) {//如果未加载，等待回调
            mLoadSuccess = false;
            //开始等待广告加载成功
            mIsLoadedAndShow = true;
            mAdCenter.loadAdWithCallback(AdID.getAdID("full_video"));
        } else {
            // Both initializers return early when their object already exists; here they create
            // the listener and center using the mActivity that showFullVideo just stored.
            initListener();
            initAdLoader();
            mLoadSuccess = false;
            //开始等待广告加载成功
            mIsLoadedAndShow = true;
            mAdCenter.loadAdWithCallback(AdID.getAdID("full_video"));
        }
    }


    @Override
    public String getEcpm() {
        return adFullEcpm;
    }

    /**
     * The center is built once, with whatever activity is current at that moment; later calls
     * return early and do not rebuild it for a new activity.
     */
    public void initAdLoader() {
        if (null != mAdCenter) {
            return;
        }
        mAdCenter = new AdFullCenter(mActivity, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                mAdCenter.printLoadAdInfo();
                mAdCenter.printLoadFailAdnInfo();
                // When no best price info is available the price falls back to "0.0D", so reports
                // never receive null.
                adFullEcpm = (mAdCenter.getBestGMAdEcpmInfo() != null) ? mAdCenter.getBestGMAdEcpmInfo().getPreEcpm() : "0.0D";
                // Tracker event 1 marks a finished load; this class also sends 2 for load failure,
                // 3 for show, 4 for click and -1 for show failure.
                AdEventTracker.trackAdEvent(mActivity, 1, "full_video", mAdCenter.getBestGMAdEcpmInfo(), null);
            }

            @Override
            public void onInterstitialFullCached() {
                // When a show is waiting, showInterFullAd runs again. With mLoadSuccess now true
                // and the ad ready, it shows the ad.
                mLoadSuccess = true;
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                adFullEcpm = "0.0D";
                mLoadSuccess = false;
                mAdCenter.printLoadFailAdnInfo();
                // The error report and callback happen only when a show was waiting; a quiet
                // preload failure is only logged and tracked.
                if (mIsLoadedAndShow) {
                    AdReportedUtils.videoReported("ad_error",
                            "full",
                            adFullEcpm,
                            adError.message,
                            mActivity);
                    if (listner != null) listner.onError(String.valueOf(adError.code), adData);
                    if (AdShowHelper.isReportableError(String.valueOf(adError.code))) {
                        loadStart = 0;
                    }
                    if (mActivity != null) {
                        // The retry goes through loadFullAd, which clears mIsLoadedAndShow. If
                        // the retry also fails, no second error callback or retry follows.
                        loadFullAd(mActivity, adData);
                    }
                }
                // Load-failure tracking runs for every failure, whether or not a show was waiting.
                AdEventTracker.trackAdEvent(mActivity, 2, "full_video", mAdCenter.getBestGMAdEcpmInfo(), null);
            }
        });
    }

    public void initListener() {
        if (null != mTTFullVideoAdListener) {
            return;
        }
        // The listener is created once and reused for every shown ad; showInterFullAd attaches it
        // before each showAd.
        mTTFullVideoAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullClick() {
                AdEventTracker.trackAdEvent(mActivity, 4, "full_video", mAdCenter.getShowGMAdEcpmInfo(), null);
            }

            @Override
            public void onInterstitialFullClosed() {
                // After a close the callback is told first, and then a fresh preload starts so the
                // next show can find an ad ready.
                if (listner != null) listner.onClosed(true,adData);

                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadFullAd(mActivity, adData);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onInterstitialFullShow() {
                // The price of the ad actually shown overwrites the load-time price, so later
                // reports carry the shown ad's value.
                adFullEcpm = (mAdCenter.getShowGMAdEcpmInfo() != null) ? mAdCenter.getShowGMAdEcpmInfo().getPreEcpm() : "0.0D";
                if (listner != null) {
                    // The source id comes from the shown ad's network info, or is empty when there
                    // is none; it is set on adData before the callback receives it through
                    // onClicked.
                    adData.setAdSourceId((mAdCenter.getShowGMAdEcpmInfo() != null) ? mAdCenter.getShowGMAdEcpmInfo().getAdNetworkRitId() : "");
                    listner.onClicked(adData);
                }

                /**====================广告展示日志=========================*/
                ConfigPrefs.updateAdCompletionWatchTimes(true);
                AdReportedUtils.videoReported("ad_show",
                        "full", adFullEcpm, "", mActivity);

                //埋点统计
                AdEventTracker.trackAdEvent(mActivity, 3, "full_video", mAdCenter.getShowGMAdEcpmInfo(), null);

            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                // A show failure reports, notifies the callback, starts a new preload and tracks
                // the failure, in that order.
                AdReportedUtils.videoReported("ad_error",
                        "full", adFullEcpm, adError.message, mActivity);
                if (listner != null) listner.onError(String.valueOf(adError.code), adData);
                if (AdShowHelper.isReportableError(String.valueOf(adError.code))) {
                    loadStart = 0;
                }
                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadFullAd(mActivity, adData);
                }
                AdEventTracker.trackAdEvent(mActivity, -1, "full_video", mAdCenter.getShowGMAdEcpmInfo(), adError);
            }

            @Override
            public void onVideoComplete() {
                /**=====================播放完成====================*/
                ConfigPrefs.updateAdCompletionWatchTimes(false);
                AdReportedUtils.videoReported("ad_play_complete",
                        "full", adFullEcpm, "", mActivity);
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
                // Skipping marks adData as jumped, so the close callback that follows carries the
                // skip.
                adData.setJumpAd(true);
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                // Custom reward data may be absent; only the "gdt" network name has a case, and
                // that case does nothing.
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":

                            break;
                    }
                }
            }

        };
    }

    /**
     * Stores the activity and makes sure the listener and center exist, then starts a preload
     * unless a loaded ad is already waiting.
     */
    public void loadFullAd(Activity mActivity, AdData adData) {
        this.mActivity = mActivity;
        initListener();
        initAdLoader();
        // Once ConfigPrefs.getAdPrestrainTimesNumber() reaches 5, both reward managers are also
        // asked to preload, with null ad data.
        if (ConfigPrefs.getAdPrestrainTimesNumber() >= 5) {
            ADRewardManager.getInstance().loadRewardAd(mActivity, null);
            ADRewardManager2.getInstance().loadRewardAd(mActivity, null);
        }
        if (mAdCenter != null && !mLoadSuccess) {
            mLoadSuccess = false;
            // Clearing mIsLoadedAndShow makes this a quiet preload: the cached callback will not
            // show the ad, and a failure will not reach the callback.
            mIsLoadedAndShow = false;
            mAdCenter.loadAdWithCallback(AdID.getAdID("full_video"));
        }
    }


    @Override
    public void setupAdShowState(boolean isAutoShow) {
        // Lets a caller choose whether the next cached callback shows the ad immediately.
        this.mIsLoadedAndShow = isAutoShow;
    }

    @Override
    public void showVideo(Activity activity, AdData adData, AdShowHelper.AdShowCallback adShowCallback) {
        showFullVideo(activity, adData, adShowCallback);
    }

    @Override
    public String getVideoType() {
        return "Full1";
    }

    @Override
    public void preLoad() {

    }

    /**
     * The fields are set before anything else because dialog and ad callbacks read adData, listner
     * and mActivity later.
     */
    public void showFullVideo(Activity activity, AdData adData, AdShowHelper.AdShowCallback adShowCallback) {
        this.adData = adData;
        this.listner = adShowCallback;
        this.mActivity = activity;
        if (AdConfig.fakeAdEnabled) {
            // An already showing dialog ends the call without a second onClicked.
            if (getFalseDialog().isShowing()) return;
            adShowCallback.onClicked(adData);
            getFalseDialog().show();
            return;
        }
        showInterFullAd();
    }

    @Override
    public void clearPlay() {

    }

}
