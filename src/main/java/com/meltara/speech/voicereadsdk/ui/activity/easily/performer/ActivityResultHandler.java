package com.meltara.speech.voicereadsdk.ui.activity.easily.performer;

import android.content.Intent;

/**
 * Sees a screen's activity results before the screen does.
 */
public interface ActivityResultHandler {

    /** True when the result was this handler's and is handled. */
    boolean handleResult(int requestCode, int resultCode, Intent data);
}
