/*
 * Loads and shows full-screen interstitial ads through a single shared manager that keeps one load
 * center, one show listener and the latest activity, ad data and callback in fields.
 * loadInterstitialAd preloads quietly. showInterstitial shows a ready ad, or starts a load with
 * mIsLoadedAndShow set so the cached callback shows it. Closing the ad or a failed show starts a
 * new preload, and a failed load retries only when a show was waiting. With
 * AdConfig.fakeAdEnabled, a message to mHandler shows a TextWatchAdDialog of ad type 3 instead.
 */
package com.belnetia.android.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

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
import com.belnetia.android.sdk.adcenter.AdInterstitialFullCenter;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.utils.AdReportedUtils;

import java.util.Map;

public class ADInterstitialManager {

    /**
     * Built on the first getInstance call and shared by every caller afterwards.
     */
    private static ADInterstitialManager adManager;
    private TextWatchAdDialog mDialog;

    private GMInterstitialFullAdListener interstitialListener;
    private String TAG = "ad_store";
    private AdInterstitialFullCenter mAdInterstitialCenter;
    private Activity mActivity;
    private AdData adData;
    /**
     * Callback from the latest showInterstitial call, which the handler, the dialog and the ad
     * listener all report to.
     */
    private AdShowHelper.AdShowCallback listner;
    //视频是否加载成功
    private boolean mLoadSuccess = false;
    private String adInterstitialEcpm = "0.0D";
    //视频是否是加载后自动展示的
    private boolean mIsLoadedAndShow = false;

