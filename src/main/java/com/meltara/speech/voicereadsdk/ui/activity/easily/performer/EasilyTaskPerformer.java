/*
 * Drives one easily task for a screen. bindTask loads the task's wait seconds and its AdManager.
 * startTask opens the installed app or starts its install, and AdManager state reports open the
 * app once it is installed. While the app is in front, a one-second chain on the main handler
 * counts leftTime down. The result from the opened app pauses the chain, and a later startTask
 * resumes it from the seconds left. The listener must be set and bindTask called before startTask.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily.performer;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import ad.AdManager;
import helper.InstallHelper;
import helper.MainHandler;

/**
 * Does one easily task: gets the task's app (its download, then install, through InstallHelper),
 * opens it, and counts the seconds it is tried while the app is in front. Coming back early pauses
 * the count and offers to go on; when the count ends the reward is due.
 */
public class EasilyTaskPerformer implements AdManager.StateListener, ActivityResultHandler, LifecycleEventObserver, Runnable {

    /**
     * Request code for opening the app; handleResult claims only results that carry it.
     */
    public static final int REQUEST_OPEN_APP = 3401;

    /** What the screen shows of the task. */
    public interface TaskListener {
        void onCountdown(int leftTime);

        void onDownloadProgress(int progress);

        void onRewardCompleted();

        void onDownloadReset();

        void onContinueReward();
    }

    public final FragmentActivity activity;
    public final InstallHelper installHelper;
    public final AdvertDistributeDetails advertDetails;
    public TaskListener listener;
    public ActivityResultHandler resultHandler;
    public EasilyTaskData task;
    public AdManager adManager;
    /** Seconds of trying still to go. */
    public int leftTime;
    /** The app is being got, to be opened once installed. */
    public boolean waitingInstall;

    public EasilyTaskPerformer(FragmentActivity activity, InstallHelper installHelper, AdvertDistributeDetails advertDetails) {
        this.activity = activity;
        this.installHelper = installHelper;
        this.advertDetails = advertDetails;
        // Observing the lifecycle lets ON_DESTROY cancel the countdown and drop the AdManager
        // listener.
        activity.getLifecycle().addObserver(this);
    }

    public void bindTask(EasilyTaskData task) {
        this.task = task;
        leftTime = task.getRewardWaitSecond();
        adManager = AdManager.get(activity, task.getAdId(), task.getLogId(), task.getPackageName());
        adManager.addListener(this);
        resultHandler = this;
    }

    /** Starts the task (from the task button, 0): opens the app when it is there, else gets it. */
    public void startTask(int from) {
        if (leftTime <= 0) {
            // tried already: the reward is claimed again (an earlier claim failed)
            listener.onRewardCompleted();
        } else if (adManager.isInstalled()) {
            openApp();
        } else {
            waitingInstall = true;
            installHelper.install(adManager);
        }
    }

    public void openApp() {
        waitingInstall = false;
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(task.getPackageName());
        // Without a launch intent nothing opens and no count starts, and waitingInstall is already
        // cleared.
        if (launch == null) {
            return;
        }
        activity.startActivityForResult(launch, REQUEST_OPEN_APP);
        // Removing first keeps a single chain, since a second chain would count two seconds for
        // every one.
        MainHandler.handler.removeCallbacks(this);
        MainHandler.handler.post(this);
    }

    /** One second of trying. */
    @Override
    public void run() {
        // Example: leftTime 3 shows 3, 2 and 1 a second apart. The reward comes one second after 1
        // shows, three seconds after opening.
        if (leftTime <= 0) {
            listener.onRewardCompleted();
            return;
        }
        listener.onCountdown(leftTime);
        leftTime--;
        MainHandler.handler.postDelayed(this, 1000);
    }

    /** Back from the app: before the time is up the count pauses and the screen offers to go on. */
    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_OPEN_APP) {
            return false;
        }
        // At zero the chain keeps running, so its last step still reports the reward. leftTime is
        // kept, so reopening the app resumes the count.
        if (leftTime > 0) {
            MainHandler.handler.removeCallbacks(this);
            listener.onContinueReward();
        }
        return true;
    }

    @Override
    public void setState(int state) {
        // Only an install this performer asked for opens the app.
        if (state == AdManager.STATE_INSTALLED && waitingInstall) {
            openApp();
        }
    }

    /** The download's button text: "N%" while it downloads. */
    @Override
    public void onText(String text) {
        // Example: "45%" or "45% paused" gives 45, and text that does not start with a number and
        // a percent sign is ignored.
        if (text != null && text.matches("\\d+%.*")) {
            listener.onDownloadProgress(Integer.parseInt(text.substring(0, text.indexOf('%'))));
        }
    }

    /** The download ended, done or not: the bar goes. */
    @Override
    public void onStop() {
        listener.onDownloadReset();
    }

    @Override
    public void hide() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            MainHandler.handler.removeCallbacks(this);
            // adManager is null when bindTask never ran.
            if (adManager != null) {
                adManager.removeListener(this);
            }
        }
    }
}
