/*
 * Checks a permission against the context stored in VoiceAdManager, so the answer reflects what
 * the host app has been granted.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.quarofen.VoiceAdManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Whether the host app holds the permission; false before the SDK has a context.
     */
    public static boolean hasPermission(String permission) {
        Context context = VoiceAdManager.SingletonHolder.INSTANCE.getContext();
        // A null context short-circuits to false before any check is made.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
