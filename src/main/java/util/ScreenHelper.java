/*
 * Makes the decor view lay out behind the status bar and clears the bar's color.
 */
package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Lays a landing screen out under a transparent status bar; ViewUtils.setTopOffset keeps the top
 * bar clear of it.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_STABLE keeps the insets steady as the bars show and hide, so content offsets stay
        // the same.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
