/*
 * Sends every task through one main-looper Handler, so clear() can drop all of a page's pending
 * tasks at once.
 */
package common;

import android.os.Handler;
import android.os.Looper;

/**
 * Tasks a page runs on the main thread while it is resumed; clear() drops those still waiting.
 */
public class ResumeTaskQueue {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void clear() {
        // A null token removes every callback and message on this handler only, not on other
        // handlers that share the main looper.
        handler.removeCallbacksAndMessages(null);
    }
}
