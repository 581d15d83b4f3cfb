/*
 * Decides for each navigation whether the WebView loads the URL itself, and reports finished page
 * loads to an optional Runnable.
 */
package web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web addresses in the view and hands other schemes (market:, app links) to the apps that
 * open them; tells the listener, if any, when a page has loaded.
 */
public class WebClient extends WebViewClient {

    public final Context context;
    public final Runnable pageFinishedListener;

    public WebClient(Context context, Runnable pageFinishedListener) {
        this.context = context;
        this.pageFinishedListener = pageFinishedListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Returning false lets the WebView load http and https pages itself.
            return false;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no app opens it
        }
        // This returns true in every non-web case, so the WebView never tries to load such a
        // scheme itself, even when no app took it.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The listener is optional; when it is null, nobody is told about the load.
        if (pageFinishedListener != null) {
            pageFinishedListener.run();
        }
    }
}
