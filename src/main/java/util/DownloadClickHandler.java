/*
 * Tracks the tap, then starts the advert's task. The first overload looks up the AdManager by the
 * advert's ids and package; the second uses the manager it is given.
 */
package util;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import ad.AdManager;

import java.util.Collections;

/**
 * A tap on a landing screen's download button: tracked with the app's state (1 to get, 2
 * downloaded, 3 installed), then the advert's task is done through its AdManager.
 */
public final class DownloadClickHandler {

    private DownloadClickHandler() {
    }

    public static void handleClick(Context context, LandingPageDetails details, AdvertDistributeDetails advert, String event) {
        handleClick(context, AdManager.get(context, advert.getAdId(), advert.getLogId(), advert.getPackageName()), details, event);
    }

    public static void handleClick(Context context, AdManager manager, LandingPageDetails details, String event) {
        // Installed is checked before downloaded, so an app that is both is tracked as 3.
        int packageStatus = manager.isInstalled() ? 3 : manager.isDownloaded() ? 2 : 1;
        EventTracker.trackEvent(event, details.getAdvertDetails(), Collections.singletonMap("packageStatus", packageStatus));
        // Tracking comes before start, so the event records the state from before this tap changed
        // it.
        manager.start(context);
    }
}
