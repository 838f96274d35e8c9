/*
 * Gates app start-up. Until the stored privacy flag is set, it shows a consent dialog. Once
 * consent exists, it either blocks a blacklisted device with an error popup or routes the user
 * onward. Routing goes to LoginActivity when no synced account exists; otherwise, after a
 * tracking-attribute check, it either opens MainActivity directly or loads and shows a splash ad.
 * Every ad outcome (load failure, show failure, skip, dismiss) and a 3-second fallback timer lead
 * to goToMain, whose isJump flag lets only the first call navigate. The shared handler carries
 * that timer, and clearing it when the ad shows hands exit control to the ad's own skip and
 * dismiss callbacks.
 */
package com.belnetia.android.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.util.AdEventTracker;
import app.util.ConfigPrefs;
import ads.core.ModuleRegistry;
import ads.core.SdkFacade;
import app.redpacket.InitConfigManager;
import app.sdk.prefs.SharedPrefs;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.tortetor.android.answer.ui.activity.BrowserActivity;
import com.tortetor.android.answer.ui.activity.MainActivity;
import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.adcenter.AdSplashCenter;
import com.belnetia.android.sdk.manager.AdID;
import com.belnetia.android.sdk.manager.TipPopup;
import com.belnetia.android.sdk.manager.TrackingIOHelper;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.yinsi.DialogFragment;
import com.belnetia.android.sdk.yinsi.SimpleDialog;
import com.belnetia.android.sdk.yinsi.ViewConverter;
import com.belnetia.android.sdk.yinsi.ViewHolder;

public class SplashActivity extends FragmentActivity{
    /**
     * Main-thread handler whose only posted work is the 3-second fallback from loadAd; each exit
     * path clears it with removeCallbacksAndMessages(null) so the fallback cannot fire after
     * navigation or destruction.
     */
    public Handler handler=new Handler();

    /**
     * Set only by initAdLoader; the ad callbacks read it for the ecpm info passed to
     * AdEventTracker.
     */
    private AdSplashCenter mAdSplashCenter;

    /**
     * Placement key: resolved to an ad unit by AdID.getAdID and sent as the source tag with each
     * tracked ad event.
     */
    private static final String AD_SOURCE="splash";
    private final int NETWORK_LINKCALLBACK=501;
    private final int PERMISSION_CALLBACK=502;
    /**
     * Null until onCreate or the consent confirm handler looks it up; goToMain checks for null
     * before removing the ad views from it.
     */
    private ViewGroup container;
    private TextView skipView;
    private boolean isFirstOpen;
    private boolean isOpenH5;

