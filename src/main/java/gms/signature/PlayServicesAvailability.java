package gms.signature;

import android.content.Context;

public class PlayServicesAvailability {
    public final static int version = BuildConfig.versionCode;
    private final static PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    PlayServicesAvailability() {
    }

    public static PlayServicesAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * The version argument is used here, not the static field. The status is returned as is,
     * except 18 is returned whenever isUpdating accepts it.
     */
    public int checkAvailability(Context context, int version) {
        int i = BuildConfig.getStatus(context, version);
        if (BuildConfig.isUpdating(context, i)) {
            return 18;
        }
        return i;
    }
}
