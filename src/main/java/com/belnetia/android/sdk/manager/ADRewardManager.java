/*
 * Wraps one rewarded video placement behind IAdVideoService. loadRewardAd preloads through a
 * single AdRewardCenter, and showRewardedVideo plays a cached ad or, if none is ready, loads with
 * mIsLoadedAndShow set so that onRewardVideoCached plays it as soon as it arrives. The flags
 * mLoadSuccess and mIsLoadedAndShow are shared between the caller-facing methods and the SDK
 * callbacks, and together they decide whether a finished load ends in playback. Closing the ad, or
 * failing to show it, starts another preload whenever an activity is known. When
 * AdConfig.fakeAdEnabled is set, a TextWatchAdDialog replaces the real ad and reports through the
 * same AdShowCallback.
 */
package com.belnetia.android.sdk.manager;

import android.app.Activity;

import ads.core.AdShowHelper;
import com.app.core.ads.AdConfig;
import app.util.AdEventTracker;
import app.util.ConfigPrefs;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.tortetor.android.answer.ui.dialog.TextWatchAdDialog;
import com.belnetia.android.sdk.adcenter.AdRewardCenter;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.utils.AdReportedUtils;

/**
 * 类描述：穿山甲激励视频广告管理类
 */
public class ADRewardManager implements IAdVideoService {

