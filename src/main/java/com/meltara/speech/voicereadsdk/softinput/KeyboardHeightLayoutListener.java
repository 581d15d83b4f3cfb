/*
 * A global-layout listener that compares the keyboard height with the height held in a shared
 * one-element array.
 */
package com.meltara.speech.voicereadsdk.softinput;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * On each layout of the window's content, reads the keyboard's height and tells the listener when
 * it differs from the last one.
 */
public class KeyboardHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final Window window;
    /**
     * The one element is shared with the creator, so the last height survives between calls, and
     * its starting value decides the first report.
     */
    public final int[] oldHeight;
    public final KeyboardUtils.OnKeyboardHeightListener listener;

    public KeyboardHeightLayoutListener(Activity activity, Window window, int[] oldHeight, KeyboardUtils.OnKeyboardHeightListener listener) {
        this.activity = activity;
        this.window = window;
        this.oldHeight = oldHeight;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int height = KeyboardUtils.getKeyboardHeight(activity, window);
        // Example: starting from 0, heights 0, 600, 600, 0 report only 600 and 0.
        if (height != oldHeight[0]) {
            oldHeight[0] = height;
            listener.onHeightChanged(height);
        }
    }
}
