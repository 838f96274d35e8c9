/*
 * Opens BrowserActivity the way other screens do, through intentTo. It then checks the title, the
 * loaded URL, that JavaScript is on, how a weixin: payment link is handled, and that the back
 * button closes the screen.
 */
package com.tortetor.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dagoti.ansldwer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A bundled page opened through intentTo, and its payment links. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void intentToShowsTheTitleAndLoadsThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // open throws if an asset is missing, so this fails the test when any bundled page is
        // absent from the build.
        for (String page : new String[]{"privacy.html", "service.html", "service_nomarket.html", "privacy_policy.html", "user_agreement.html"}) {
            app.getAssets().open(page).close();
        }
        BrowserActivity.intentTo(app, "用户协议", "file:///android_asset/service.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) browser.findViewById(R.id.browser_title)).getText().toString());
        WebView web = browser.findViewById(R.id.browser_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/service.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The WebView client claims weixin: URLs and starts an activity with the same URL as its
        // data, instead of loading the link in the page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(app).getNextStartedActivity().getDataString());

        browser.findViewById(R.id.back_btn).performClick();
        assertTrue(browser.isFinishing());
    }
}
