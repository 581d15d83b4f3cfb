/*
 * Tests RewardTopMarkFragment, the top bar of the landing screens, together with its subclasses.
 * Each one is hosted in a bare FragmentActivity that is pushed onto ActivityStack. Landing
 * details, the sound flag and the auto-countdown flag go in as fragment arguments, and saved
 * progress goes in as intent extras. Time moves only when the main looper is idled, so countdowns,
 * close delays and timeouts advance step by step. Outcomes are read from the bar's text switchers,
 * dialogs from ShadowDialog, started activities, EventReporter's recorded events and the fake
 * server's request log. Per-case details are made by editing a Gson JSON copy of the loaded
 * details.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.Reward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyDialog1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyQuitDialogActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import adserver.AdServer;
import adserver.TestServer;
import api.EventReporter;
import api.LoginClient;
import app.quarofen.VoiceAdManager;
import dialog.QuitDialog;
import dialog.RewardQuitDialog;
import util.ActivityStack;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class RewardTopMarkFragmentTest {

    private final AdServer server = TestServer.get();
    /**
     * A shared singleton list; setUp clears it so contains checks see only the current test's
     * events.
     */
    private final List<String> events = EventReporter.Holder.INSTANCE.reportedEvents;
    private LandingPageDetails loaded;
    /**
     * Replaced on every host call, so after several calls in one test it refers to the latest host
     * only.
     */
    ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        loaded = TestServer.landing("u-top", 0);
        events.clear();
    }

    public static LandingPageDetails edit(LandingPageDetails details, Consumer<JsonObject> change) {
        // Round-trips through a JSON tree, so the caller's details are not changed. The properties
        // edited must use the names Gson writes.
        JsonObject json = LoginClient.GSON.toJsonTree(details).getAsJsonObject();
        change.accept(json);
        return LoginClient.GSON.fromJson(json, LandingPageDetails.class);
    }

    /** Hosts the fragment as the landing screens do: arguments carry the details, the intent the state. */
    <T extends RewardTopMarkFragment> T host(T fragment, LandingPageDetails details, boolean sound, boolean auto, Intent intent) {
        // The activity is fully set up before the fragment is added, so the fragment attaches
        // straight to a resumed host. The intent passed here is where the fragment reads its saved
        // progress.
        host = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        ActivityStack.Holder.INSTANCE.activities.push(host.get());
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_landing_page_details", details);
        arguments.putBoolean("extra_has_sound_control", sound);
        arguments.putBoolean("extra_auto_count_down", auto);
        fragment.setArguments(arguments);
        // commitNow runs the transaction synchronously, so getView is non-null as soon as this
        // method returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    public static String text(View root, int id) {
        // Reads the switcher's current child only, which is the line on screen rather than one
        // waiting to switch in.
        return ((TextView) ((XlxVoiceVerticalTextSwitcher) root.findViewById(id)).getCurrentView()).getText().toString();
    }

    public static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due by then. idle(0) runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void topBarCountsDownToTheRewardAndShowsCloseAfterItsWait() {
        RewardTopMarkFragment bar = host(new RewardTopMarkFragment(), loaded, true, true, new Intent());
        Listener listener = new Listener();
        List<String> calls = listener.calls;
        bar.mRewardCompleteListener = () -> calls.add("complete");
        bar.mTopMarkListener = listener;
        View root = bar.getView();
        assertEquals("广告", text(root, R.id.xlx_voice_tv_ad_mark));
        // The bar starts at 15 seconds, with close hidden until its own wait has passed within the
        // first six seconds.
        assertEquals("再浏览15秒得奖励", text(root, R.id.xlx_voice_tv_count_down));
        assertEquals(View.GONE, root.findViewById(R.id.xlx_voice_tv_close).getVisibility());
        idle(6);
        assertEquals(View.VISIBLE, root.findViewById(R.id.xlx_voice_tv_close).getVisibility());
        assertEquals("再浏览10秒得奖励", text(root, R.id.xlx_voice_tv_count_down));

        root.findViewById(R.id.xlx_voice_cb_mute).performClick();
        // The toggle reaches the listener as muted true and is also reported as an event.
        assertEquals("muted true", calls.get(0));
        assertTrue(events.contains("voice_control_click"));

        // While paused the countdown stands still, so 20 idle seconds earn no reward; 10 more
        // after resume complete it.
        host.pause();
        idle(20);
        assertFalse(bar.mRewarded);
        host.resume();
        idle(10);
        assertTrue(bar.mRewarded);
        assertEquals("奖励已到账", text(root, R.id.xlx_voice_tv_count_down));
        // A later progress update after the reward does not call the complete listener again; the
        // list holds "complete" once.
        bar.updateRewardProgress(20000);
        assertEquals(List.of("muted true", "complete"), calls);
        String logId = loaded.getAdvertDetails().getLogId();
        Await.until(() -> server.requests("sdk/reward/report").stream().anyMatch(r -> logId.equals(r.params.get("logId"))));
    }

    @Test
    public void stateComesFromTheIntentAndSavedState() {
        // The countdown extra is elapsed time: 15000 minus 12000 leaves 3000 ms, shown as 3
        // seconds. A close count of 0 shows close at once.
        Intent intent = new Intent().putExtra("extra_reward_count_down", 12000L).putExtra("extra_landing_close_count", 0L);
        RewardTopMarkFragment bar = host(new RewardTopMarkFragment(), loaded, false, true, intent);
        assertEquals("再浏览3秒得奖励", text(bar.getView(), R.id.xlx_voice_tv_count_down));
        assertEquals(View.VISIBLE, bar.getView().findViewById(R.id.xlx_voice_layout_close).getVisibility());
        // With sound control off, the mute box is gone.
        assertEquals(View.GONE, bar.getView().findViewById(R.id.xlx_voice_cb_mute).getVisibility());
        // Four seconds pass the remaining three, so the bar is rewarded before its state is saved.
        idle(4);
        Intent saved = new Intent();
        bar.saveToIntent(saved);
        assertTrue(saved.getBooleanExtra("extra_rewarded", false));

        // After recreate the restored fragment is rewarded and shows the received text at once.
        host.recreate();
        RewardTopMarkFragment again = (RewardTopMarkFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(again.mRewarded);
        assertEquals("奖励已到账", text(again.getView(), R.id.xlx_voice_tv_count_down));
    }

    /** Taps close on a bar over these details; the close button shows at once. */
    RewardTopMarkFragment quit(LandingPageDetails details, boolean rewarded) {
        RewardTopMarkFragment bar = host(new RewardTopMarkFragment(), details, false, true,
                new Intent().putExtra("extra_landing_close_count", 0L).putExtra("extra_rewarded", rewarded));
        bar.getView().findViewById(R.id.xlx_voice_tv_close).performClick();
        assertTrue(events.contains("landing_quit_click"));
        return bar;
    }

    @Test
    public void quitWithoutEasilyTasks() {
        // With pageQuitDialogIsShow at 0, close finishes the host directly and shows no dialog.
        quit(edit(loaded, j -> j.addProperty("pageQuitDialogIsShow", 0)), false);
        assertTrue(host.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        RewardTopMarkFragment bar = quit(loaded, false);
        QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃100金币吗", dialog.titleView.getText().toString());
        assertEquals(View.GONE, dialog.recommendView.getVisibility());
        // While the quit dialog is up, the reward timer is dropped and auto countdown is off;
        // continue restores both.
        assertTrue(bar.mRewardTimer == null && !bar.mAutoCountDown);
        dialog.continueButton.performClick();
        idle(0);
        assertTrue(events.contains("landing_quit_dialog_continue_click") && bar.mAutoCountDown && bar.mRewardTimer != null);

        quit(loaded, true);
        RewardQuitDialog rewardDialog = (RewardQuitDialog) ShadowDialog.getLatestDialog();
        assertEquals("奖励已到账", rewardDialog.titleView.getText().toString());
        rewardDialog.exitButton.performClick();
        assertTrue(events.contains("landing_quit_dialog_exit_click") && host.get().isFinishing());

        int dialogs = ShadowDialog.getShownDialogs().size();
        // With advertType "7", close finishes even when rewarded, and the shown-dialog count stays
        // the same.
        quit(edit(loaded, j -> j.getAsJsonObject("advertDetails").addProperty("advertType", "7")), true);
        assertTrue(host.get().isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Quits with easily tasks on, of the given type, and waits until the task request is answered. */
    Activity quitForTask(int type) {
        // Snapshot of the request count, so the wait below detects the new task-list request.
        int asked = server.requests("sdk/easilyTask/list").size();
        quit(edit(loaded, j -> {
            j.getAsJsonObject("easyTaskConfig").addProperty("easyTaskIsShow", 1);
            j.getAsJsonObject("easyTaskConfig").addProperty("easyTaskType", type);
        }), false);
        Await.until(() -> server.requests("sdk/easilyTask/list").size() > asked);
        idle(0);
        // The answer ends either in a dialog other than the loading one or in a started activity,
        // depending on the task type.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof dialog.LoadingDialog)
                || shadowOf(host.get()).peekNextStartedActivity() != null);
        return host.get();
    }

    @Test
    public void quitWithEasilyTasksOpensTheTaskOffered() {
        // Type 3 opens the task list screen, which carries the server's task response.
        Intent list = shadowOf(quitForTask(3)).getNextStartedActivity();
        assertEquals(SpeechVoiceEasilyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("7", ((com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp) list.getParcelableExtra("extra_task_resp"))
                .getEasyTaskData().get(0).getAdvertType());
        assertEquals(SpeechVoiceEasilyQuitDialogActivity.class.getName(),
                shadowOf(quitForTask(2)).getNextStartedActivity().getComponent().getClassName());

        Activity activity = quitForTask(1);
        QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        // Type 1 shows the quit dialog with the recommendation visible and pre-checked; exit then
        // opens the task dialog screen and keeps the host alive.
        assertTrue(dialog.recommendView.getVisibility() == View.VISIBLE && dialog.recommendCheckBox.isChecked());
        dialog.exitButton.performClick();
        assertEquals(SpeechVoiceEasilyDialog1Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        activity = quitForTask(1);
        dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        // Unchecking the recommendation is reported, and exit then only finishes the host.
        dialog.recommendCheckBox.performClick();
        assertTrue(events.contains("easily_task_recommend_canceled"));
        dialog.exitButton.performClick();
        assertTrue(activity.isFinishing() && shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void noTaskOrAFailedRequestFallsBackToTheQuitDialog() {
        // Type 4 brings back the plain quit dialog with no recommendation.
        quitForTask(4);
        assertEquals(View.GONE, ((QuitDialog) ShadowDialog.getLatestDialog()).recommendView.getVisibility());

        ShadowDialog.reset();
        // The task request made under this replaced slot also ends in the plain quit dialog.
        VoiceAdManager.SingletonHolder.INSTANCE.slot = new AdSlot("res-1", "", "", "");
        quitForTask(1);
        assertEquals(View.GONE, ((QuitDialog) ShadowDialog.getLatestDialog()).recommendView.getVisibility());

        // Five seconds without a reply: the loading dialog goes before the reply comes.
        quit(edit(loaded, j -> {
            j.getAsJsonObject("easyTaskConfig").addProperty("easyTaskIsShow", 1);
            j.getAsJsonObject("easyTaskConfig").addProperty("easyTaskType", 1);
        }), false);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The clock is pushed past five seconds, then tasks run one at a time until the quit
        // dialog appears, so the loading dialog's state can be checked before any reply.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        while (!(ShadowDialog.getLatestDialog() instanceof QuitDialog)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void subclassesAddTheirTipsAndExits() {
        LandingPageDetails two = edit(loaded, j -> j.getAsJsonObject("advertDetails").getAsJsonObject("advertTypeData")
                .add("rewardTwo", LoginClient.GSON.toJsonTree(new Reward("金币", 200))));
        LandingRewardFragment landing = host(new LandingRewardFragment(), two, false, false,
                new Intent().putExtra("extra_landing_close_count", 0L));
        // With auto countdown off, this subclass first shows the received text and switches to its
        // download tip after three seconds.
        assertEquals("奖励已到账", text(landing.getView(), R.id.xlx_voice_tv_count_down));
        idle(3);
        assertEquals("下载体验领奖励", text(landing.getView(), R.id.xlx_voice_tv_count_down));
        landing.getView().findViewById(R.id.xlx_voice_tv_close).performClick();
        assertEquals("确定放弃200金币吗", ((QuitDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        // The quit event sent to the server carries packageStatus 1 in its params.
        Await.until(() -> server.requests("sdk/event/report").stream().anyMatch(r -> r.params.get("event").equals("landing_quit_click")
                && r.params.get("params").contains("\"packageStatus\":1")));
        // With play marked complete, onExitRequested finishes the host.
        landing.isPlayCompleted = true;
        landing.onExitRequested();
        assertTrue(host.get().isFinishing());

        LandingPageDetails plan = edit(loaded, j -> j.getAsJsonObject("advertTypeConfig")
                .add("readPlanData", LoginClient.GSON.toJsonTree(java.util.Map.of("readPlan", List.of(java.util.Map.of("status", 3))))));
        ReadPlanRewardFragment reading = host(new ReadPlanRewardFragment(), plan, false, false, new Intent());
        assertEquals("继续阅读计划", text(reading.getView(), R.id.xlx_voice_tv_count_down));

        RewardExitFragment exit = new RewardExitFragment();
        // The listener is set before hosting, so it is in place when the fragment starts.
        exit.mTopMarkListener = new Listener();
        host(exit, loaded, true, false, new Intent().putExtra("extra_reward_count_down", 4000L));
        // Auto countdown ends up on even though false was passed for it.
        assertTrue(exit.mAutoCountDown);
        exit.handleQuitRequest();
        assertEquals(Activity.RESULT_OK, shadowOf(host.get()).getResultCode());
        // The quit request hands back the countdown from the intent, 4000 ms, as an OK result and
        // then finishes.
        assertEquals(4000L, shadowOf(host.get()).getResultIntent().getLongExtra("extra_reward_count_down", 0));
        assertTrue(host.get().isFinishing());
    }

    /**
     * Records only sound toggles; the quit dialog callbacks are accepted and ignored.
     */
    static class Listener implements RewardTopMarkFragment.TopMarkListener {
        final List<String> calls = new ArrayList<>();

        public void onQuitDialogShown() {
        }

        public void onSoundToggled(boolean muted) {
            calls.add("muted " + muted);
        }

        public void onQuitDialogDismissed() {
        }
    }
}
