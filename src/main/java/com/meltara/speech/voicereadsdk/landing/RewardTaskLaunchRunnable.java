/*
 * Opens SpeechVoiceEasilyListActivity for a loaded easily-task response. It passes the owner
 * fragment's landing page details and the reward held by the RewardTaskCallback. It then finishes
 * the fragment's host activity, so the list screen replaces the landing page.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;

public class RewardTaskLaunchRunnable implements Runnable {

    public final RewardTaskCallback taskCallback;
    public final EasilyTaskResp resp;

    public RewardTaskLaunchRunnable(RewardTaskCallback taskCallback, EasilyTaskResp resp) {
        this.taskCallback = taskCallback;
        this.resp = resp;
    }

    @Override
    public void run() {
        Intent i = SpeechVoiceEasilyListActivity.createIntent(taskCallback.owner.getContext(), taskCallback.owner.mLandingPageDetails,
                resp, taskCallback.reward);
        taskCallback.owner.startActivity(i);
        // getActivity returns null when the fragment has no host activity, so finish is called
        // only when one exists.
        if (taskCallback.owner.getActivity() != null) {
            taskCallback.owner.getActivity().finish();
        }
    }
}
