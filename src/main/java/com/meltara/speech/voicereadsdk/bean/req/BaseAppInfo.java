/*
 * createFromAdvertDetails fills it by copying the log id, ad id, name and package name from the
 * advert details. The implicit constructor leaves all four null, and there are no getters.
 */
package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

/**
 * The advertised app, as reported to the server.
 */
public class BaseAppInfo {
    private String logId;
    private String adId;
    private String adName;
    private String packageName;

    public static BaseAppInfo createFromAdvertDetails(AdvertDistributeDetails advertDetails) {
        BaseAppInfo info = new BaseAppInfo();
        info.logId = advertDetails.getLogId();
        info.adId = advertDetails.getAdId();
        info.adName = advertDetails.getAdName();
        info.packageName = advertDetails.getPackageName();
        return info;
    }
}
