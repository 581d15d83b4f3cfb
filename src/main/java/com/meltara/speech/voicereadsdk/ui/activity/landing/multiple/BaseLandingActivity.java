/*
 * Runs a timed "try the app" task. The app is opened through AdManager, and a CountDownTimer
 * counts the seconds still owed. When the timer ends, or the user comes back early, the time spent
 * is counted and the server's experience check is asked. Runs are measured with elapsedRealtime,
 * and each stopRun moves seconds from needSecond to experiencedSecond. The whole total is sent to
 * the server. Screen on and off broadcasts come through ScreenStateReceiver. Subclasses override
 * onExperienceIncomplete and supply needSecond.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.HashMap;
import java.util.Map;

import ad.AdManager;
import api.LoginClient;
import helper.MainHandler;
import http.HttpCall;
import landing.ui.DelayedNotifier;
import landing.ui.ExperienceCheckCallback;
import landing.ui.ExperienceCheckRunnable;
import landing.ui.ResumeLandingRunnable;
import landing.ui.ScreenStateReceiver;

/**
 * A landing screen whose task is to try the advert's app for some seconds (the experience). The
 * states: 0 not begun, 2 paused (back on this screen, or the screen went off), 3 running in the
 * app. The server's experience check says whether it is done (ExperienceCheckCallback).
 */
public class BaseLandingActivity extends BaseActivity {

    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails adDetail;
    public AdManager adManager;

    public int experienceState;
    /** Runs while the experience runs: at its end the server is asked. */
    public CountDownTimer experienceTimer;
    public HttpCall reportCall;
    public HttpCall checkCall;
    /**
     * handleScreenOn acts only while this is positive, and it clears the value so each screen-off
     * resumes once.
     */
    public long screenOffTime;
    /** Seconds of the experience still owed. */
    public int needSecond;
    /** Seconds spent in the app so far. */
    public int experiencedSecond;
    /**
     * Holds the elapsedRealtime at the start of the current run, or at the last time it was
     * counted.
     */
    public long runStart;
    public boolean rewarded;

    public ScreenStateReceiver screenReceiver;
    /** Tells the user, in the app, when the owed time is up. */
    public DelayedNotifier notifier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        adDetail = landingPageDetails.getAdvertDetails();
        adManager = AdManager.get(this, adDetail.getAdId(), adDetail.getLogId(), adDetail.getPackageName());
        notifier = new DelayedNotifier(this, adDetail.getAdName(), getString(R.string.xlx_voice_landing_experience_done));
        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(screenReceiver, filter);
    }

    public String getTagId() {
        return adDetail.getAdvertTypeData().getTagId();
    }

    /** Opens the app and runs the experience in it. */
    public void startExperience() {
        // The app is opened first. The run begins only if it is running and the experience has not
        // begun. The state is set to 2 first because continueExperience only proceeds from state
        // 2.
        adManager.start(this);
        if (adManager.isRunning() && experienceState == 0) {
            experienceState = 2;
            continueExperience();
        }
    }

    /** From a pause (state 2): runs the owed seconds, then asks the server. */
    public void continueExperience() {
        // Only a paused experience continues, so a second call during a run does nothing.
        if (experienceState != 2) {
            return;
        }
        experienceState = 3;
        runStart = SystemClock.elapsedRealtime();
        // The timer lasts the seconds still owed; for example, needSecond 30 gives 30000 ms. The
        // 1000L makes the product a long. With needSecond at 0 the timer finishes at once.
        experienceTimer = new CountDownTimer(needSecond * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stopRun();
                checkExperience(0);
            }
        };
        experienceTimer.start();
        // The notifier is set for the same time, so the user is told in the app when the owed time
        // is up.
        notifier.show(needSecond * 1000L);
    }

    /** Counts the time of the run that ends now. */
    public void stopRun() {
        // Only whole seconds count: a run of 12.8 s adds 12. runStart is reset so the next call
        // counts only time after this one.
        int seconds = (int) ((SystemClock.elapsedRealtime() - runStart) / 1000);
        runStart = SystemClock.elapsedRealtime();
        experiencedSecond += seconds;
        // needSecond is clamped at 0, so a run longer than the time owed never makes it negative.
        needSecond = Math.max(0, needSecond - seconds);
    }

    /** Asks the server whether the experience is done, after the delay (ms) when there is one. */
    public void checkExperience(int delay) {
        // With a delay the check is posted for later and nothing else happens now.
        if (delay > 0) {
            MainHandler.handler.postDelayed(new ExperienceCheckRunnable(this), delay);
            return;
        }
        showLoading();
        // Any earlier check is cancelled, so only one answer can come back.
        cancelCall(checkCall);
        Map<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.getLogId());
        params.put("tagId", getTagId());
        // The server gets the total seconds spent across all runs, not only the last run.
        params.put("second", experiencedSecond);
        LoginClient client = LoginClient.Holder.INSTANCE;
        checkCall = client.api.checkExperience(client.buildParams(params));
        checkCall.enqueue(new ExperienceCheckCallback(this));
    }

    /** The experience is not done: result null when the check failed. */
    public void onExperienceIncomplete(ExperienceCheckResult result) {
        // Returning to state 2 is what lets continueExperience run again.
        experienceState = 2;
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void cancelCall(HttpCall call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public void handleScreenOff() {
        notifier.cancel();
        // Time counts only while the experience runs in the app, so the run so far is recorded
        // when the screen goes off.
        if (experienceState == 3) {
            stopRun();
        }
    }

    /** After a screen-off paused the experience, it goes on. */
    public void handleScreenOn() {
        if (screenOffTime > 0) {
            screenOffTime = 0;
            MainHandler.handler.post(new ResumeLandingRunnable(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the app before its time was up: the server says what is owed.
        if (experienceState == 3 && !rewarded) {
            notifier.cancel();
            experienceTimer.cancel();
            stopRun();
            experienceState = 2;
            checkExperience(300);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate goes first; then the timer, the notifier and both
        // HTTP calls are stopped, so no callback reaches a destroyed screen.
        unregisterReceiver(screenReceiver);
        notifier.cancel();
        if (experienceTimer != null) {
            experienceTimer.cancel();
        }
        cancelCall(checkCall);
        cancelCall(reportCall);
        super.onDestroy();
    }
}