    /**
     * The no-argument Handler uses the looper of the thread that creates this manager, so the
     * dialog is shown on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A dialog that is already showing stops the message; otherwise the callback gets
            // onShown and then onClicked, the same pair a real show reports.
            if (getFalseDialog().isShowing()) return;
            getFalseDialog().show();
            listner.onShown(adData);
            listner.onClicked(adData);
        }
    };

    /**
     * Returns null until an activity has been set; the dialog is built with ad type 3, and built
     * again whenever the current activity is not the one it was built on.
     */
    private TextWatchAdDialog getFalseDialog() {
        if (null == mActivity) {
            return null;
        }
        if (null == mDialog || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setAdType(3);
            mDialog.setListener(new TextWatchAdDialog.AdActionListener() {
                @Override
                public void OnClickAdLoadFaile() {
                    // Reports the fixed code "10000" for the dialog's failure button; unlike the
                    // video manager, no load timer is touched.
                    if (listner != null) listner.onError("10000", adData);
                }

                @Override
                public void OnClickComplete() {
                    // A false jump flag tells the callback the dialog ended as a full watch; the
                    // skip button below sets it to true.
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

    public static ADInterstitialManager getInstance() {
        if (adManager == null) {
            adManager = new ADInterstitialManager();
        }
        return adManager;
    }

    /**
     * The same three paths as the video manager apply, loading with AdID.getAdID("interstitial").
     * A ready ad is shown now; an existing center without a ready ad starts a waiting load; a
     * missing center is built first. onInterstitialFullCached brings waiting loads back here.
     */
    private void showInterFullAd() {
        //如果加载成功，直接展示
        if (mLoadSuccess && mAdInterstitialCenter != null) {
            // The ad object must exist and report isReady before showAd; mLoadSuccess alone can be
            // stale.
            if (mAdInterstitialCenter.getGMInterstitialFullAd() != null && mAdInterstitialCenter.getGMInterstitialFullAd().isReady()) {
                // The show listener is attached just before showing, so this ad's events reach
                // interstitialListener.
                mAdInterstitialCenter.getGMInterstitialFullAd().setAdInterstitialFullListener(interstitialListener);
                mAdInterstitialCenter.getGMInterstitialFullAd().showAd(mActivity);
                mAdInterstitialCenter.printShowAdInfo();
                //重置变量
                mLoadSuccess = false;
            } else {
                //重置变量
                mLoadSuccess = false;
                //开始等待广告加载成功
                mIsLoadedAndShow = true;
                mAdInterstitialCenter.loadAdWithCallback(AdID.getAdID("interstitial"));
            }
        } else if (mAdInterstitialCenter != null) {//如果未加载，等待回调
            mLoadSuccess = false;
            //开始等待广告加载成功
            mIsLoadedAndShow = true;
            mAdInterstitialCenter.loadAdWithCallback(AdID.getAdID("interstitial"));
        } else {
            // Both initializers return early when already set; here they create the listener and
            // center with the mActivity that showInterstitial just stored.
            initListener();
            initAdLoader();
            mLoadSuccess = false;
            //开始等待广告加载成功
            mIsLoadedAndShow = true;
            mAdInterstitialCenter.loadAdWithCallback(AdID.getAdID("interstitial"));
        }
    }


    public void initAdLoader() {
        if (null != mAdInterstitialCenter) {
            return;
        }
        // The center is created once with the activity current at that moment, and later calls
        // return early without rebuilding it.
        mAdInterstitialCenter = new AdInterstitialFullCenter(mActivity, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                mAdInterstitialCenter.printLoadAdInfo();
                mAdInterstitialCenter.printLoadFailAdnInfo();
                // When no best price info is available the price falls back to "0.0D".
                adInterstitialEcpm = (mAdInterstitialCenter.getBestGMAdEcpmInfo() != null) ? mAdInterstitialCenter.getBestGMAdEcpmInfo().getPreEcpm() : "0.0D";
                AdEventTracker.trackAdEvent(mActivity, 1, "interstitial", mAdInterstitialCenter.getBestGMAdEcpmInfo(), null);
            }

            @Override
            public void onInterstitialFullCached() {
                // When a show is waiting, the re-entry into showInterFullAd finds the ad ready and
                // shows it.
                mLoadSuccess = true;
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                adInterstitialEcpm  = "0.0D";
                mLoadSuccess = false;
                mAdInterstitialCenter.printLoadFailAdnInfo();
                // Only a waiting show gets the error callback and a retry. The retry runs through
                // loadInterstitialAd, which clears mIsLoadedAndShow, so a second failure ends there.
                if (mIsLoadedAndShow) {
                    if (listner != null) listner.onError(String.valueOf(adError.code), adData);
                    if (mActivity != null) {
                        loadInterstitialAd(mActivity, adData);
                    }
                }

                // Load-failure tracking runs for every failure, waiting or not.
                AdEventTracker.trackAdEvent(mActivity, 2, "interstitial", mAdInterstitialCenter.getBestGMAdEcpmInfo(), null);
            }
        });
    }

    public void initListener() {
        if (null != interstitialListener) {
            return;
        }
        interstitialListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullClick() {
                AdEventTracker.trackAdEvent(mActivity, 4, "interstitial", mAdInterstitialCenter.getShowGMAdEcpmInfo(), null);
            }

            @Override
            public void onInterstitialFullClosed() {
                // A close notifies the callback and starts a fresh preload. It also counts as
                // completion: updateAdCompletionWatchTimes(false) and an "ad_play_complete" report
                // follow, because onVideoComplete below does nothing.
                if (listner != null) listner.onClosed(true, adData);

                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadInterstitialAd(mActivity, adData);
                }

                ConfigPrefs.updateAdCompletionWatchTimes(false);
                AdReportedUtils.videoReported("ad_play_complete", "insert", adInterstitialEcpm, "", mActivity);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onInterstitialFullShow() {
                // The shown ad's price replaces the load-time price for the reports that follow.
                adInterstitialEcpm = (mAdInterstitialCenter.getShowGMAdEcpmInfo() != null) ? mAdInterstitialCenter.getShowGMAdEcpmInfo().getPreEcpm() : "0.0D";
                if (listner != null) {
                    // The source id is empty when there is no show info. onShown and then
                    // onClicked both fire at display time.
                    adData.setAdSourceId((mAdInterstitialCenter.getShowGMAdEcpmInfo() != null) ? mAdInterstitialCenter.getShowGMAdEcpmInfo().getAdNetworkRitId() : "");
                    listner.onShown(adData);
                    listner.onClicked(adData);
                }

                /**====================广告展示日志=========================*/
                ConfigPrefs.updateAdCompletionWatchTimes(true);
                AdReportedUtils.videoReported("ad_show",
                        "insert", adInterstitialEcpm, "", mActivity);

                //埋点统计
                AdEventTracker.trackAdEvent(mActivity, 3, "interstitial", mAdInterstitialCenter.getShowGMAdEcpmInfo(), null);

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                // The callback hears about the failure first, then a preload starts, and only
                // afterwards is the error reported and tracked.
                if (listner != null) listner.onError(String.valueOf(adError.code), adData);
                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadInterstitialAd(mActivity, adData);
                }

                AdReportedUtils.videoReported("ad_error",
                        "insert", adInterstitialEcpm, adError.message, mActivity);

                AdEventTracker.trackAdEvent(mActivity, -1, "interstitial", mAdInterstitialCenter.getShowGMAdEcpmInfo(), adError);

            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                // Custom reward data may be absent; only the "gdt" name has a case, and its body
                // is empty.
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
     * Stores the activity, ensures the listener and center exist, and starts a load unless a
     * loaded ad is already waiting.
     */
    public void loadInterstitialAd(Activity mActivity, AdData adData) {
        this.mActivity = mActivity;
        initListener();
        initAdLoader();
        if (mAdInterstitialCenter != null && !mLoadSuccess) {
            mLoadSuccess = false;
            // Clearing mIsLoadedAndShow keeps this load quiet: no automatic show, and no error
            // callback on failure.
            mIsLoadedAndShow = false;
            mAdInterstitialCenter.loadAdWithCallback(AdID.getAdID("interstitial"));
        }
    }

    /**
     * The fields are stored first because the handler, dialog and ad callbacks all read them
     * later.
     */
    public void showInterstitial(Activity activity, AdData adData, AdShowHelper.AdShowCallback adShowCallback) {
        this.adData = adData;
        this.listner = adShowCallback;
        this.mActivity = activity;
        if (AdConfig.fakeAdEnabled) {
            // handleMessage ignores msg.what, so 1001 only triggers it; the dialog appears when
            // the handler runs rather than inside this call.
            mHandler.sendEmptyMessage(1001);
            return;
        }
        showInterFullAd();
    }
}
