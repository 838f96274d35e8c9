/*
 * Opens a URL in a WebView under a title bar with a back button; the title and the URL arrive as
 * Intent extras that intentTo sets. Every navigation inside the page is routed through
 * WebViewUtils.handleUrl, whose return value decides whether the WebView loads the link itself.
 */
package com.tortetor.android.answer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.WebViewUtils;

import com.dagoti.ansldwer.R;

/**
 * Web page screen: a title bar with back and the page in a WebView. Links go through
 * WebViewUtils.handleUrl, so weixin/alipay links open their apps.
 */
public class BrowserActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * Callers need not know the extra keys; onCreate reads both extras back under the same names.
     */
    public static void intentTo(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets dialogs and the application context start it too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_fcv2);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole screen; it does not step back through the page history.
                finish();
            }
        });
        ((TextView) findViewById(R.id.browser_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));

        WebView webView = findViewById(R.id.browser_web);
        WebViewUtils.configureWebView(webView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, false lets it load
                // in place.
                return WebViewUtils.handleUrl(url);
            }
        }, new WebChromeClient());
        // The page loads only after the clients are configured, so the first navigation already
        // goes through handleUrl.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
