/*
 * Applies one fixed set of WebSettings to a WebView before it loads an SDK page.
 */
package web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the SDK's web pages: scripts and DOM storage on, no file access.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // With a wide viewport, overview mode zooms the page out so its layout width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
