/*
 * Holds one successful load: the slot used, the login result, which requestAdDetails allows to be
 * null, and the ad details that showVoiceAd later reads.
 */
package app.quarofen;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

public class AdRequestInfo {
    public final AdSlot adSlot;
    public final LoginResult loginResult;
    public AdvertDistributeDetails advertDetails;

    public AdRequestInfo(AdSlot adSlot, LoginResult loginResult, AdvertDistributeDetails advertDetails) {
        this.adSlot = adSlot;
        this.loginResult = loginResult;
        this.advertDetails = advertDetails;
    }
}
