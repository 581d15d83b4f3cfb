/*
 * Static guards that throw on a false argument, an empty string, a set state flag or a null
 * reference.
 */
package app.certdata;

import android.text.TextUtils;

import state.StateFlag;

public abstract class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        // TextUtils.isEmpty treats null and zero-length alike, so both throw with the message's
        // text.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    public static void checkSdkState(String stateMessage) {
        if (StateFlag.isSet()) {
            throw new IllegalStateException(stateMessage);
        }
    }

    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        // Returning the argument lets a check wrap an expression inline.
        return reference;
    }
}
