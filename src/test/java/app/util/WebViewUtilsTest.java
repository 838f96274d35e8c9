/*
 * Exercises WebViewUtils.handleUrl, which returns true when it takes a link itself and false when
 * the page should load it. The tests read the intents started on the application or the top
 * activity, and the latest toast, through Robolectric's shadows. They cover the payment schemes, a
 * payment app that cannot be resolved, and civet links mapped to bundled asset pages in
 * BrowserActivity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tortetor.android.answer.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The links a page may follow inside BrowserActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void paymentLinksOpenTheirAppsAndWebLinksStayInThePage() {
        // The manifest's target: from it on, the application context starts activities only in a new task.
        app.getApplicationInfo().targetSdkVersion = 34;
        // The started intent carries ACTION_VIEW with the whole URL as data, and the absence of a
        // toast shows the payment app was started.
        assertTrue(WebViewUtils.handleUrl("weixin://wap/pay?prepayid=1"));
        Intent weixin = next();
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("weixin://wap/pay?prepayid=1", weixin.getDataString());
        assertTrue(WebViewUtils.handleUrl("alipays://platformapi/startApp"));
        assertEquals("alipays://platformapi/startApp", next().getDataString());

        // An https link returns false so the WebView loads it; an empty URL and a tel: link are
        // taken but start nothing, as the null intent afterwards shows.
        assertFalse(WebViewUtils.handleUrl("https://example.org/a"));
        assertTrue(WebViewUtils.handleUrl(""));
        assertTrue(WebViewUtils.handleUrl("tel:10086"));
        assertNull(next());
    }

    @Test
    public void paymentAppMissingAsksToInstallIt() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the payment apps count as missing; handleUrl still returns true and shows an install
        // toast instead.
        shadowOf(app).checkActivities(true);
        assertTrue(WebViewUtils.handleUrl("weixin://wap/pay?prepayid=1"));
        assertEquals("未检测到微信客户端，请安装后重试。", ShadowToast.getTextOfLatestToast());
        assertTrue(WebViewUtils.handleUrl("alipay://x"));
        assertEquals("未检测到支付宝客户端，请安装后重试。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void civetLinksOpenTheBundledPagesOverTheTopActivity() {
        // Setting up an activity makes it the top one, so the first civet page is expected to be
        // started from it.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(WebViewUtils.handleUrl("civet://privacy-policy"));
        Intent page = shadowOf(top).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy_policy.html", page.getStringExtra("url"));
        assertTrue(WebViewUtils.handleUrl("civet://user-agreement"));
        assertEquals("file:///android_asset/user_agreement.html", next().getStringExtra("url"));
        // A civet path other than the two bundled pages is taken but starts nothing.
        assertTrue(WebViewUtils.handleUrl("civet://other"));
        assertNull(next());
    }
}
