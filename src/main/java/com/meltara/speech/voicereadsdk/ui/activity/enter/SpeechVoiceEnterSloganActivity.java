package com.meltara.speech.voicereadsdk.ui.activity.enter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The slogan screen that showing an advert opens, with extra_landing_page_details.
 */
public class SpeechVoiceEnterSloganActivity extends AppCompatActivity {
}
