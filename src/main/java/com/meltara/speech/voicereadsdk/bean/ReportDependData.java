/*
 * createWithAdvertDetails copies four ids from the advert's details once, and the getters only
 * read them back. As a GsonParcelable, the object can travel in an Intent as JSON.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

/**
 * The advert that reported events belong to.
 */
public class ReportDependData extends GsonParcelable {
    public static final Creator<ReportDependData> CREATOR = creator(ReportDependData.class);

    private String logId;
    private String adId;
    private String tagId;
    private String advertType;

    public static ReportDependData createWithAdvertDetails(AdvertDistributeDetails advertDetails) {
        ReportDependData data = new ReportDependData();
        data.logId = advertDetails.getLogId();
        data.adId = advertDetails.getAdId();
        // tagId comes from the nested advert type data, so that object must be present or this
        // line throws a NullPointerException.
        data.tagId = advertDetails.getAdvertTypeData().getTagId();
        data.advertType = advertDetails.getAdvertType();
        return data;
    }

    public String getLogId() {
        return logId;
    }

    public String getAdId() {
        return adId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getAdvertType() {
        return advertType;
    }
}
