/*
 * Starts with a url and a title, shows the url in a full-screen WebView, and lets back walk the
 * page history before leaving.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/**
 * A web page inside the SDK, e.g. a read plan's article (sourceType 3): the url in a WebView that
 * keeps its links in place, under the given title.
 */
public class SpeechWebViewActivity extends BaseActivity {

    public WebView webView;

    public static void start(Context context, String url, LandingPageDetails landingPageDetails, String title) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_landing_page_details", landingPageDetails);
        intent.putExtra("extra_title", title);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("extra_title");
        // A null or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
