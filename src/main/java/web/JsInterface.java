/*
 * Exposes two methods to the page's scripts. Each one posts its work onto the WebView so it runs
 * on the main thread, using the landing page details the interface was built with.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import util.DownloadClickHandler;

/**
 * What the web page card calls as window.android: download() gets the advert's app, as the
 * card's button does; showPermissions() lists the permissions the app asks for.
 */
public class JsInterface {

    public final Activity activity;
    public final WebView webView;
    public final LandingPageDetails landingPageDetails;

    public JsInterface(Activity activity, WebView webView, LandingPageDetails landingPageDetails) {
        this.activity = activity;
        this.webView = webView;
        this.landingPageDetails = landingPageDetails;
    }

    @JavascriptInterface
    public void download() {
        // Bridge methods are called on a WebView background thread, so the click handling is
        // posted instead of run here.
        webView.post(() -> DownloadClickHandler.handleClick(activity, landingPageDetails,
                landingPageDetails.getAdvertDetails(), "broadcast_download_click"));
    }

    @JavascriptInterface
    public void showPermissions() {
        // The permission screen receives the whole landing page details under
        // extra_landing_page_details.
        webView.post(() -> activity.startActivity(new Intent(activity, SpeechVoiceAppPermissionActivity.class)
                .putExtra("extra_landing_page_details", landingPageDetails)));
    }
}
