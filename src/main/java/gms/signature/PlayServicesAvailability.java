package gms.signature;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

public class PlayServicesAvailability {
    public final static int version = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    private final static PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    PlayServicesAvailability() {
    }

    public static PlayServicesAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * The version argument is used here, not the static field. The status is returned as is,
     * except SERVICE_UPDATING is returned whenever isPlayServicesPossiblyUpdating accepts it.
     */
    public int checkAvailability(Context context, int version) {
        int status = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, version);
        if (GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, status)) {
            return ConnectionResult.SERVICE_UPDATING;
        }
        return status;
    }
}
