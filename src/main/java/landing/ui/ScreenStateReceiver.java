/*
 * Reacts to screen on and off broadcasts while the activity's AdManager is running. Screen on at
 * experience state 2 or higher cancels the pending report call and lets the activity handle the
 * event. Screen off notifies the activity. In state 3 it also cancels the check call, records the
 * off time, stops the experience timer, sends a tagId report and drops the state to 2.
 */
package landing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.BaseLandingActivity;

import java.util.HashMap;

import api.LoginClient;

import http.NoOpCallback;

public class ScreenStateReceiver extends BroadcastReceiver {

    public final BaseLandingActivity activity;

    public ScreenStateReceiver(BaseLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored entirely unless the ad manager reports that it is running.
        if (activity.adManager.isRunning()) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)
                    && activity.experienceState >= 2) {
                activity.cancelCall(activity.reportCall);
                activity.handleScreenOn();
            }
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {

                activity.handleScreenOff();
                if (activity.experienceState == 3) {
                    activity.cancelCall(activity.checkCall);
                    activity.screenOffTime = SystemClock.elapsedRealtime();
                    activity.experienceTimer.cancel();
                    // 上报 tagId
                    LoginClient client = LoginClient.Holder.INSTANCE;
                    String tagId = activity.getTagId();
                    HashMap map = new HashMap<>();
                    map.put("tagId", tagId);
                    // The new call is kept in reportCall so that a later screen-on can cancel it.
                    activity.reportCall = client.api.reportExperience(client.buildParams(map));
                    activity.reportCall.enqueue(new NoOpCallback());
                    activity.experienceState = 2;
                }
            }
        }
    }
}
