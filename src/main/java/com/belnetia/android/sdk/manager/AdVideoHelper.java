/*
 * Picks which ad service plays a requested video and keeps running eCPM statistics in shared
 * preferences. onGameStart stores the activity weakly and preloads the full-screen ad, plus the
 * interstitial ad when config allows it; getAdVideoService returns null until that activity
 * reference exists. For reward videos with bidding on, it compares the eCPM text reported by two
 * reward managers and the full-screen manager and returns the highest. onVideoPlay feeds each
 * positive eCPM into a lifetime average and sum and into a per-day average. The day comes from
 * server time, and checkDailyData wipes stale daily values before they are read or updated.
 */
package com.belnetia.android.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import app.crypto.EventLogger;
import app.redpacket.DeepConfigManager;
import app.redpacket.GameTimer;
import app.redpacket.InitConfigManager;
import app.sdk.prefs.SharedPrefs;
import com.alibaba.fastjson.JSON;

import com.belnetia.android.sdk.bean.AdData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdVideoHelper {
    /**
     * Ad type names compared against AdData.getType; only REWARD_VIDEO is tested here, and every
     * other type goes to the full-screen manager.
     */
    public static final String REWARD_VIDEO = "reward_video";
    public static final String INTERSTITIAL = "interstitial";
    public static final String FULL_VIDEO = "full_video";
    public static final String FAKE_FULL = "fakefull";
    public static final String NATIVE_AD = "native";
    public static final String BANNER_AD = "banner";

    private static AdVideoHelper adVideoHelper;

    private static final String KEY_ECPM_COUNT = "ECPM_COUNT";
    private static final String KEY_ECPM_AVG = "ECPM_AVG";
    private static final String KEY_ECPM_ARPU = "ECPM_ARPU";

    private static final String KEY_DAILY_DATE = "ECPM_DAILY_DATE";
    private static final String KEY_DAILY_ECPM_COUNT = "ECPM_DAILY_COUNT";
    private static final String KEY_DAILY_ECPM_AVG = "ECPM_DAILY_AVG";


    /**
     * Two-digit year, month and day, so any two server times on the same local calendar day give
     * the same key and share one daily bucket.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    /**
     * Weak so the helper does not keep a finished activity alive; getAdVideoService treats a
     * cleared reference like a missing one and returns null.
     */
    public static WeakReference<Activity> mainActivity;


    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AdVideoHelper getInstance() {
        if (adVideoHelper == null) {
            adVideoHelper = new AdVideoHelper();
        }
        return adVideoHelper;
    }

    /**
     * 游戏开始调用广告初始化
     */
    public void onGameStart(Activity activity) {
        // Stored before loading so getAdVideoService can serve requests once the game has started.
        mainActivity = new WeakReference<>(activity);

        ADFullManager.getInstance().loadFullAd(activity, null);
        // Interstitial preload is gated on the remote insertion flag, while the full-screen ad is
        // always preloaded.
        if (ModuleRegistry.getModule(InitConfigManager.class).isInsertion()) {
            ADInterstitialManager.getInstance().loadInterstitialAd(activity, null);
        }

        AdShowHelper.initBanner();
    }

    public void onSplashReady(Activity activity) {
    }


    /**
     * 根据广告类型，拿到广告实现类（包括了本地广告和topon）
     *
     * @param adData 广告数据
     * @return 对应实现类
     */
    public IAdVideoService getAdVideoService(AdData adData) {
        if (mainActivity == null || mainActivity.get() == null) {
            return null;
        }
        try {
            boolean isRV = REWARD_VIDEO.equals(adData.getType());
            if (isRV) {
                //如果不开混穿，原来逻辑,分开
                if (!ModuleRegistry.getModule(InitConfigManager.class).isBiddingOpen()) {
                    // With bidding off, reward requests always use the first reward manager,
                    // whatever the eCPM values.
                    return ADRewardManager.getInstance();
                }

                IAdVideoService rvService = ADRewardManager.getInstance();
                IAdVideoService rvService2 = ADRewardManager2.getInstance();
                IAdVideoService fvService = ADFullManager.getInstance();

                // Each value is getEcpm parsed as a number. An empty or non-numeric value
                // gives 0.
                double rvCpm = getServiceEcpm(rvService);
                double rvCpm2 = getServiceEcpm(rvService2);
                double fvCpm = getServiceEcpm(fvService);



                //优先返回视频激励广
                if (rvCpm == 0 && rvCpm2 == 0) {
                    //如果都没读出cpm,直接使用视频广1

                    return rvService;

                } else if (rvCpm >= rvCpm2 && rvCpm >= fvCpm) {


                    // Reached when rvCpm is at least both others, so ties resolve here; for
                    // example 5, 5, 3 picks this manager. The branch above also returns it when
                    // both reward values are 0, even if the full-screen value is positive.
                    return rvService;


                } else if (rvCpm2 >= rvCpm && rvCpm2 >= fvCpm) {
                    //释放视频激励广


                   rvService.clearPlay();


                    // Chosen when the second manager beats the first and at least matches the
                    // full-screen value, for example 4, 6, 6; the first manager's play state is
                    // cleared before returning.
                    return rvService2;

                } else {
                    //释放视频激励广

                   rvService.clearPlay();

                    // Only reached when the full-screen eCPM is strictly above both reward values
                    // and at least one reward value is nonzero, for example 2, 3, 5.
                    return fvService;

                }


            } else {
                //全屏广告
                return ADFullManager.getInstance();
            }
        } catch (Exception e) {
            // Any exception, such as from a null adData, is logged with the ad data as JSON, and
            // the method then returns null.
            EventLogger.logEvent("ERROR_GETADSERVICE:" + JSON.toJSONString(adData));
        }

        return null;
    }

    /**
     * 有效播放广告算平均eCPM
     *
     * @param ecpm
     */
    public synchronized void onVideoPlay(double ecpm) {
        // Narrowed to float because the stored averages are floats.
        float reportValue = (float) ecpm;
        // Both totals are updated under this method's lock, so the lifetime and daily updates
        // happen together.
        addNewECPM(reportValue);
        addDailyECPM(reportValue);
    }

    /**
     * 日常eCPM
     *
     * @param ecpm
     */
    private void addDailyECPM(float ecpm) {
        // Runs first so a count left from an earlier day is dropped before the new value is added.
        checkDailyData();
        int count = SharedPrefs.getInt(KEY_DAILY_ECPM_COUNT, 0);
        float ecpmAvg = SharedPrefs.getFloat(KEY_DAILY_ECPM_AVG, 0.0f);
        // Zero and negative values are ignored and leave count, average and date unchanged.
        if (ecpm > 0) {
            count = count + 1;
            // Incremental mean: with count 2, average 3.0 and a new 6.0, count becomes 3 and the
            // average becomes (3.0*2+6.0)/3 = 4.0.
            ecpmAvg = (ecpmAvg * (count - 1) + ecpm) / count;

            SharedPrefs.putInt(KEY_DAILY_ECPM_COUNT, count);
            SharedPrefs.putFloat(KEY_DAILY_ECPM_AVG, ecpmAvg);
            // Stamping the date here is what lets checkDailyData keep these values for the rest of
            // that day.
            SharedPrefs.putString(KEY_DAILY_DATE, sdf.format(new Date(ModuleRegistry.getModule(GameTimer.class).currentServerTime())));
        }

    }

    /**
     * 累计eCPM
     *
     * @param newEcpm
     */
    private void addNewECPM(float newEcpm) {
        int count = SharedPrefs.getInt(KEY_ECPM_COUNT, 0);
        float ecpmAvg = SharedPrefs.getFloat(KEY_ECPM_AVG, 0.0f);
        float ecpmArpu = SharedPrefs.getFloat(KEY_ECPM_ARPU, 0.0f);
        if (newEcpm > 0) {
            count = count + 1;
            ecpmAvg = (ecpmAvg * (count - 1) + newEcpm) / count;
            // The ARPU key holds the plain running sum of eCPM values, not an average.
            ecpmArpu = (ecpmArpu + newEcpm);
            SharedPrefs.putInt(KEY_ECPM_COUNT, count);
            SharedPrefs.putFloat(KEY_ECPM_AVG, ecpmAvg);
            SharedPrefs.putFloat(KEY_ECPM_ARPU, ecpmArpu);
            //通知上报
            ModuleRegistry.getModule(DeepConfigManager.class).reportCpmEvent(count, ecpmAvg);
            // Both reports share the new count; the CPM report takes the average and this one
            // takes the running sum.
            ModuleRegistry.getModule(DeepConfigManager.class).reportArpuEvent(count, ecpmArpu);
        }


    }

    public float getDailyECPMAVG() {
        // Clears a previous day's values so a read on a new day returns 0 instead of the old
        // average.
        checkDailyData();

        return SharedPrefs.getFloat(KEY_DAILY_ECPM_AVG, 0.0f);

    }

    public int getDailyECPMCount() {
        checkDailyData();

        return SharedPrefs.getInt(KEY_DAILY_ECPM_COUNT, 0);

    }

    /**
     * 判断日常数据是否需要清零
     */
    private synchronized void checkDailyData() {
        // A missing stored date, as on first run or after clearDailyVideo, fails the equals check
        // and clears the daily values. The date key itself is only rewritten on the next positive
        // eCPM.
        String today = sdf.format(new Date(ModuleRegistry.getModule(GameTimer.class).currentServerTime()));
        String ecpmDate = SharedPrefs.getString(KEY_DAILY_DATE, null);

        if (today.equals(ecpmDate)) {
            return;//同一天，不清零
        }
        //清零当日数据
        SharedPrefs.remove(KEY_DAILY_ECPM_COUNT);
        SharedPrefs.remove(KEY_DAILY_ECPM_AVG);

    }

    /**
     * Null or empty text gives 0, and text Double.valueOf cannot parse is printed and also gives
     * 0; other exceptions reach the caller's catch.
     */
    private double getServiceEcpm(IAdVideoService videoService) {

        String ecpmText = "";
        double ecpm= 0.00;

        try{
             ecpmText = videoService.getEcpm();

             if (!TextUtils.isEmpty(ecpmText)) {
                ecpm= Double.valueOf(ecpmText);
               }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }




           return ecpm;

    }


    /**
     * 清除当日eCPM数据
     */
    public void clearDailyVideo() {
        // Removing the date as well means the next checkDailyData finds no match and clears again,
        // which leaves the values at their defaults.
        SharedPrefs.remove(KEY_DAILY_DATE);
        SharedPrefs.remove(KEY_DAILY_ECPM_COUNT);
        SharedPrefs.remove(KEY_DAILY_ECPM_AVG);
    }


}
