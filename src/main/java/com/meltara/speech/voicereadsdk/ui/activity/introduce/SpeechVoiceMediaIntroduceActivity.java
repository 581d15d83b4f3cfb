package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.base.BaseActivity;

/**
 * A landing screen that an advert opens after its slogan (see LandingRoute); its content is not
 * written yet.
 */
public class SpeechVoiceMediaIntroduceActivity extends BaseActivity {
}
