/*
 * Reads the platform's status_bar_height dimension; when that resource is not found, the height is
 * 0.
 */
package util;

import android.content.Context;

/** Sizes of the screen's system bars. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
