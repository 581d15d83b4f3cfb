/*
 * install() opens the Xiaomi market page for the advert's package when the experiment flag is on
 * and the maker is Xiaomi. Otherwise it passes the activity to AdManager's own flow.
 */
package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import ad.AdManager;

/**
 * Gets a task's app onto the phone: through its advert's AdManager (its download, then its
 * install). With the MIUI experiment on, a Xiaomi phone goes to Xiaomi's own store page instead.
 */
public class InstallHelper {

    public final Activity activity;
    public final boolean miuiExperiment;

    public InstallHelper(Activity activity, boolean miuiExperiment) {
        this.activity = activity;
        this.miuiExperiment = miuiExperiment;
    }

    public void install(AdManager manager) {
        // The maker check ignores case, so both "Xiaomi" and "XIAOMI" match.
        if (miuiExperiment && "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                // If no app handles the mimarket link, startActivity throws
                // ActivityNotFoundException, and the code falls through to manager.start.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mimarket://details?id=" + manager.packageName)));
                return;
            } catch (ActivityNotFoundException e) {
                // no Xiaomi store: the usual way below
            }
        }
        manager.start(activity);
    }
}
