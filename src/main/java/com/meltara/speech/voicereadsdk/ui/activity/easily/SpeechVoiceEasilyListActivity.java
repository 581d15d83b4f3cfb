/*
 * Builds the easily-task list from the intent's task response. Each task gets an inflated row with
 * its icon, name and reward. Under each read-plan task goes a container that fills in once that
 * task's landing details arrive. Tapping a row starts SpeechVoiceEasilyDialog1Activity with a copy
 * of the response cut down to that task. The close button finishes every screen in the activity
 * stack, and the tasks' log ids are reported as exposed once per creation.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;

import java.util.ArrayList;
import java.util.List;

import api.LoginClient;
import easytask.TaskRewardHelper;
import http.HttpCallback;
import http.NoOpCallback;
import image.ImageLoader;
import util.ActivityStack;
import util.ClickHandler;
import util.LifecycleUtils;

/**
 * The easily-task list (task type 3): the tasks of the response, each opening its task screen;
 * after a reward (mode 1) the reward got heads it.
 */
public class SpeechVoiceEasilyListActivity extends BaseActivity {

    public LandingPageDetails pageDetails;
    public EasilyTaskResp taskResp;
    public ViewGroup taskList;

    /**
     * Builds the intent for mode 1, where the given reward is shown above the list. An intent
     * without the mode defaults to 0 and shows no reward.
     */
    public static Intent createIntent(Context context, LandingPageDetails details, EasilyTaskResp resp, AdReward reward) {
        Intent intent = new Intent(context, SpeechVoiceEasilyListActivity.class);
        intent.putExtra("extra_mode", 1);
        intent.putExtra("extra_landing_page_details", details);
        intent.putExtra("extra_task_resp", resp);
        intent.putExtra("extra_reward", reward);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_easily_list);
        pageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        taskResp = getIntent().getParcelableExtra("extra_task_resp");

        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(taskResp.getPageConfig().getPageTips());
        AdReward reward = getIntent().getParcelableExtra("extra_reward");
        // The reward line stays hidden unless the mode is 1 and a reward was passed.
        if (getIntent().getIntExtra("extra_mode", 0) == 1 && reward != null) {
            TextView rewardView = findViewById(R.id.xlx_voice_tv_reward);
            rewardView.setVisibility(View.VISIBLE);
            rewardView.setText(getString(R.string.xlx_voice_easily_reward_got, reward.getRewardInfo()));
        }
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                ActivityStack.Holder.INSTANCE.finishAll();
            }
        });

        taskList = findViewById(R.id.xlx_voice_layout_tasks);
        List<String> logIds = new ArrayList<>();
        List<EasilyTaskData> tasks = taskResp.getEasyTaskData();
        // Rows are added in the response's order, so a row's index is its task's index in
        // easyTaskData.
        for (int i = 0; i < tasks.size(); i++) {
            EasilyTaskData task = tasks.get(i);
            logIds.add(task.getLogId());
            View row = getLayoutInflater().inflate(R.layout.xlx_voice_item_easily_task, taskList, false);
            ImageLoader.getInstance().loadImage(this, task.getIconUrl(), row.findViewById(R.id.xlx_voice_iv_ad_icon));
            ((TextView) row.findViewById(R.id.xlx_voice_tv_ad_name)).setText(task.getAdName());
            ((TextView) row.findViewById(R.id.xlx_voice_tv_reward_count)).setText("+" + TaskRewardHelper.getReward(task).getRewardInfo());
            // A final copy of i is made, because the click handler can capture only an effectively
            // final value.
            final int index = i;
            row.setOnClickListener(new ClickHandler() {
                @Override
                public void onViewClick(View v) {
                    openTask(index);
                }
            });
            taskList.addView(row);
            // The container is added right after the row, so the plan list sits under its task
            // even though it fills in later.
            if (task.getAdvertTypeData().getIsReadPlan() == 1) {
                hostReadPlan(task);
            }
        }
        // Only on a first creation, so a screen recreated from saved state does not report the
        // same exposure again.
        if (savedInstanceState == null) {
            LoginClient.Holder.INSTANCE.reportExposure(logIds, 3, "advert").enqueue(new NoOpCallback());
        }
    }

    /** Opens the task screen on this task alone (the screen takes the response's first task). */
    public void openTask(int index) {
        // Example: with tasks A, B and C and index 1, the JSON's easyTaskData becomes [B] and is
        // read back into a new response, while taskResp itself stays whole. The key must match the
        // name Gson writes for the field.
        JsonObject json = LoginClient.GSON.toJsonTree(taskResp).getAsJsonObject();
        JsonArray one = new JsonArray();
        one.add(json.getAsJsonArray("easyTaskData").get(index));
        json.add("easyTaskData", one);
        Intent intent = new Intent(this, SpeechVoiceEasilyDialog1Activity.class);
        intent.putExtra("extra_landing_page_details", pageDetails);
        intent.putExtra("extra_easily_data", LoginClient.GSON.fromJson(json, EasilyTaskResp.class));
        startActivity(intent);
    }

    /** A read-plan task: its plan list (ReadPaperFragment in easily mode) in a container under its row. */
    public void hostReadPlan(final EasilyTaskData task) {
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.xlx_voice_container_read_paper);
        taskList.addView(container);
        // The task's log id and tag id are what fetch its landing details.
        LoginClient.Holder.INSTANCE.getLandingPageDetails(task.getLogId(), task.getAdvertTypeData().getTagId())
                .enqueue(new HttpCallback<LandingPageDetails>() {
                    @Override
                    public void onSuccess(final LandingPageDetails details) {
                        // The landing reply holds no advert details: the task's advert is attached.
                        details.setAdvertDetails(LoginClient.GSON.fromJson(LoginClient.GSON.toJsonTree(task), AdvertDistributeDetails.class));
                        // The fragment is placed through LifecycleUtils.runWhenActive with this
                        // screen's lifecycle, not straight from the network callback.
                        LifecycleUtils.runWhenActive(getLifecycle(), new Runnable() {
                            @Override
                            public void run() {
                                ReadPaperFragment.getOrCreate(getSupportFragmentManager(), container, details, true);
                            }
                        });
                    }
                });
    }
}
