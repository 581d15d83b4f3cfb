package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import com.meltara.speech.voicereadsdk.base.BaseActivity;

/**
 * A landing screen that an advert opens after its slogan (see LandingRoute); its content is not
 * written yet.
 */
public class SpeechVoiceLiveVideoV2Activity extends BaseActivity {
}
