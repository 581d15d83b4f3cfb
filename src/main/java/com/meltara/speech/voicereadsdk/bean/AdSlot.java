/*
 * A plain value holder. The full constructor sets all four strings, the empty one leaves them
 * null, and since there are no setters nothing changes them afterward.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * Where an advert is shown: the media's resource id, and the user it is shown to with the
 * media's extra data.
 */
public class AdSlot {
    private String resourceId;
    private String userId;
    private String nickname;
    private String extra;

    public AdSlot() {
    }

    public AdSlot(String resourceId, String userId, String nickname, String extra) {
        this.resourceId = resourceId;
        this.userId = userId;
        this.nickname = nickname;
        this.extra = extra;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getExtra() {
        return extra;
    }
}
