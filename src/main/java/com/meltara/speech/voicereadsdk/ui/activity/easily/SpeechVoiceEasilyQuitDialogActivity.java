package com.meltara.speech.voicereadsdk.ui.activity.easily;

import com.meltara.speech.voicereadsdk.base.BaseActivity;

/**
 * An easily-task screen (it comes with the easily-task issue).
 */
public class SpeechVoiceEasilyQuitDialogActivity extends BaseActivity {
}
