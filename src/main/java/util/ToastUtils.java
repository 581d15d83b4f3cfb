/*
 * Shows a toast with the SDK's stored context, posting it to the main handler so it can be called
 * from any thread. Before the SDK has a context, it shows nothing.
 */
package util;

import android.content.Context;
import android.widget.Toast;

import app.quarofen.VoiceAdManager;
import helper.MainHandler;

/**
 * Toasts of the SDK, on the main thread, in the SDK's context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String text) {
        show(text, false);
    }

    /** longDuration: a long toast instead of a short one. */
    public static void show(final String text, final boolean longDuration) {
        // The context is read once on the calling thread, and the posted task uses this same
        // context.
        final Context context = VoiceAdManager.SingletonHolder.INSTANCE.getContext();
        if (context == null) {
            return;
        }
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
