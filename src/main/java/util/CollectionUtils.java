/*
 * Holds small static helpers: a null-safe empty check, a rounding-up millisecond formatter, a
 * clipboard copy and a test of whether text holds a value.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Milliseconds as whole seconds, rounded up: 45000 and 44001 both give "45". */
    public static String formatDuration(long millis) {
        // Adding 999 before the integer division rounds up: 0 gives "0" and 1 gives "1".
        return String.valueOf((millis + 999) / 1000);
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** True when the text holds a value: not blank, and above zero where it is a number. */
    public static boolean hasValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        try {
            // "0" and "-3" give false; text that is not a number, such as "abc", gives true.
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