    private Handler mHandle = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case NETWORK_LINKCALLBACK:
                    checkPermission(container,skipView);
                    break;
            }
        }
    };
    /**
     * 开屏广告加载出来时是否强制加载底部的布局
     */
    private boolean mForceLoadBottom = true;

    /**
     * Set once by goToMain and tested by both goToMain and the fallback timer, so the competing
     * exits (timer, skip, dismiss, failures) start MainActivity at most once.
     */
    private boolean isJump = false;

    /**
     * Built in initListener and handed to AdSplashCenter at construction, so it must exist before
     * initAdLoader runs.
     */
    private GMSplashAdListener mSplashAdListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout_fcv2);
        // Stored consent decides the path. With consent, a blacklisted device stops at the error
        // popup and returns before the views are looked up. Without consent, the dialog's confirm
        // button later does the same lookup and routing.
        if (hasAgree()) {
            if (ConfigPrefs.getLocalIsBlackList()) {
                onHighRisk();
                return;
            }
            container = findViewById(R.id.splash_ad_container);
            skipView = findViewById(R.id.splash_ad_skip);
            onPermissionCheckComplete(container,skipView);
        } else {
            showYinsiDialog();
        }
    }

    private void checkPermission(ViewGroup container, TextView skipView) {
        onPermissionCheckComplete(container,skipView);

    }

    /**
     * Takes a View only to fit View.OnClickListener as a method reference; opens the bundled
     * privacy page in BrowserActivity.
     */
    private void showPrivacyPolicy(View view) {
        BrowserActivity.intentTo(this, "隐私政策", "file:///android_asset/privacy.html");
    }

    /**
     * Marks the first occurrence of each bracketed title in content as a link, with the end
     * computed as start plus title length. For example, a six-character title found at index 10
     * covers 10 up to 16, end exclusive. The content is expected to contain both titles.
     */
    private SpannableString getClickableSpan(String content) {
        // 创建点击事件的 OnClickListener
        View.OnClickListener privacyListener = this::showPrivacyPolicy;
        View.OnClickListener userListener = this::showUserAgreement;

        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(content);

        // 查找要设置点击事件的文本部分
        int privacyStart = content.indexOf("《隐私政策》");
        int privacyEnd = privacyStart + "《隐私政策》".length();
        int userStart = content.indexOf("《用户协议》");
        int userEnd = userStart + "《用户协议》".length();

        // 设置点击事件
        spannableString.setSpan(new Clickable(privacyListener), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Clickable(userListener), userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Clears pending handler work, opens LoginActivity with a fade, and finishes this activity so
     * it leaves the back stack.
     */
    private void goToLogin() {
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void showUserAgreement(View view) {
        BrowserActivity.intentTo(this, "用户协议", "file:///android_asset/service.html");
    }

    /**
     * ClickableSpan already declares onClick(View), so one method satisfies both it and
     * View.OnClickListener; the tap is forwarded to the wrapped listener.
     */
    public class Clickable extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(@NonNull View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#4399FC")); // 设置点击文本的颜色
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * Consent is stored as the int 1 under key "yinsi"; the default 0 for a missing key means a
     * fresh install reads as not agreed.
     */
    public static boolean hasAgree() {
        return SharedPrefs.getInt("yinsi",0) == 1;
    }

    /**
     * Stores 1 under the key hasAgree reads, so later launches skip the consent dialog.
     */
    private static void setAgree(boolean agree) {
        SharedPrefs.putInt("yinsi",1);
    }

    /**
     * 加载广告
     */
    private void loadAd(ViewGroup container, TextView skipView) {
        // The ad request runs asynchronously; the fallback below is posted whether or not the
        // loader exists.
        if(mAdSplashCenter!=null){
            mAdSplashCenter.loadSplashAd(AdID.getAdID(AD_SOURCE));
        }
        /**
         * 如果3秒内仍未跳转则强制跳转到主页面
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isJump is rechecked when the timer fires because an ad callback may already have
                // navigated; onAdShow also removes this runnable so a showing ad is not cut off.
                if(!isJump){
                    goToMain();
                }
            }
        },3000);
    }

    /**
     * 异常设备时显示错误提示，
     * 确认后关闭页面
     */
    private void onHighRisk() {
        // onCreate calls this on the main thread, where runOnUiThread runs the runnable at once.
        // The popup fills the content root over the splash layout, and its confirm button finishes
        // the activity; back does not dismiss it because onKeyDown consumes that key.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout rootView = findViewById(android.R.id.content);
                FrameLayout popView = new TipPopup(SplashActivity.this, rootView, "出现错误，请重试");
                popView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       finish();
                    }
                });
                rootView.addView(popView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**通过权限检查后回调**/
    private void onPermissionCheckComplete(ViewGroup container, TextView skipView) {
        // Without a synced account, login comes first and nothing else here runs.
        if(!UnityNative.hasSyncUserAccount()){
            goToLogin();
        }else{
            SdkFacade.startServiceCheck();
            /*是否已包含渠道*/
            if(TrackingIOHelper.hasTKIOAttr()){
                if (!ModuleRegistry.getModule(InitConfigManager.class).isMarketAllowed()) {
                    goToMain();
                } else {
                    // initListener must run before initAdLoader because the loader receives
                    // mSplashAdListener when constructed; reversing them would pass null.
                    initListener();
                    initAdLoader();
                    loadAd(container, skipView);
                }
            }else{
                UnityNative.OnEvent("SPLASH_CHECK_TKIO_ATTR_START");
                // Both outcomes of the async check go to main without an ad, so a launch that has
                // to fetch the attribute shows no splash ad. Each outcome logs its own event, with
                // the failure message prefixed by SPLASH_.
                TrackingIOHelper.checkTKIOAttr(new TrackingIOHelper.CheckTKIOAttrCallback() {
                    @Override
                    public void onCheckSuccess(boolean hasAttr) {
                        if(hasAttr){
                            UnityNative.OnEvent("SPLASH_CHECK_TKIO_ATTR_SUCCESS");
                        }else{
                            UnityNative.OnEvent("SPLASH_CHECKATTR_RESULT_NOATTR");
                        }
                        goToMain();
                    }

                    @Override
                    public void onCheckFail(String errorMsg) {
                        UnityNative.OnEvent("SPLASH_"+errorMsg);
                        goToMain();
                    }
                });
            }
        }

    }



    // 显示隐私协议弹窗
    private void showYinsiDialog() {
        SimpleDialog.init()
                .setLayoutId(R.layout.dialog_info_protect_fcv2)
                .setViewConverter(new ViewConverter() {
                    @Override
                    public void convertView(ViewHolder holder, DialogFragment dialog) {
                        TextView content = (TextView) holder.getView(R.id.tv_protect_content);
                        SpannableString protectString = getClickableSpan(getString(R.string.dialog_info_protect_content));
                        content.setText(protectString);
                        // LinkMovementMethod routes taps to the ClickableSpans; without it the
                        // links render but do not respond.
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.getView(R.id.tv_info_protect_confirm).setOnClickListener(v -> onConfirmClick(dialog, v));
                        TextView cancelView = (TextView)holder.getView(R.id.tv_info_protect_refuse);
                        cancelView.setText("退出");
                        cancelView.setOnClickListener(v -> onRefuseClick(dialog, v));
                    }

                    // Calls the app-level init, records consent, then repeats the view lookup and
                    // routing that onCreate does for users who already agreed.
                    private void onConfirmClick(DialogFragment dialog, View v) {
                        XStoneApplication.mXsBusiApp.init();
                        dialog.dismissAllowingStateLoss();
                        setAgree(true);
                        container = findViewById(R.id.splash_ad_container);
                        skipView = findViewById(R.id.splash_ad_skip);
                        onPermissionCheckComplete(container,skipView);
                    }

                    // Refusal finishes without storing anything, so the dialog appears again on
                    // the next launch.
                    private void onRefuseClick(DialogFragment dialog, View v) {
                        dialog.dismissAllowingStateLoss();
                        finish();
                    }
                })
                .setWidth(305)
                .setShowBottom(false)
                .setAnimStyle(R.style.AntiAddiction_Dialog)
                .setDimAmount(0.3f)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     *
     * 跳转到主页面
     */
    public void goToMain() {
        if(!isJump){
            isJump = true;
            // Cancels the fallback timer; clearing the container detaches the ad view before the
            // activity finishes.
            handler.removeCallbacksAndMessages(null);
            if(container!=null){
                container.removeAllViews();
            }
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * 隐藏系统导航栏
     */
    public void hideBottomMenu() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From API 19, immersive sticky with fullscreen and hidden navigation keeps the
                // bars hidden, and a swipe reveals them only briefly; any exception here is
                // swallowed.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Exception e) {

        }
    }

    public void initAdLoader() {
        // Both the load callback and mSplashAdListener are given to AdSplashCenter at
        // construction, together with mForceLoadBottom.
        mAdSplashCenter = new AdSplashCenter(this,mForceLoadBottom,
                new GMSplashAdLoadCallback(){
                    /**
                     * 开屏广告加载失败的回调
                     *
                     * @param gmAdError 开屏广告加载失败的错误信息
                     */
                    @Override
                    public void onSplashAdLoadFail(AdError gmAdError) {
                        // A load failure tracks the event and navigates at once instead of waiting
                        // for the fallback.
                        AdEventTracker.trackAdEvent(SplashActivity.this,2,AD_SOURCE,mAdSplashCenter.getBestGMAdEcpmInfo(),null);
                        handler.removeCallbacksAndMessages(null);
                        goToMain();
                    }

                    // Does nothing; the fallback posted in loadAd, if still pending, handles
                    // navigation.
                    @Override
                    public void onAdLoadTimeout() {
                    }

                    @Override
                    public void onSplashAdLoadSuccess() {
                        // Shows the ad in the splash container, then tracks the load success; the
                        // actual display is reported separately through onAdShow.
                        mAdSplashCenter.printInfo();
                        //显示开屏广告
                        mAdSplashCenter.getSplashAd().showAd(container);
                        AdEventTracker.trackAdEvent(SplashActivity.this,1,AD_SOURCE,mAdSplashCenter.getBestGMAdEcpmInfo(),null);
                    }

                },mSplashAdListener);

    }


    /**
     * Show clears the fallback so the ad runs its full length. Show failure, skip and dismiss each
     * navigate through goToMain, while a click is only tracked.
     */
    public void initListener() {
                /**
                 * 开屏广告监听
                 */
            mSplashAdListener = new GMSplashAdListener() {

                /**
                 * 开屏广告展示时调用
                 */
                @Override
                public void onAdShow() {
                        AdEventTracker.trackAdEvent(SplashActivity.this,3,AD_SOURCE,mAdSplashCenter.getShowGMAdEcpmInfo(),null);
                    handler.removeCallbacksAndMessages(null);
                }

                /**
                 * 开屏广告展示失败的回调
                 *
                 * @param adError 广告展示错误的原因
                 */
                @Override
                public void onAdShowFail(AdError adError) {
                    // Navigation comes before tracking; goToMain finishes the activity, but the
                    // tracking call still runs in this callback.
                    handler.removeCallbacksAndMessages(null);
                    goToMain();
                        AdEventTracker.trackAdEvent(SplashActivity.this,-1,AD_SOURCE,mAdSplashCenter.getShowGMAdEcpmInfo(),adError);
                }

                /**
                 * 开屏广告点击
                 */
                @Override
                public void onAdClicked() {

                        AdEventTracker.trackAdEvent(SplashActivity.this,4,AD_SOURCE,mAdSplashCenter.getShowGMAdEcpmInfo(),null);
                }

                /**
                 * 开屏广告点击跳过
                 */
                @Override
                public void onAdSkip() {
                    handler.removeCallbacksAndMessages(null);
                        goToMain();
                }

                /**
                 * 开屏广告消失
                 */
                @Override
                public void onAdDismiss() {
                    handler.removeCallbacksAndMessages(null);
                        goToMain();
                }

                };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fallback timer so it cannot start MainActivity after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key without calling super, so back never leaves the splash;
        // any other key, such as KEYCODE_VOLUME_UP, returns whatever super gives.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
