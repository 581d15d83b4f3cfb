/*
 * Turns the result of an easily-task request into a boolean ValueCallback. onNoTask reports false.
 * onTaskLoaded reports true, then hands a RewardTaskLaunchRunnable to LifecycleUtils.runWhenActive
 * together with the owner fragment's lifecycle.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;

import util.LifecycleUtils;

public class RewardTaskCallback implements RewardTopMarkFragment.EasilyTaskListener {

    /**
     * RewardTaskLaunchRunnable reads reward and owner when it builds the intent for the list
     * screen.
     */
    public final AdReward reward;
    public final RewardTopMarkFragment owner;
    public final ValueCallback callback;

    @Override
    public void onNoTask() {
        callback.onReceiveValue(false);
    }

    @Override
    public void onTaskLoaded(EasilyTaskResp response) {
        callback.onReceiveValue(true);

        LifecycleUtils.runWhenActive(owner.getLifecycle(), new RewardTaskLaunchRunnable(this, response));
    }

    public RewardTaskCallback(RewardTopMarkFragment owner, ValueCallback callback, AdReward reward) {
        this.owner = owner;
        this.callback = callback;
        this.reward = reward;
    }
}
