/*
 * Manages a second rewarded video placement, which is looked up with the "reward_video2" key.
 * Preloads go through loadRewardAd and one AdRewardCenter2, and showRewardedVideo either plays a
 * cached ad or loads with auto-show. The cache callback then plays that pending ad as soon as it
 * arrives. The flags mLoadSuccess and mIsLoadedAndShow link the caller-facing methods to the SDK
 * callbacks, and every close or show failure starts a fresh preload when an activity is known. A
 * TextWatchAdDialog replaces the real ad when AdConfig.fakeAdEnabled is set.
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
import com.belnetia.android.sdk.adcenter.AdRewardCenter2;
import com.belnetia.android.sdk.bean.AdData;
import com.belnetia.android.sdk.utils.AdReportedUtils;

/**
 * 类描述：穿山甲激励视频广告管理类  穿山甲激励视频2
 */
public class ADRewardManager2 implements IAdVideoService{

    /**
     * Activity from the latest load or show call; SDK shows, reports and the substitute dialog all
     * use it.
     */
    private Activity mActivity;
    /**
     * Written by onAdLoadStart only while 0, and reset to 0 after errors that isReportableError
     * accepts.
     */
    private volatile long loadStart = 0L;
    /**
     * eCPM returned by getEcpm: the best loaded ad's value after a load, the shown ad's value
     * after a show, and "0.0D" after a load failure.
     */
    private String adReward2Ecpm = "0.0D";
    private AdRewardCenter2 mAdRewardCenter;
    private GMRewardedAdListener mGMRewardedAdListener;
    /**
     * Set by the load callbacks and cleared by each show or reload; while it is true, loadRewardAd
     * requests nothing.
     */
    private boolean mLoadSuccess = false;
    /**
     * When set, a cached ad is played as soon as it arrives and load errors reach the caller.
     */
    private boolean mIsLoadedAndShow = false;

    private TextWatchAdDialog mDialog;
    private static ADRewardManager2 adManager;
    /**
     * Overwritten by each showRewardedVideo call; callbacks always report with the current values.
     */
    private AdData adData;
    private AdShowHelper.AdShowCallback listner;

    /**
     * The private constructor makes getInstance the only way to obtain an instance.
     */
    private ADRewardManager2() {}

