/*
 * Gives EasilyTaskActivity task type 2 and the full-screen quit layout.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.easily.EasilyTaskActivity;

/**
 * The full-screen quit page (easily-task type 2): the recommended task offered on leaving.
 */
public class SpeechVoiceEasilyQuitDialogActivity extends EasilyTaskActivity {

    @Override
    public int getTaskType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_easily_quit_dialog;
    }
}
