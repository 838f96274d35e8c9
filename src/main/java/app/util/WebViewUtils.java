/*
 * Applies one fixed set of WebView settings (JavaScript, storage, zoom and a user agent suffix)
 * and decides which URLs the app intercepts. handleUrl returns false only for URLs starting with
 * "http", which the WebView then loads itself, and true for everything it handles or drops.
 * Payment schemes go to other apps by intent, and the civet scheme opens bundled asset pages in
 * BrowserActivity. isSupportUrl is a separate check for one HTTPS host.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortetor.android.answer.AppApplication;
import com.tortetor.android.answer.ui.activity.BrowserActivity;

public class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        // A null view is skipped without error.
        if (webView == null)
            return;

        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);// 保存密码
        webSettings.setJavaScriptEnabled(true);// 启用Js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Overrides the line above: from KitKat on, scripts may open windows automatically, and on
        // earlier versions they may not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        }

        // The suffix is appended with no separating space, so it runs straight on after the
        // default agent text.
        String userAgent = webSettings.getUserAgentString() + getUserAgentSuffix();
        webSettings.setUserAgentString(userAgent);// 设置UserAgent

        //自适应
        webSettings.setLoadWithOverviewMode(true); // 缩小内容以适应屏幕宽度
        webSettings.setSupportZoom(true); // 是否可以缩放
        webSettings.setTextZoom(100);// 文字缩放比例100%
        webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//将网页内容按照屏幕宽度自适应显示
        webSettings.supportMultipleWindows();// 多窗口
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true); // 开启Dom缓存
        webSettings.setDatabaseEnabled(true); // 开启数据库缓存
        webSettings.setBlockNetworkImage(false);// 不阻止加载网络图片
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 无缓存
        webSettings.setAppCacheEnabled(true);//设置是否使用缓存
        webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath()); // 缓存的路径
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);// 当webview调用requestFocus时为webview设置节点
        webSettings.setDefaultTextEncodingName("UTF-8"); // 编码UTF-8
        webView.setFocusable(true);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER); // 不执行内外上下浮动的效果
        webView.setFocusableInTouchMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0+默认不允许http与https混合内容，此处使用兼容模式（允许图片等被动内容）
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Below KitKat, images are not loaded automatically and long press is turned off on the
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLongClickable(false);
            webSettings.setLoadsImagesAutomatically(false);
        }

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        //滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条覆盖在内容区域外侧
        webView.setScrollbarFadingEnabled(true);
    }

    /**
     * True only for an https scheme with exactly the expected host. An http address to the same
     * host, another subdomain, or a null or empty string gives false.
     */
    public static boolean isSupportUrl(String serviceUrl) {
        if (serviceUrl == null || serviceUrl.equals("")) {
            return false;
        } else {
            Uri u = Uri.parse(serviceUrl);
            if (u != null && u.getScheme() != null &&
                    u.getScheme().equals("https") && u.getHost().equals("support.qq.com")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True means the WebView must not load the URL itself. Null or empty URLs are swallowed this
     * way.
     */
    public static boolean handleUrl(String url) {
        if (url == null || url.equals(""))
            return true;

        // This also covers https, which starts with "http".
        if (url.startsWith("http"))
            return false;//默认webview处理

        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is required because the intent starts from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppApplication.getContext().startActivity(intent);
            } catch (Exception e) {
                // When no app can take the intent, a toast is shown. The URL still counts as
                // handled.
                ToastUtils2.showShortToast("未检测到微信客户端，请安装后重试。");
            }

            return true;
        }

        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppApplication.getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtils2.showShortToast("未检测到支付宝客户端，请安装后重试。");
            }

            return true;
        }

        Uri u = Uri.parse(url);
        // A civet URL picks a bundled page by its host, opened from TopActivityHolder's current
        // activity. Any other host does nothing.
        if (u != null && u.getScheme() != null && u.getScheme().equals("civet")) {
            switch (u.getHost()) {
                case "privacy-policy": {
                    BrowserActivity.intentTo(TopActivityHolder.getTopActivity(), "", "file:///android_asset/privacy_policy.html");
                }
                break;
                case "user-agreement": {
                    BrowserActivity.intentTo(TopActivityHolder.getTopActivity(), "", "file:///android_asset/user_agreement.html");
                }
                break;
                default: {
                }
                break;
            }
        }

        // Every other scheme, and any unlisted civet host, ends here and is blocked with no
        // further action.
        return true;//拦截
    }

    public static String getUserAgentSuffix() {
        return "Civet/1.1.8/android";
    }
}
