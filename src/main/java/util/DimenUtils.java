/*
 * Uses the system density and adds 0.5 before truncating: at density 1.5, 1 dp gives 2 px.
 */
package util;

import android.content.res.Resources;

/** dp to pixels at the screen's density. */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
