/*
 * Reports an event each time a checkbox changes state, choosing the checked or the canceled event
 * name from the new state.
 */
package app.readplan;

import android.widget.CompoundButton;

import api.EventReporter;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;

public class RecommendCheckListener implements CompoundButton.OnCheckedChangeListener {
    public RecommendCheckListener(RewardTopMarkFragment owner) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventReporter.report(isChecked ? "easily_task_recommend_checked" : "easily_task_recommend_canceled");
    }
}
