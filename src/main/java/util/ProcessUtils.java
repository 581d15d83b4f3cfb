/*
 * Compares the process the manifest gives QuaroFenRemoteService with the name of the current
 * process.
 */
package util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.meltara.speech.voicereadsdk.internal.remote.QuaroFenRemoteService;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * Whether this process is the one the host declares QuaroFenRemoteService in.
     */
    public static boolean isRemoteProcess(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, QuaroFenRemoteService.class), 0);
            // A null process name gives false, and so does a service the package manager cannot
            // find.
            return info.processName != null && info.processName.equals(Application.getProcessName());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
