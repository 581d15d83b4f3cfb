/*
 * Merges an advert's ids into an event's parameters and passes the result to EventReporter; the
 * overload that takes landing details sends the ids alone.
 */
package util;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import api.EventReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports an event of one advert's pages, with the advert's ids added to its parameters.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackEvent(String event, LandingPageDetails details) {
        trackEvent(event, details.getAdvertDetails(), Collections.emptyMap());
    }

    public static void trackEvent(String event, AdvertDistributeDetails details, Map<String, ?> params) {
        // The caller's map is copied, so it is left untouched, but any logId, adType or tagId in
        // it is overwritten by the advert's values.
        Map<String, Object> merged = new HashMap<>(params);
        merged.put("logId", details.getLogId());
        merged.put("adType", details.getAdvertType());
        merged.put("tagId", details.getAdvertTypeData().getTagId());
        EventReporter.report(event, merged);
    }
}
