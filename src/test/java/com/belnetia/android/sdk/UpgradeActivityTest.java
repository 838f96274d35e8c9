/*
 * Exercises UpgradeActivity against a local HttpServer that serves a fixed byte array at /x.apk
 * and counts the requests in hits. open builds the activity from an UpdateInfo extra pointing at
 * that server and returns the tip dialog. update taps the tip's update button and waits until the
 * loading dialog shows its action view, which marks the end of a download either way. The tests
 * cover installing through the file provider, a checksum failure with retry, forced versus
 * optional updates, and a download still running when its screen is destroyed.
 */
package com.belnetia.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belnetia.android.sdk.utils.UpgradeHelper;
import com.dagoti.ansldwer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.Host;

/** The upgrade screen, with the APK served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    /**
     * Zero-filled bytes. The good-download test computes their MD5 so the expected digest matches
     * exactly what the server sends.
     */
    private static final byte[] APK = new byte[20000];
    /**
     * Counts requests to /x.apk so the retry test can tell when a second download has happened.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private Activity activity;
    private ActivityController<UpgradeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; open reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/x.apk", ex -> {
            hits.incrementAndGet();
            // The content length is sent before the body is written, then the exchange is closed
            // so the client sees the end of the stream.
            ex.sendResponseHeaders(200, APK.length);
            ex.getResponseBody().write(APK);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once, so its port is released after each test.
        server.stop(0);
    }

    private Dialog open(String md5, boolean force) {
        UpgradeHelper.UpdateInfo info = new UpgradeHelper.UpdateInfo();
        info.versionName = "2.0.1";
        info.updateSize = "20KB";
        info.updateTime = "2024-05-01";
        info.updateDesc = "修复问题";
        // Built from the bound port so the download reaches this test's own server.
        info.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.apk";
        info.updateMd5 = md5;
        info.force = force;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_UPDATEINFO, info);
        // setup brings the activity to resumed. The controller is kept so a test can destroy the
        // activity mid-download, and the tip dialog is then the latest one shown.
        controller = Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        activity = controller.get();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "update"; returns the loading dialog once the download has ended. */
    private Dialog update(Dialog tip) {
        tip.findViewById(R.id.update).performClick();
        // The update tap replaces the tip with the loading dialog, which is now the latest dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        TextView action = loading.findViewById(R.id.loadingAction);
        // loadingAction becomes visible when a download has ended, whether it succeeded or failed.
        SplashActivityTest.waitFor(() -> action.getVisibility() == View.VISIBLE);
        return loading;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void goodDownloadIsInstalledThroughTheFileProvider() throws Exception {
        // Hex MD5 of the served bytes padded to 32 digits, since BigInteger drops leading zeros. A
        // digest whose first byte is 0x0a would otherwise print as 31 digits starting with a.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
        Dialog tip = open(md5, false);
        assertTrue(Host.texts(tip.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("版本：2.0.1", "大小：20KB", "时间：2024-05-01", "修复问题")));
        Dialog loading = update(tip);
        assertEquals("下载完成", text(loading, R.id.loadingText));
        // Installing from unknown sources needs the user's leave first.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Before installing, the activity asks for leave to install unknown apps through a
        // settings screen started for a result.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());

        // Granting install permission and returning RESULT_OK for that settings request makes the
        // activity go on to the install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        Host.settle(0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI under the provider's download path, with read
        // permission granted to the installer.
        assertEquals("content://com.dagoti.ansldwer.update.provider/download/x.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void badMd5OffersARetryThatDownloadsAgain() {
        // With this digest the download ends on the failure text with a retry action.
        Dialog loading = update(open("00000000000000000000000000000000", false));
        assertEquals("下载失败", text(loading, R.id.loadingText));
        assertEquals("重试", text(loading, R.id.loadingAction));
        loading.findViewById(R.id.loadingAction).performClick();
        // Waits for a second request and for the failure text together, because the text alone
        // could still be left over from the first attempt.
        SplashActivityTest.waitFor(() -> hits.get() == 2 && text(loading, R.id.loadingText).equals("下载失败"));
        assertEquals(2, hits.get());
        assertEquals("下载失败", text(loading, R.id.loadingText));
    }

    @Test
    public void forcedUpdateCannotBeCancelledButAnOptionalOneCan() {
        Dialog tip = open("00000000000000000000000000000000", true);
        // With force set, the cancel button is gone. Back does not dismiss the tip or the loading
        // dialog, and the activity stays open.
        assertEquals(View.GONE, tip.findViewById(R.id.cancel).getVisibility());
        tip.onBackPressed();
        assertTrue(tip.isShowing());
        Dialog loading = update(tip);
        assertEquals(View.GONE, loading.findViewById(R.id.cancel).getVisibility());
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        assertFalse(activity.isFinishing());

        // An optional update opened afterwards keeps its cancel button, and tapping it finishes
        // the activity.
        open("00000000000000000000000000000000", false).findViewById(R.id.cancel).performClick();
        Host.settle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadOutlivingItsScreenIsDropped() {
        // The activity is destroyed while its download is still running. Settling afterwards must
        // not disturb the destroyed activity.
        open("00000000000000000000000000000000", false).findViewById(R.id.update).performClick();
        controller.pause().stop().destroy();
        Host.settle(1000);
        assertTrue(activity.isDestroyed());
    }
}
