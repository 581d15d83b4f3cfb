/*
 * Puts logId, reward and trackId in a map and sends it through the shared LoginClient without
 * reading the answer.
 */
package common;

import api.LoginClient;
import http.NoOpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a reward that was earned to the advert's tracking, by log id and track id.
 */
public final class TrackReporter {

    private TrackReporter() {
    }

    /**
     * HashMap accepts null values, so null arguments go into the map unchecked.
     */
    public static void report(String logId, String reward, String trackId) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("reward", reward);
        params.put("trackId", trackId);
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.trackReward(client.buildParams(params)).enqueue(new NoOpCallback());
    }
}
