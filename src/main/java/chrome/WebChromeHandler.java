/*
 * Routes the WebView's file-chooser request to the fragment's jsBridge and returns its answer.
 * True tells the WebView that filePathCallback will be answered; false leaves the request to the
 * default handling, which cancels it.
 */
package chrome;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.fragment.WebViewFragment;

/**
 * The web page card's chrome client: a file input on the page opens the chooser through the
 * fragment's bridge.
 */
public class WebChromeHandler extends WebChromeClient {

    public final WebViewFragment fragment;

    public WebChromeHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return fragment.jsBridge.openFileChooser(filePathCallback, params);
    }
}
