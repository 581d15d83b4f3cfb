/*
 * Holds at most one pending file callback from the page. openFileChooser stores it and starts the
 * picker from the fragment; handleActivityResult, fed the fragment's results, answers the callback
 * and clears it.
 */
package web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

/**
 * The web page's file picks: opens the chooser for the page and hands the result back to it.
 */
public class JsBridgeHelper {

    public static final int REQUEST_CHOOSE_FILE = 1301;

    public final Fragment fragment;
    public ValueCallback<Uri[]> filePathCallback;

    public JsBridgeHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null) {
            // An earlier request that is still pending is answered with no files, so the page is
            // not left waiting on it.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            fragment.startActivityForResult(params.createIntent(), REQUEST_CHOOSE_FILE);
        } catch (ActivityNotFoundException e) {
            filePathCallback = null;
            callback.onReceiveValue(null);
        }
        // Returning true tells WebView that the pick is handled here and that the callback will be
        // called.
        return true;
    }

    /** True when the result was the page's file pick. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with no pending pick, are left for the caller to
        // handle.
        if (requestCode != REQUEST_CHOOSE_FILE || filePathCallback == null) {
            return false;
        }
        // parseResult gives null for a cancelled pick, so the page receives no files in that case.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
        return true;
    }
}
