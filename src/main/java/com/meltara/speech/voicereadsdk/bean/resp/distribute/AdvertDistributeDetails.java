/*
 * Describes the advert handed out by distributeAdvert: ids, name, icon, package, type, track id,
 * labels, type settings, red-packet read config, ad slot and the permissions the app asks for.
 * LandingPageDetails holds one of these through its setter, because the landing reply does not
 * include it. Every field here is read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;

import java.util.List;

/**
 * The advert that distributeAdvert hands out.
 */
public class AdvertDistributeDetails {
    private String logId;
    private String adId;
    private String adName;
    private String iconUrl;
    private String packageName;
    private String advertType;
    private String trackId;
    /**
     * Label texts as a list, null when the reply has none.
     */
    private List<String> advertLabelText;
    private AdvertTypeData advertTypeData;
    /**
     * Holds the slogan, success voice, per-state tips and close button of the red-packet read
     * page.
     */
    private RedPackageConfig readPackageConfig;
    private AdSlot adSlot;

    public String getLogId() {
        return logId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getTrackId() {
        return trackId;
    }

    public List<String> getAdvertLabelText() {
        return advertLabelText;
    }

    public AdvertTypeData getAdvertTypeData() {
        return advertTypeData;
    }

    public RedPackageConfig getReadPackageConfig() {
        return readPackageConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    /** The permissions the advertised app asks for, as its permission list shows them. */
    private List<AppPermission> appPermissions;

    public List<AppPermission> getAppPermissions() {
        return appPermissions;
    }
}
