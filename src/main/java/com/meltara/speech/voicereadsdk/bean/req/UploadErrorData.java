/*
 * A request body whose seven fields are set once by the constructor, exactly as passed, null
 * included. There are no getters, so the values are read by serializing the object.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * Body of uploadError: an advert that failed to load or show, and where.
 */
public class UploadErrorData {
    private String logId;
    private String appId;
    private String adId;
    private String slotId;
    private String userId;
    private String errorCode;
    private int type;

    public UploadErrorData(String logId, String appId, String adId, String slotId, String userId,
                           String errorCode, int type) {
        this.logId = logId;
        this.appId = appId;
        this.adId = adId;
        this.slotId = slotId;
        this.userId = userId;
        this.errorCode = errorCode;
        this.type = type;
    }
}