    /**
     * Last activity handed to loadRewardAd or showRewardedVideo; the SDK shows into it, reports
     * use it, and the substitute dialog is tied to it.
     */
    private Activity mActivity;
    /**
     * Set by onAdLoadStart only while 0, and put back to 0 after errors that
     * AdShowHelper.isReportableError accepts.
     */
    private volatile long loadStart = 0L;
    /**
     * eCPM of the best loaded ad, replaced by the shown ad's value in onRewardedAdShow and reset
     * to "0.0D" on load failure; getEcpm returns it.
     */
    private String adRewardEcpm = "0.0D";
    private AdRewardCenter mAdRewardCenter;
    private GMRewardedAdListener mGMRewardedAdListener;
    /**
     * True from a load or cache callback until the next show or reload; showRewardAd plays only
     * while it is set, and loadRewardAd skips requesting while it is set.
     */
    private boolean mLoadSuccess = false;
    /**
     * When true, onRewardVideoCached plays the ad at once and load failures are reported to the
     * caller; loadRewardAd clears it, so preloads stay silent.
     */
    private boolean mIsLoadedAndShow = false;
    private TextWatchAdDialog mDialog;
    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static ADRewardManager adManager;
    /**
     * Replaced on every showRewardedVideo call; all SDK and dialog callbacks report with whatever
     * object is stored here at the time they fire.
     */
    private AdData adData;
    private AdShowHelper.AdShowCallback listner;
    /**
     * Built again whenever the current activity is not the one it was made for. Returns null until
     * an activity is known. The listeners read adData and listner at click time, so they report
     * against the latest showRewardedVideo call.
     */
    private TextWatchAdDialog getFalseDialog() {
        if (mActivity == null) {
            return null;
        }
        // Rebuilding on an activity change keeps the dialog from being shown on an activity other
        // than the current one.
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setAdType(2);
            mDialog.setListener(new TextWatchAdDialog.AdActionListener() {
                @Override
                public void OnClickComplete() {
                    // Complete leaves the jump flag false, so onClosed reports the video as fully
                    // watched; the jump button below sets it true instead.
                    adData.setJumpAd(false);
                    if (listner !=null){
                        listner.onClosed(true,adData);
                    }
                }

                @Override
                public void OnClickJumpVideo() {
                    adData.setJumpAd(true);
                    if (listner !=null){
                        listner.onClosed(true,adData);
                    }
                }

                @Override
                public void OnClickAdLoadFaile() {
                    if (listner!=null)
                        listner.onError("10000",adData);


                }
            });
        }
        return mDialog;
    }
    public static ADRewardManager getInstance() {
        if (adManager == null) {
            adManager = new ADRewardManager();
        }
        return adManager;
    }


    /**
     * Keeps the first start time; later calls change nothing until an error resets loadStart to 0.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0) {
            loadStart = System.currentTimeMillis();
        }
    }

    /**
     * 展示穿山甲广告
     */
    private void showRewardAd() {
        // Three paths: a ready ad is played; a loaded but not ready ad triggers a new load with
        // auto-show; with nothing loaded, the center is built if needed and a load with auto-show
        // starts.
        if (mLoadSuccess && mAdRewardCenter != null) {

            if (mAdRewardCenter.getGMRewardAd() != null && mAdRewardCenter.getGMRewardAd().isReady()) {
                // Listeners are attached right before each show, so play-again events reach the
                // same handlers as the first play.
                mAdRewardCenter.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardCenter.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedAdListener);
                mAdRewardCenter.getGMRewardAd().showRewardAd(mActivity);
                mAdRewardCenter.printShowAdInfo();
                // Cleared so the next request does not try to replay the ad that has just been
                // consumed.
                mLoadSuccess = false;
            } else {
                mLoadSuccess = false;
                mIsLoadedAndShow = true;
                mAdRewardCenter.loadAdWithCallback(AdID.getAdID("reward_video"), 1);
            }

            return;
        }

        if (mAdRewardCenter == null) {
            // Covers a show request that arrives before any loadRewardAd call, when neither the
            // listener nor the center exists yet.
            initListener();
            initAdLoader();
        }

        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        // Example: with nothing cached, this load finishes, onRewardVideoCached sees
        // mIsLoadedAndShow true and calls showRewardAd again, and this time mLoadSuccess is true,
        // so the ad plays.
        mAdRewardCenter.loadAdWithCallback(AdID.getAdID("reward_video"), 1);
    }

    @Override
    public String getEcpm() {
        return adRewardEcpm;
    }

    /**
     * 初始化，注册监听提前加载广告
     */
    public void initAdLoader() {

        try {
            // Only one center is ever built, so the callbacks below are bound once to the first
            // activity passed in.
            if (mAdRewardCenter != null) {
                return;
            }
            mAdRewardCenter = new AdRewardCenter(mActivity, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    // Marks the ad as loaded but does not play it; playback waits for
                    // onRewardVideoCached.
                    mLoadSuccess = true;
                    mAdRewardCenter.printLoadAdInfo();
                    mAdRewardCenter.printLoadFailAdnInfo();

                    adRewardEcpm = mAdRewardCenter.getBestGMAdEcpmInfo() != null ? mAdRewardCenter.getBestGMAdEcpmInfo().getPreEcpm() : "0.0D";
                    AdEventTracker.trackAdEvent(mActivity,1,"reward_video", mAdRewardCenter.getBestGMAdEcpmInfo(),null);

                }

                @Override
                public void onRewardVideoCached() {
                    mLoadSuccess = true;
                    if (mIsLoadedAndShow) {
                        showRewardAd();
                    }
                }

                @Override
                public void onRewardVideoLoadFail(AdError loadAdError) {
                    adRewardEcpm = "0.0D";
                    mLoadSuccess = false;
                    mAdRewardCenter.printLoadFailAdnInfo();
                 // Only a failure during a requested show reaches the caller; failures of
                 // background preloads are only tracked below.
                 if (mIsLoadedAndShow) {
                     AdReportedUtils.videoReported("ad_error", "reward", adRewardEcpm, loadAdError.message, mActivity);
                     if (listner!=null)
                         listner.onError(String.valueOf(loadAdError.code),adData);
                     if (AdShowHelper.isReportableError(String.valueOf(loadAdError.code))) {
                         loadStart = 0;
                     }

                     // The retry goes through loadRewardAd, which clears mIsLoadedAndShow, so the
                     // retried ad is not auto-played and a second failure is not reported to the
                     // caller.
                     if (mActivity !=null)
                         loadRewardAd(mActivity,adData);
                 }

                    // Tracked for every load failure, whether or not a show was requested.
                    AdEventTracker.trackAdEvent(mActivity,2,"reward_video",mAdRewardCenter.getBestGMAdEcpmInfo(),null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化所有监听
     */
    public void initListener() {


        // A single listener instance is built and then reused for every show.
        if (mGMRewardedAdListener != null) {
            return;
        }
        mGMRewardedAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Clears the skip mark set in onRewardedAdShow, so the later onClosed reports the
                // reward as earned.
                adData.setJumpAd(false);
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {
                ConfigPrefs.updateAdCompletionWatchTimes(false);
                AdReportedUtils.videoReported("ad_play_complete", "reward", adRewardEcpm, "", mActivity);
            }

            @Override
            public void onRewardClick() {
                AdEventTracker.trackAdEvent(mActivity,4,"reward_video",mAdRewardCenter.getShowGMAdEcpmInfo(),null);
            }

            @Override
            public void onRewardedAdShow() {
                // From this point getEcpm reports the shown ad's eCPM instead of the best loaded
                // one.
                adRewardEcpm = mAdRewardCenter.getShowGMAdEcpmInfo()  != null ? mAdRewardCenter.getShowGMAdEcpmInfo().getPreEcpm() : "0.0D";

                if (listner !=null){
                    // Counts as skipped until onRewardVerify, so a skip or an early close is not
                    // paid as a watched video.
                    adData.setJumpAd(true);
                    adData.setAdSourceId(mAdRewardCenter.getShowGMAdEcpmInfo() !=null ? mAdRewardCenter.getShowGMAdEcpmInfo().getAdNetworkRitId() : "");
                    listner.onClicked(adData);
                }
                ConfigPrefs.updateAdCompletionWatchTimes(true);
                AdReportedUtils.videoReported("ad_show", "reward", adRewardEcpm,"", mActivity);
                AdEventTracker.trackAdEvent(mActivity,3,"reward_video",mAdRewardCenter.getShowGMAdEcpmInfo(),null);

            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error is ignored entirely: no callback, no reload and no report.
                if (error==null){
                    return;
                }
                if (listner!=null){
                    listner.onError(String.valueOf(error.code),adData);
                }
                if (AdShowHelper.isReportableError(String.valueOf(error.code))) {
                    loadStart = 0;
                }
                if (mActivity !=null) {
                    // mLoadSuccess is cleared first, so the guard in loadRewardAd lets the reload
                    // request through.
                    mLoadSuccess = false;
                    loadRewardAd(mActivity,adData);
                }

                AdReportedUtils.videoReported("ad_error", "reward", adRewardEcpm, error.message, mActivity);
                AdEventTracker.trackAdEvent(mActivity,-1,"reward_video",mAdRewardCenter.getShowGMAdEcpmInfo(),error);
            }

            @Override
            public void onRewardedAdClosed() {
                // The jump flag passed with onClosed is still true unless onRewardVerify fired
                // after the show.
                if (listner!=null)
                    listner.onClosed(true,adData);
                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadRewardAd(mActivity,adData);
                }
            }

            @Override
            public void onVideoError() {
            }
        };
    }

    /**
     * 条用这个方法提前请求
     */
    public void loadRewardAd(Activity activity,AdData data) {
        // Preloads without playing. It returns early while an ad is already loaded and unshown,
        // and it clears any pending auto-show.
        mActivity = activity;
        initListener();
        initAdLoader();

            if (mAdRewardCenter != null && !mLoadSuccess) {
                mLoadSuccess = false;
                mIsLoadedAndShow = false;
                mAdRewardCenter.loadAdWithCallback(AdID.getAdID("reward_video"), 1);
            }


    }
    @Override
    public void preLoad() {

    }

    @Override
    public void setupAdShowState(boolean isAutoShow) {
        // Lets a caller decide whether the next cached ad plays by itself.
        mIsLoadedAndShow = isAutoShow;
    }

    @Override
    public void clearPlay() {

    }

    @Override
    public void showVideo(Activity activity, AdData data,AdShowHelper.AdShowCallback callback) {
        showRewardedVideo(activity,data, callback);
    }


    public void showRewardedVideo(Activity mActivity,AdData data,AdShowHelper.AdShowCallback callback) {
        // The stored state must be set before any path below runs, because later callbacks read
        // these fields.
        adData = data;
        listner = callback;
        this.mActivity = mActivity;

        // 开启时只弹出替代对话框，不展示真实广告
        if (AdConfig.fakeAdEnabled) {
            // When the dialog is already up, the call returns without touching the callback.
            // Otherwise onClicked fires at once, and the result comes later from the dialog
            // buttons.
            if (getFalseDialog().isShowing()) {
                return;
            }
            getFalseDialog().show();
            listner.onClicked(data);
            return;
        }
        showRewardAd();

    }

    @Override
    public String getVideoType() {
        // Type tag that separates this placement from ADRewardManager2, which returns "Reward2".
        return "Reward1";
    }

}
