/*
 * Gives a TextView the shared scrolling movement method, so touch drags scroll any text that
 * overflows its height.
 */
package util;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public final class TextViewHelper {

    private TextViewHelper() {
    }

    /** Lets a long text scroll inside its view's height. */
    public static void enableScroll(TextView textView) {
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
