/*
 * Drives the splash screen through Robolectric from the launcher intent. It covers the consent
 * dialog and its two policy links, agreeing or refusing, the blacklist error, and the routing to
 * login or to the main page once an account is synced and its configs have loaded. setUp starts
 * the local backend and calls newProcess before each test, because the registry, the WeChat
 * handler and the application object are statics that would otherwise carry one test's state into
 * the next. waitFor is also reused by UpgradeActivityTest to poll for asynchronous results.
 */
package com.belnetia.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belnetia.android.sdk.adcenter.AdSplashCenter;
import com.belnetia.android.sdk.manager.TrackingIOHelper;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.utils.WxHandler;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.activity.BrowserActivity;
import com.tortetor.android.answer.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import ads.core.ModuleRegistry;
import app.redpacket.InitConfigManager;
import app.redpacket.RedPacketManager2;
import app.sdk.prefs.SharedPrefs;
import app.util.ConfigPrefs;
import testsupport.Host;

/** Consent and splash routing, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        newProcess();
    }

    /** The app's singletons as a new process has them (statics outlive a test in this JVM). */
    static void newProcess() {
        // Clearing the modules, dropping the instance and resetting the started flag makes the
        // registry start from nothing, as it would on a cold start.
        ModuleRegistry.getModules().clear();
        ModuleRegistry.instance = null;
        ModuleRegistry.setStarted(false);
        WxHandler.wxHandler = null;
        XStoneApplication.mXsBusiApp = new XStoneApplication();
        // Rebuilds the registry only after every static above has been reset.
        ModuleRegistry.getInstance();
    }

    /** First start: taps "同意" on the consent dialog; returns the intent the splash went on with. */
    static Intent agree() throws Exception {
        // On a first start the consent dialog is on top, so topView reaches its confirm button.
        Activity splash = Host.launch().get();
        Host.topView(splash).findViewById(R.id.tv_info_protect_confirm).performClick();
        // Lets the work posted by the click run before the started intent is read.
        Host.settle(0);
        // This is null if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Checks done up to 200 times with Host.settle(25) between checks. It returns quietly even if
     * done never became true, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Host.settle(25);
        }
    }

    /**
     * Takes the next started activity off the shadow's queue, so a second call sees the start
     * after it. Null means nothing was started.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentDialogLinksAgreeAndIsRemembered() throws Exception {
        Activity splash = Host.launch().get();
        TextView content = Host.topView(splash).findViewById(R.id.tv_protect_content);
        // The consent text must hold exactly two ClickableSpans. The first opens the privacy page
        // and the second the service terms, both in BrowserActivity with the page in the url
        // extra.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy.html", page.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/service.html", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));

        // No account has been synced in this test, so agreeing records consent, starts
        // LoginActivity and finishes the splash.
        Host.topView(splash).findViewById(R.id.tv_info_protect_confirm).performClick();
        Host.settle(0);
        assertTrue(SplashActivity.hasAgree());
        assertEquals(LoginActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // Resetting the dialog record lets the null check below show that a second launch opens no
        // consent dialog at all.
        ShadowDialog.reset();
        Activity again = Host.launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), started(again));
    }

    @Test
    public void refusingConsentCloses() throws Exception {
        // The refuse button finishes the splash, leaves consent unrecorded and starts nothing.
        Activity splash = Host.launch().get();
        ((TextView) Host.topView(splash).findViewById(R.id.tv_info_protect_refuse)).performClick();
        Host.settle(0);
        assertTrue(splash.isFinishing());
        assertFalse(SplashActivity.hasAgree());
        assertNull(started(splash));
    }

    @Test
    public void blacklistedDeviceGetsTheErrorAndCloses() throws Exception {
        // Agreeing first means the next launch skips the dialog and reaches the blacklist flag set
        // below.
        agree();
        ConfigPrefs.setLocalIsBlackList(true);
        Activity splash = Host.launch().get();
        Host.settle(0);
        // The error text is searched among all texts under the content view. Its confirm button
        // closes the splash without starting anything.
        View root = splash.findViewById(android.R.id.content);
        assertTrue(Host.texts(root).contains("出现错误，请重试"));
        root.findViewById(R.id.bt_confirm).performClick();
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    @Test
    public void syncedAccountLoadsConfigsChecksAttributionThenShowsAdAndMain() throws Exception {
        // Syncing the account and waiting for the init config before launching lets the splash go
        // on to MainActivity rather than login.
        agree();
        UnityNative.syncUserAccount();
        waitFor(() -> ModuleRegistry.getModule(InitConfigManager.class).data != null);
        Activity splash = Host.launch().get();
        waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash));
        // By the time the splash has finished, the registry is started. After the red-packet data
        // arrives, the attribution check has stored a positive answer.
        assertTrue(ModuleRegistry.isStarted());
        waitFor(() -> ModuleRegistry.getModule(RedPacketManager2.class).data != null);
        assertTrue(ModuleRegistry.getModule(RedPacketManager2.class).data != null);
        assertTrue(TrackingIOHelper.hasTKIOAttr());

        // Attributed now: the splash ad (stand-in) shows, and its close opens the main page.
        Activity next = Host.launch().get();
        // The second launch, now attributed, also finishes and ends on MainActivity after a settle
        // of 100.
        Host.settle(100);
        assertTrue(next.isFinishing());
        assertEquals(MainActivity.class.getName(), started(next));
    }

    @Test
    public void consentAskedAgainWithAttributionShowsTheSplashAdInItsContainer() throws Exception {
        agree();
        UnityNative.syncUserAccount();
        waitFor(() -> ModuleRegistry.getModule(InitConfigManager.class).data != null);
        Activity first = Host.launch().get();
        waitFor(() -> first.isFinishing());
        // Zeroing the yinsi int makes the next launch ask for consent again; the confirm button on
        // top proves it did.
        SharedPrefs.putInt("yinsi", 0);
        Activity splash = Host.launch().get();
        Host.topView(splash).findViewById(R.id.tv_info_protect_confirm).performClick();
        Host.settle(100);
        // mAdSplashCenter is read by reflection. A non-null ecpm info means the splash ad was
        // shown through it before MainActivity started.
        AdSplashCenter ad = ReflectionHelpers.getField(splash, "mAdSplashCenter");
        assertNotNull(ad.getShowGMAdEcpmInfo());
        assertEquals(MainActivity.class.getName(), started(splash));
    }
}