    /**
     * Created again whenever the current activity is not the one it was tied to. Returns null with
     * no activity. Clicks report against whatever adData and listner hold at that moment.
     */
    private TextWatchAdDialog getFalseDialog(){
        if (mActivity == null) {
            return null;
        }
        // A change of activity forces a new dialog, so it never stays attached to an old activity.
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity){
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setAdType(2);
          mDialog.setListener(new TextWatchAdDialog.AdActionListener() {
              @Override
              public void OnClickComplete() {
                  // Reports a full watch; the jump button below marks the video as skipped
                  // instead.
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
                  // Reports the fixed code "10000" for the dialog's failure button.
                  if (listner!=null)
                      listner.onError("10000",adData);

              }
          });
        }
return mDialog;
    }

    public static ADRewardManager2 getInstance() {
        if (adManager == null) {
            adManager = new ADRewardManager2();
        }
        return adManager;
    }


    /**
     * Records the first start time only; it stays unchanged until an error resets it to 0.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0) {
            loadStart = System.currentTimeMillis();
        }
    }

    private void showRewardAd() {
        // A ready ad plays immediately. A loaded but not ready one, or no load at all, starts a
        // load with mIsLoadedAndShow set so that onRewardVideoCached shows it.
        if (mLoadSuccess && mAdRewardCenter != null) {

            if (mAdRewardCenter.getGMRewardAd() != null && mAdRewardCenter.getGMRewardAd().isReady()) {
                // Attaching listeners on each show sends play-again events to the same handlers as
                // the first play.
                mAdRewardCenter.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardCenter.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedAdListener);
                mAdRewardCenter.getGMRewardAd().showRewardAd(mActivity);
                mAdRewardCenter.printShowAdInfo();
                // Reset so that a consumed ad is not played a second time.
                mLoadSuccess = false;
            } else {
                mLoadSuccess = false;
                mIsLoadedAndShow = true;
                mAdRewardCenter.loadAdWithCallback(AdID.getAdID("reward_video2"), 1);
            }

            return;
        }

        if (mAdRewardCenter == null) {
            initListener();
            // Builds the listener and the center when a show comes before any preload.
            initAdLoader();
        }

        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        // Example: the first show with an empty cache starts a load here; onRewardVideoCached then
        // calls showRewardAd with mLoadSuccess true, and the ad is played.
        mAdRewardCenter.loadAdWithCallback(AdID.getAdID("reward_video2"), 1);
    }

    @Override
    public String getEcpm() {
        return adReward2Ecpm;
    }

    /**
     * 初始化，注册监听提前加载广告
     */
    public void initAdLoader() {

        try {
            // Keeps a single center, so its callbacks stay bound to the activity that existed when
            // it was created.
            if (mAdRewardCenter != null) {
                return;
            }


            mAdRewardCenter = new AdRewardCenter2(mActivity, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    // Loading alone does not start playback; that waits for onRewardVideoCached.
                    mLoadSuccess = true;
                    mAdRewardCenter.printLoadAdInfo();
                    mAdRewardCenter.printLoadFailAdnInfo();

                    adReward2Ecpm = mAdRewardCenter.getBestGMAdEcpmInfo()  != null ? mAdRewardCenter.getBestGMAdEcpmInfo().getPreEcpm() : "0.0D";
                    AdEventTracker.trackAdEvent(mActivity,1,"reward_video2", mAdRewardCenter.getBestGMAdEcpmInfo(),null);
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
                    adReward2Ecpm = "0.0D";
                    mLoadSuccess = false;
                    mAdRewardCenter.printLoadFailAdnInfo();
                    // The caller hears about a failure only when a show was requested.
                    if (mIsLoadedAndShow) {
                        AdReportedUtils.videoReported("ad_error", "reward", adReward2Ecpm, loadAdError.message, mActivity);
                        if (listner!=null)
                            listner.onError(String.valueOf(loadAdError.code),adData);
                        if (AdShowHelper.isReportableError(String.valueOf(loadAdError.code))) {
                            loadStart = 0;
                        }

                        // The retry runs through loadRewardAd, which clears mIsLoadedAndShow, so
                        // it neither auto-plays nor reports a second failure.
                        if (mActivity !=null)
                            loadRewardAd(mActivity,adData);
                    }
                    // Every load failure is tracked here, including those of silent preloads.
                    AdEventTracker.trackAdEvent(mActivity,2,"reward_video2",mAdRewardCenter.getBestGMAdEcpmInfo(),null);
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
        // Built once; the same listener serves every show.
        if (mGMRewardedAdListener != null){
            return;
        }

        mGMRewardedAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Undoes the skip mark set on show, so closing afterwards reports the reward as
                // earned.
                adData.setJumpAd(false);
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {
                ConfigPrefs.updateAdCompletionWatchTimes(false);
                AdReportedUtils.videoReported("ad_play_complete", "reward", adReward2Ecpm, "", mActivity);
            }

            @Override
            public void onRewardClick() {
                AdEventTracker.trackAdEvent(mActivity,4,"reward_video2",mAdRewardCenter.getShowGMAdEcpmInfo(),null);
            }

            @Override
            public void onRewardedAdShow() {
                // getEcpm now returns the shown ad's value instead of the best loaded one.
                adReward2Ecpm = mAdRewardCenter.getShowGMAdEcpmInfo()  != null ? mAdRewardCenter.getShowGMAdEcpmInfo().getPreEcpm() : "0.0D";

                if (listner !=null){
                    // Counts as skipped until onRewardVerify, so a skip or an early close is not
                    // paid as a watched video.
                    adData.setJumpAd(true);
                    adData.setAdSourceId(mAdRewardCenter.getShowGMAdEcpmInfo() !=null ? mAdRewardCenter.getShowGMAdEcpmInfo().getAdNetworkRitId() : "");
                    listner.onClicked(adData);
                }
                ConfigPrefs.updateAdCompletionWatchTimes(true);
                AdReportedUtils.videoReported("ad_show", "reward", adReward2Ecpm, "", mActivity);
                AdEventTracker.trackAdEvent(mActivity,3,"reward_video2",mAdRewardCenter.getShowGMAdEcpmInfo(),null);

            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // With a null error, nothing is reported and no reload starts.
                if (error == null) {
                    return;
                }
                if (listner!=null)
                    listner.onError(String.valueOf(error.code),adData);
                if (AdShowHelper.isReportableError(String.valueOf(error.code))) {
                    loadStart = 0;
                }
                if (mActivity !=null) {
                    // Clearing mLoadSuccess first lets the guard in loadRewardAd pass, so the
                    // reload really starts.
                    mLoadSuccess = false;
                    loadRewardAd(mActivity,adData);
                }
                AdReportedUtils.videoReported("ad_error", "reward", adReward2Ecpm, error.message, mActivity);
                AdEventTracker.trackAdEvent(mActivity,-1,"reward_video2",mAdRewardCenter.getShowGMAdEcpmInfo(),error);
            }

            @Override
            public void onRewardedAdClosed() {
                // The jump flag stays true unless onRewardVerify fired during this show.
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
     * 调用该方法提前请求
     */
    public void loadRewardAd(Activity activity,AdData data) {
        // Preloads without playing: nothing is requested while a loaded ad is waiting, and any
        // pending auto-show is cleared.
        mActivity = activity;
        initListener();
        initAdLoader();
        if (mAdRewardCenter != null && !mLoadSuccess) {
            mLoadSuccess = false;
            mIsLoadedAndShow = false;
            mAdRewardCenter.loadAdWithCallback(AdID.getAdID("reward_video2"), 1);
        }

    }





    @Override
    public void preLoad() {

    }

    @Override
    public void setupAdShowState(boolean isAutoShow) {
        // Decides whether the next cached ad plays without a new show call.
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
        // Stored first, because every later callback reads these fields.
        adData = data;
        listner = callback;
        this.mActivity = mActivity;

        // 开启时只弹出替代对话框，不展示真实广告
        if (AdConfig.fakeAdEnabled) {
            // A second request while the dialog is open is ignored. Otherwise onClicked fires at
            // once, and the dialog buttons deliver the result.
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
        // Tag that separates this placement from ADRewardManager's "Reward1".
        return "Reward2";
    }

}
