/*
 * Robolectric tests for the multi-step download-and-try landing screen and for the
 * duplicates-exclude question screen, all fed by the shared test server. landing() sets up a fresh
 * user, pages through distributed adverts until the wanted one comes up, and loads its landing
 * details. open() checks that the route sends those details to the given screen, then starts it
 * with them as an extra. The tests click through guide steps, download and install, and the timed
 * experience with its pause and reward. They also check the requests the server records along the
 * way.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragmentTest;
import com.meltara.speech.voicereadsdk.ui.activity.enter.LandingRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adserver.AdServer;
import adserver.TestServer;
import api.LoginClient;
import app.quarofen.VoiceAdManager;
import dialog.TaskDialog;
import dialog.TimerDialog;
import http.HttpCallback;
import landing.ui.DelayedNotifier;
import landing.ui.TipsVisibilityController;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    /**
     * Recorded requests are read from this one server; counts taken before an action let later
     * waits match only the new requests.
     */
    private final AdServer server = TestServer.get();

    /** The landing page of the advert adId, handed out to a new user as the server walks its list. */
    static LandingPageDetails landing(String adId, String userId) {
        // The user is set up first so that the current ad's login result carries a token for that
        // user.
        TestServer.landing(userId, 0);
        String token = VoiceAdManager.SingletonHolder.INSTANCE.currentAd.loginResult.getToken();
        LoginClient client = LoginClient.Holder.INSTANCE;
        List<Object> got = new ArrayList<>();
        // An empty logId asks for the first advert. Each reply's logId is sent back so the server
        // hands out the next one, and the loop stops at the first advert whose id matches; if none
        // ever does, it keeps asking.
        String logId = "";
        AdvertDistributeDetails advert;
        do {
            Map<String, Object> params = new HashMap<>();
            params.put("logId", logId);
            // The list is cleared every round so the wait below only succeeds on this round's
            // reply.
            got.clear();
            client.api.distributeAdvert("Bearer " + token, client.buildParams(params)).enqueue(new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    got.add(o);
                }
            });
            Await.until(() -> !got.isEmpty());
            advert = (AdvertDistributeDetails) got.get(0);
            logId = advert.getLogId();
        } while (!advert.getAdId().equals(adId));
        // The matched advert's logId and tagId pick its landing page, and the advert is set on the
        // details so the one extra carries both.
        got.clear();
        client.getLandingPageDetails(logId, advert.getAdvertTypeData().getTagId()).enqueue(new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                got.add(o);
            }
        });
        Await.until(() -> !got.isEmpty());
        LandingPageDetails details = (LandingPageDetails) got.get(0);
        details.setAdvertDetails(advert);
        return details;
    }

    static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, LandingPageDetails details) {
        // Fails early if LandingRoute would send these details to a different screen than the one
        // being built.
        assertEquals(type.getName(), LandingRoute.landingClassName(details));
        return Robolectric.buildActivity(type, new Intent().putExtra("extra_landing_page_details", details)).setup();
    }

    private static int color(Object view) {
        return ((TextView) view).getCurrentTextColor();
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void guideStepsShowEachStepsBoxesTextsButtonAndBubble() {
        // Advert 1007 asks for 10 seconds of experience; at step 0 the first box is unchecked, its
        // text white, and no action button shows.
        LandingActivity activity = open(LandingActivity.class, landing("1007", "u-guide")).get();
        landing.ui.LandingViewBinder views = activity.viewBinder;
        assertEquals(10, activity.needSecond);
        assertEquals("第一步", views.stepNameText.getText().toString());
        assertEquals("下载安装天气", views.stepDescText.getText().toString());
        assertEquals(View.GONE, views.stepActionText.getVisibility());
        assertFalse(((CheckedTextView) views.stepCheckBoxes.get(0)).isChecked());
        assertEquals(Color.WHITE, color(views.stepTexts.get(0)));
        // The cloned ConstraintSet shows where the tip bubble is anchored; at step 0 it starts at
        // the end of the tips layout.
        ConstraintSet set = new ConstraintSet();
        set.clone(views.stepLayout);
        assertEquals(R.id.xlx_voice_layout_step_tips, set.getConstraint(R.id.xlx_voice_iv_step_tips).layout.startToEnd);

        // Moving to step 1 checks the first box, selects the second, turns the first text yellow
        // and shows the try button with its text.
        activity.showStep(1);
        assertTrue(((CheckedTextView) views.stepCheckBoxes.get(0)).isChecked());
        assertTrue(views.stepCheckBoxes.get(1) == views.step2CheckBox && views.step2CheckBox.isSelected());
        assertEquals(Color.parseColor("#FFE034"), color(views.stepTexts.get(0)));
        assertEquals("打开应用体验10秒\n体验完返回这里", views.stepDescText.getText().toString());
        assertEquals(View.VISIBLE, views.stepActionText.getVisibility());
        assertEquals("去体验", views.stepActionText.getText().toString());
        assertEquals(Color.parseColor("#FF7800"), views.stepNameText.getCurrentTextColor());

        // At step 2 the bubble flips to sit before the tips layout, which now ends at the third
        // box, and the action button hides again.
        activity.showStep(2);
        set.clone(views.stepLayout);
        assertEquals(R.id.xlx_voice_layout_step_tips, set.getConstraint(R.id.xlx_voice_iv_step_tips).layout.endToStart);
        assertEquals(R.id.xlx_voice_cb_step3, set.getConstraint(R.id.xlx_voice_layout_step_tips).layout.endToEnd);
        assertEquals(View.GONE, views.stepActionText.getVisibility());

        // Download method 2: the button shows at step 0 with the H5 config's text, the first step marked.
        LandingActivity h5 = open(LandingActivity.class, RewardTopMarkFragmentTest.edit(landing("1007", "u-h5"),
                j -> j.addProperty("downloadMethod", 2))).get();
        assertEquals(View.VISIBLE, h5.viewBinder.stepActionText.getVisibility());
        assertEquals("打开网页下载", h5.viewBinder.stepActionText.getText().toString());
        assertTrue(h5.viewBinder.step1CheckBox.isSelected());
    }

    @Test
    public void downloadButtonDownloadsTheAppThenInstallsIt() {
        // The controller is kept so the test can pause and resume the screen like a trip to the
        // installer.
        ActivityController<LandingActivity> controller = open(LandingActivity.class, landing("1007", "u-download"));
        LandingActivity activity = controller.get();
        // The click starts the download; once it ends, progress reads 100 and the action button
        // offers installing.
        activity.viewBinder.downloadButtonSwitcher.performClick();
        assertTrue(activity.adManager.isDownloading());
        Await.until(() -> activity.adManager.isDownloaded() && !activity.adManager.isDownloading());
        assertEquals(100, activity.viewBinder.progressView.progress);
        assertEquals(View.VISIBLE, activity.viewBinder.stepActionText.getVisibility());
        assertEquals("立即安装", activity.viewBinder.stepActionText.getText().toString());
        // Seven seconds pass, longer than the 6 s tip delay, yet the slow-download tip stays
        // hidden once the download is over.
        RewardTopMarkFragmentTest.idle(7);
        assertEquals(View.GONE, activity.tipsController.tipView.getVisibility());

        // The install action starts an intent typed as an APK package archive.
        activity.viewBinder.stepActionText.performClick();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // After the package is installed, pause and resume let the screen notice it; one more idle
        // second and the guide is at step 1.
        TestServer.install("com.example.weather");
        controller.pause().resume();
        RewardTopMarkFragmentTest.idle(1);
        assertEquals(1, activity.guideStepController.step);

        // The slow-download tip: 6 s after a state change, unless the download stops first.
        TipsVisibilityController tips = new TipsVisibilityController(activity);
        tips.tipView = new TextView(activity);
        tips.tipView.setVisibility(View.GONE);
        // Setting the same state again at 5 s does not restart the count, so the tip shows at 5 +
        // 1 = 6 s.
        tips.setState(1);
        RewardTopMarkFragmentTest.idle(5);
        tips.setState(1);
        RewardTopMarkFragmentTest.idle(1);
        assertEquals(View.VISIBLE, tips.tipView.getVisibility());
        // After a hide and a change to state 2, onStop cancels the pending show, so 7 s later the
        // tip is still gone.
        tips.hide();
        tips.setState(2);
        tips.onStop();
        RewardTopMarkFragmentTest.idle(7);
        assertEquals(View.GONE, tips.tipView.getVisibility());

        // The notifier posts its toast and notification under one id, and cancel takes it back.
        DelayedNotifier notifier = new DelayedNotifier(activity, "Try Weather", "体验完成");
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // show(1000) posts nothing at once; after a second the toast and the notification under
        // NOTIFICATION_ID both appear, and cancel removes the notification.
        notifier.show(1000);
        assertEquals(0, shadowOf(nm).size());
        RewardTopMarkFragmentTest.idle(1);
        assertEquals("体验完成", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(nm).getNotification(DelayedNotifier.NOTIFICATION_ID) != null);
        notifier.cancel();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void experienceRunsInTheAppPausesWithTheScreenAndGivesTheReward() {
        // The app is installed before opening, so the action button starts the experience at once:
        // state 3 while running.
        TestServer.install("com.example.weather");
        ActivityController<LandingActivity> controller = open(LandingActivity.class, landing("1007", "u-try"));
        LandingActivity activity = controller.get();
        activity.viewBinder.stepActionText.performClick();
        assertEquals(3, activity.experienceState);
        // Four seconds of experience pass before the screen goes off.
        RewardTopMarkFragmentTest.idle(4);

        // Screen off pauses the experience (state 2) and sends an experience report tagged
        // tag-1007; the count taken first picks out that report.
        int reports = server.requests("sdk/advert/experience/report").size();
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        RewardTopMarkFragmentTest.idle(0);
        assertEquals(2, activity.experienceState);
        Await.until(() -> server.requests("sdk/advert/experience/report").size() > reports);
        assertEquals("tag-1007", server.requests("sdk/advert/experience/report").get(reports).params.get("tagId"));
        // Screen on puts the experience back to running.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        RewardTopMarkFragmentTest.idle(0);
        assertEquals(3, activity.experienceState);

        // Back early: 4 s of 10, the server owes 6 more.
        RewardTopMarkFragmentTest.idle(0);
        // Pause and resume stand for returning from the app; the task dialog then says 10 − 4 = 6
        // seconds remain.
        controller.pause().resume();
        RewardTopMarkFragmentTest.idle(1);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof TaskDialog);
        assertEquals(6, activity.needSecond);
        assertEquals("还需体验6秒才能领取奖励", ((TaskDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());

        int tracks = server.requests("sdk/reward/track").size();
        // Continuing and idling the missing 6 s completes the task. The reward dialog shows, the
        // guide reaches step 2, and the experience dialog closes.
        activity.experienceDialog.continueButton.performClick();
        RewardTopMarkFragmentTest.idle(6);
        Await.until(() -> activity.rewarded && ShadowDialog.getLatestDialog() instanceof TimerDialog);
        Dialog timer = ShadowDialog.getLatestDialog();
        assertEquals("奖励已到账，3秒后关闭", ((TimerDialog) timer).textView.getText().toString());
        assertEquals(2, activity.guideStepController.step);
        assertTrue(activity.landingReward.mHasCompleteTask && activity.landingReward.mRewarded);
        assertFalse(activity.experienceDialog.isShowing());
        // The reward track request carries the open log id and a reward of 60; three more seconds
        // close the timer dialog.
        Await.until(() -> server.requests("sdk/reward/track").size() > tracks);
        AdServer.Received track = server.requests("sdk/reward/track").get(tracks);
        assertEquals("open-1007 60", track.params.get("logId") + " " + track.params.get("reward"));
        RewardTopMarkFragmentTest.idle(3);
        assertFalse(timer.isShowing());

        // Checked again: 8013, the advert is over.
        activity.checkExperience(0);
        // The screen finishes once the repeated check comes back as over.
        Await.until(activity::isFinishing);
    }

    @Test
    public void duplicatesExcludeQuestionScreenDownloadsThroughItsListener() {
        ActivityController<SpeechVoiceDuplicatesExcludeQuestionLandingActivity> controller =
                open(SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class, landing("1008", "u-question"));
        SpeechVoiceDuplicatesExcludeQuestionLandingActivity activity = controller.get();
        assertEquals("你用过这个应用吗", ((TextView) activity.findViewById(R.id.xlx_voice_tv_title)).getText().toString());
        int events = server.requests("sdk/event/report").size();
        TextView button = activity.findViewById(R.id.xlx_voice_download_button);
        // The same button downloads and then, showing the install text, starts the installer; the
        // download click event is matched only among events recorded after the count.
        button.performClick();
        assertTrue(activity.adManager.isDownloading());
        Await.until(() -> activity.adManager.state == ad.AdManager.STATE_DOWNLOADED);
        assertEquals("立即安装", button.getText().toString());
        RewardTopMarkFragmentTest.idle(1);
        button.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        Await.until(() -> server.requests("sdk/event/report").stream().skip(events)
                .anyMatch(r -> r.params.get("event").equals("landing_download_click")));
        // The screen stops for the installer and is recreated; the new one shows the download's state.
        assertEquals("立即安装", ((TextView) controller.recreate().get().findViewById(R.id.xlx_voice_download_button)).getText().toString());
    }
}
