/*
 * Picks the landing screen's class name from the landing details by checking cases in a fixed
 * order, where the first match wins.
 */
package com.meltara.speech.voicereadsdk.ui.activity.enter;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.page.MultiRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.mall.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;

/**
 * The landing screen an advert opens after its slogan, by what each screen reads: goods (mall),
 * a live show model (live), a duplicates-exclude question without material, an experience or
 * read-plan task (the general landing, which checks them), material (media introduce, which asks
 * its question over the material), a page config without guide content (multi reward), else the
 * general landing.
 */
public final class LandingRoute {

    private LandingRoute() {
    }

    public static String landingClassName(LandingPageDetails details) {
        // The config may be null, and every check on it allows for that. The advert details and
        // their type data must be present.
        AdvertTypeConfig config = details.getAdvertTypeConfig();
        AdvertTypeData typeData = details.getAdvertDetails().getAdvertTypeData();
        // Example: goods info together with a material config still routes to the mall, because
        // earlier checks win.
        if (config != null && config.getGoodsInfo() != null) {
            return SpeechVoiceTiktokMallIntroduceActivity.class.getName();
        }
        if (config != null && config.getLivePageShowModel() > 0) {
            return SpeechVoiceLiveVideoV2Activity.class.getName();
        }
        if (config != null && config.getDuplicatesExcludeQuestion() != null && details.getMaterialConfig() == null) {
            return SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class.getName();
        }
        // This is checked before material, so an experience or read-plan task that has material
        // still gets the general landing.
        if (typeData.getIsExperience() == 1 || typeData.getIsReadPlan() == 1) {
            return LandingActivity.class.getName();
        }
        if (details.getMaterialConfig() != null) {
            return SpeechVoiceMediaIntroduceActivity.class.getName();
        }
        // Reached only when there is no material, no goods, no live model and no experience or
        // read plan.
        if (config != null && config.getPageConfig() != null && config.getPageContent() == null) {
            return MultiRewardLandingActivity.class.getName();
        }
        // This is also the result when the config is null and nothing else matched.
        return LandingActivity.class.getName();
    }
}
