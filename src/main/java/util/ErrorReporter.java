/*
 * Writes the throwable at warning level under the VoiceSdk tag and does not rethrow it.
 */
package util;

import android.util.Log;

/**
 * Logs a failure the SDK recovers from.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable tr) {
        Log.w("VoiceSdk", tr);
    }
}
