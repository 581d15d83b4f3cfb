package ad;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Tells the web page card about the advert's download: each change calls the page's
 * window.xlxDownload object (setState, onText, onStop, hide) with the package and app name.
 */
public class WebAdListener implements AdManager.StateListener {

    public final WebView webView;
    public final String adName;
    public final String packageName;

    public WebAdListener(WebView webView, String adName, String packageName) {
        this.webView = webView;
        this.adName = adName;
        this.packageName = packageName;
    }

    public void call(String method, String arg) {
        String args = JSONObject.quote(packageName) + "," + JSONObject.quote(adName) + (arg == null ? "" : "," + arg);
        webView.evaluateJavascript("window.xlxDownload&&xlxDownload." + method + "(" + args + ")", null);
    }

    @Override
    public void setState(int state) {
        call("setState", String.valueOf(state));
    }

    @Override
    public void onText(String text) {
        call("onText", JSONObject.quote(text));
    }

    @Override
    public void onStop() {
        call("onStop", null);
    }

    @Override
    public void hide() {
        call("hide", null);
    }
}
