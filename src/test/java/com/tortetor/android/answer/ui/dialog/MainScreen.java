package com.tortetor.android.answer.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.activity.MainActivity;

import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import ads.core.RewardFacade;
import app.util.QuizGamePrefs;
import stub.server.BackendStub;
import testsupport.Host;

/** Starts the app as a first-time user who agrees, with a synced account, up to MainActivity. */
final class MainScreen {
    private MainScreen() {
    }

    static MainActivity start() throws Exception {
        return start(() -> { });
    }

    /** beforeMain runs once the app is up, before MainActivity reads its records. */
    static MainActivity start(Runnable beforeMain) throws Exception {
        // ClickUtil's last click time is static and outlives the previous test's clock.
        java.lang.reflect.Field last = app.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
        // So do the config modules and the ad cool-down clocks: made afresh, as at a process start
        // in the stand-in's AB mode (as in Host.openMain).
        ModuleRegistry.getModules().clear();
        ModuleRegistry.instance = null;
        ModuleRegistry.setStarted(false);
        ModuleRegistry.getInstance();
        UnityNative.setABMode(BackendStub.CHECK_CONF.getIntValue("abMode"));
        AdShowHelper.setLastRewardTime(0);
        AdShowHelper.setLastInterstitialTime(0);
        Host.startBackend();
        UnityNative.syncUserAccount();
        QuizGamePrefs.getInstance().putInt(QuizGamePrefs.FIRST_TIME_ENTER, 1);
        Activity splash = Host.launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_protect_confirm).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null, 500);
        beforeMain.run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The red-packet config (chai cool-down among it) has arrived.
        await(() -> RewardFacade.getChaiCooldown() != Integer.MAX_VALUE, 100);
        return main;
    }

    /** Taps v past ClickUtil's and ButterKnife's debounce. */
    static void tap(View v) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits (bounded) for the backend's answers, moving the clock by step ms a round. */
    static void await(BooleanSupplier done, long step) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Host.settle(50);
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits for a showing dialog of the given class and returns it. */
    static <T extends Dialog> T awaitDialog(Class<T> cls) {
        await(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 100);
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    static String phoneId() {
        return UnityNative.getPhoneID();
    }
}
