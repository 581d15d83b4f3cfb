/*
 * Shows the material page as a web page instead of native views. onCreate reads the landing
 * details from arguments. onViewCreated sets up the WebView and its clients and registers a
 * WebAdListener with the ad's AdManager so the page sees download state. It then exposes a
 * JavaScript interface and loads the page URL, and onDestroyView unregisters the listener. There
 * is no native button, so clicks are ignored and a download is never reported as clicked.
 */
package com.meltara.speech.voicereadsdk.fragment;

import ad.WebAdListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import ad.AdManager;

import web.JsBridgeHelper;
import web.JsInterface;
import web.WebClient;
import web.WebViewHelper;

import chrome.WebChromeHandler;

public class WebViewFragment extends BaseIntroduceFragment {
    public static final int DEFAULT_MODE = 0;

    public AdvertDistributeDetails advertDetails;
    public LandingPageDetails landingPageDetails;

    public WebView webView;
    public AdManager adManager;
    public WebAdListener webAdListener;
    public JsBridgeHelper jsBridge;

    @Override
    public boolean isDownloadClicked() {
        return false;
    }

    @Override
    public void onButtonClick(int btnType) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_interact_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.xlx_voice_web_view);
        // The bridge is created here because onActivityResult relies on it.
        jsBridge = new JsBridgeHelper(this);

        WebViewHelper.setup(webView);

        webView.setWebViewClient(new WebClient(getContext(), null));
        webView.setWebChromeClient(new WebChromeHandler(this));

        adManager = AdManager.get(getContext(), advertDetails.getAdId(), advertDetails.getLogId(), advertDetails.getPackageName());
        webAdListener = new WebAdListener(webView, advertDetails.getAdName(), advertDetails.getPackageName());
        adManager.addListener(webAdListener);

        JsInterface jsInterface = new JsInterface(getActivity(), webView, landingPageDetails);
        // Pages reach this object through the name "android". It is added before loadUrl so it
        // already exists when the page's scripts run.
        webView.addJavascriptInterface(jsInterface, "android");

        webView.loadUrl(landingPageDetails.getMaterialConfig().getPageUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the bridge consumes stop here; others go on to the default fragment handling.
        if (jsBridge.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the addListener in onViewCreated.
        adManager.removeListener(webAdListener);
    }
}
