/*
 * Builds a logId and tagId map from the advert details and sends it through the shared LoginClient
 * without reading the answer.
 */
package common;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import api.LoginClient;
import http.NoOpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the advert's reward was reached.
 */
public final class RewardReporter {

    private RewardReporter() {
    }

    /**
     * A null details or a null advert type data throws a NullPointerException; nothing is returned
     * or retried.
     */
    public static void report(AdvertDistributeDetails details) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", details.getLogId());
        params.put("tagId", details.getAdvertTypeData().getTagId());
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.reportReward(client.buildParams(params)).enqueue(new NoOpCallback());
    }
}
