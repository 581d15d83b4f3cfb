package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app by its package name: its launch screen when installed, else its page in the
 * market. Nothing happens when neither can be opened.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app and no market to open
        }
    }
}
