/*
 * A request body set once by its constructor. There are no getters, so the fields are read by
 * serializing the object.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * Body of distributeAdvert. logId is the advert being replaced, "0" for none.
 */
public class AdDetailParams {
    private String mediaUserId;
    private String resourceId;
    private String extra;
    private String logId;

    public AdDetailParams(String mediaUserId, String resourceId, String extra, String logId) {
        this.mediaUserId = mediaUserId;
        this.resourceId = resourceId;
        this.extra = extra;
        this.logId = logId;
    }
}
