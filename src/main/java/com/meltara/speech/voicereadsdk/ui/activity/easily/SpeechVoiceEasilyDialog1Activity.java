/*
 * Gives EasilyTaskActivity task type 1 and the single-task dialog layout.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.easily.EasilyTaskActivity;

/**
 * One easily task in a dialog: the task recommended by the quit dialog, or the one tapped in the
 * list.
 */
public class SpeechVoiceEasilyDialog1Activity extends EasilyTaskActivity {

    @Override
    public int getTaskType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_easily_dialog1;
    }
}
