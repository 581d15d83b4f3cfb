/*
 * Holds one static check for whether an activity can still be shown in; a null activity counts as
 * unavailable.
 */
package util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the activity can still show anything: neither finishing nor destroyed. */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
