/*
 * Exercises the easily-task screens under Robolectric against the shared AdServer. A
 * RewardTopMarkFragment is hosted over the first advert's landing details with easy tasks switched
 * on. Its close button starts the quit flow, and the intent that flow starts is used to build the
 * dialog, quit or list activity under test. Tests read labels, move the main looper with idle from
 * RewardTopMarkFragmentTest, and poll the server's records of exposures, clicks, payouts and event
 * reports.
 */
package com.meltara.speech.voicereadsdk.easily;

import static com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragmentTest.idle;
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

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragmentTest;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyDialog1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyQuitDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import adserver.AdServer;
import adserver.TestServer;
import api.EventReporter;
import dialog.QuitDialog;
import easytask.RewardDialog;
import progress.ProgressDrawer;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class EasilyTaskActivityTest {

    private final AdServer server = TestServer.get();
    /**
     * The reporter's list is shared by all tests, so setUp empties it and counts below cover only
     * the current test.
     */
    private final List<String> events = EventReporter.Holder.INSTANCE.reportedEvents;
    /**
     * Set by topBar, and used by quitFlow and the list test after that call.
     */
    private RewardTopMarkFragment bar;

    @org.junit.Before
    public void setUp() {
        events.clear();
    }

    /** The top bar over the first advert for this user, with easily tasks of this type on. */
    FragmentActivity topBar(String user, int type) {
        Bundle arguments = new Bundle();
        // The landing details are edited as JSON, forcing the easy task config on and giving it
        // the requested type.
        arguments.putParcelable("extra_landing_page_details", RewardTopMarkFragmentTest.edit(TestServer.landing(user, 0), j -> {
            j.getAsJsonObject("easyTaskConfig").addProperty("easyTaskIsShow", 1);
            j.getAsJsonObject("easyTaskConfig").addProperty("easyTaskType", type);
        }));
        // The host intent carries a close count of 0L.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("extra_landing_close_count", 0L)).setup().get();
        bar = new RewardTopMarkFragment();
        bar.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so its view exists when the caller clicks
        // into it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        return host;
    }

    /** The screen the quit flow starts (through the quit dialog's recommendation for type 1). */
    Intent quitFlow(String user, int type) {
        FragmentActivity host = topBar(user, type);
        bar.getView().findViewById(R.id.xlx_voice_tv_close).performClick();
        // The close either starts a screen directly or shows the quit dialog; the wait ends on
        // whichever comes first.
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof QuitDialog);
        // When the dialog came instead, its exit button is what starts the screen.
        if (shadowOf(host).peekNextStartedActivity() == null) {
            ((QuitDialog) ShadowDialog.getLatestDialog()).exitButton.performClick();
        }
        // Consumes the started intent so the caller can build the activity from it.
        return shadowOf(host).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view through the helper in RewardTopMarkFragmentTest, whereas
        // label casts activity.findViewById directly.
        return RewardTopMarkFragmentTest.text(activity.getWindow().getDecorView(), id);
    }

    static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void taskScreenShowsTheFirstTaskAndReportsItOnce() throws Exception {
        // For type 1 the quit flow yields the dialog screen's intent.
        ActivityController<SpeechVoiceEasilyDialog1Activity> screen = Robolectric.buildActivity(SpeechVoiceEasilyDialog1Activity.class,
                quitFlow("u-easy1", 1)).setup();
        EasilyTaskActivity activity = screen.get();
        String logId = activity.taskData.getLogId();
        assertEquals("Fun Games", label(activity, R.id.xlx_voice_tv_ad_name));
        assertEquals("+50", label(activity, R.id.xlx_voice_tv_reward_count));
        assertEquals("金币", label(activity, R.id.xlx_voice_tv_reward_name));
        assertEquals("试玩10秒即可领取", label(activity, R.id.xlx_voice_tv_tip2));
        assertEquals("完成任务领取更多奖励", label(activity, R.id.xlx_voice_tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.xlx_voice_tv_total_reward).getVisibility());
        assertEquals("立即试玩", text(activity, R.id.xlx_voice_tv_confirm));
        // Three seconds later the confirm text changes, so the first label is only the initial
        // one.
        idle(3);
        assertEquals("试玩领金币", text(activity, R.id.xlx_voice_tv_confirm));

        // Recreation must not report the page view again, so the count stays 1 across both
        // instances.
        screen.recreate();
        activity = screen.get();
        assertEquals(1, events.stream().filter("easily_task_page_view"::equals).count());
        activity.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(events.contains("easily_task_exit_click") && activity.isFinishing());
        // The exposure is recorded once for the log id even though the screen was created twice.
        Await.until(() -> server.exposures.containsKey(logId)
                && server.requests("sdk/event/report").stream().anyMatch(r -> r.params.get("event").equals("easily_task_exit_click")));
        assertEquals(Integer.valueOf(1), server.exposures.get(logId));
    }

    @Test
    public void doingTheTaskOpensTheAppCountsDownAndClaimsTheReward() throws Exception {
        EasilyTaskActivity activity = Robolectric.buildActivity(SpeechVoiceEasilyDialog1Activity.class, quitFlow("u-easy2", 1)).setup().get();
        View button = activity.findViewById(R.id.xlx_voice_tv_confirm);
        // a claim before the task is done is refused, and the button offers it again
        activity.onRewardCompleted();
        Await.until(() -> "no easily task done".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("继续领奖", text(activity, R.id.xlx_voice_tv_confirm));

        // the app is downloaded from the server, its per cent over the button; the next tap installs it
        button.performClick();
        // Polls for up to about ten seconds of real time, since the download runs off the main
        // thread.
        for (int i = 0; i < 2000 && !activity.performer.adManager.isDownloaded(); i++) {
            Thread.sleep(5);
        }
        // what the download told the main thread, one task at a time up to its first per cent
        for (int i = 0; i < 20 && !text(activity, R.id.xlx_voice_tv_confirm).contains("%"); i++) {
            // At most 20 tasks, stopping once a per-cent label appears, so the in-progress state
            // is seen before later tasks replace it.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(text(activity, R.id.xlx_voice_tv_confirm).matches("\\d+% 极速下载中…"));
        // While downloading, the button's foreground is a ProgressDrawer with positive progress,
        // and the gesture view is hidden.
        assertTrue(((ProgressDrawer) button.getForeground()).progress > 0);
        assertEquals(View.GONE, activity.gestureView.getVisibility());
        // One second of idle ends the download display: the foreground is cleared and the gesture
        // view comes back.
        idle(1);
        assertNull(button.getForeground());
        assertEquals(View.VISIBLE, activity.gestureView.getVisibility());
        assertEquals("立即试玩", text(activity, R.id.xlx_voice_tv_confirm));
        button.performClick();
        // The second tap starts the installer for a package archive, for a result.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivityForResult().intent.getType());
        idle(1);

        // With the package installed, the next tap opens the app instead of installing it.
        TestServer.install("com.example.fungames");
        // frames come only as the clock is moved, so the shake of each tick does not run the countdown on
        ShadowChoreographer.setPaused(true);
        button.performClick();
        idle(0);
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.example.fungames", opened.getComponent().getPackageName());
        // The trial countdown starts at 10 and follows the idled clock, so 3 seconds of idle
        // leaves 7.
        assertEquals("试玩中，还剩10秒", text(activity, R.id.xlx_voice_tv_confirm));
        idle(3);
        assertEquals("试玩中，还剩7秒", text(activity, R.id.xlx_voice_tv_confirm));
        // Returning cancelled after three seconds ends the trial early, and the button offers the
        // claim again.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
        idle(2);
        assertEquals("继续领奖", text(activity, R.id.xlx_voice_tv_confirm));
        ShadowChoreographer.setPaused(false);
        String logId = activity.taskData.getLogId();
        // The server records the task as clicked under its log id.
        Await.until(() -> server.clickedTasks.contains(logId));

        button.performClick();
        // Eight seconds of idle let the claim run its steps; the reward dialog then appears.
        idle(8);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertTrue(events.contains("easily_task_reward_completed"));
        AdServer.Received claim = server.requests("sdk/easilyTask/receiveReward").get(server.requests("sdk/easilyTask/receiveReward").size() - 1);
        // The latest claim carries user u-easy2 and extra x.
        assertEquals(List.of("u-easy2", "x"), List.of(claim.params.get("userId"), claim.params.get("extra")));
        assertTrue(server.paidTasks.contains(logId));
        // The screen stays open while the reward dialog shows and finishes only once the dialog is
        // dismissed.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeFifteenShowsTheRewardReceivedAndLeavesWithoutADialog() {
        // Starts from the type 1 quit flow and rewrites its task data as JSON. advertType 7
        // becomes 15 with no reward wait, and a reward already received, 20, is inserted before
        // tamOne.
        Intent intent = quitFlow("u-easy3", 1);
        EasilyTaskResp resp = intent.getParcelableExtra("extra_easily_data");
        intent.putExtra("extra_easily_data", api.LoginClient.GSON.fromJson(api.LoginClient.GSON.toJsonTree(resp).toString()
                .replaceFirst("\"advertType\":\"7\"", "\"advertType\":\"15\",\"rewardWaitSecond\":0")
                .replaceFirst("\"tamOne\"", "\"hasGetTam\":\"20\",\"rewardHasGet\":{\"rewardName\":\"金币\",\"rewardCount\":20},\"tamOne\""),
                EasilyTaskResp.class));
        EasilyTaskActivity activity = Robolectric.buildActivity(SpeechVoiceEasilyDialog1Activity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xlx_voice_tv_total_reward).getVisibility());
        assertEquals(View.VISIBLE, activity.receivedRewardView.getVisibility());
        assertEquals("已领取20金币", label(activity, R.id.xlx_voice_tv_received_reward));

        // Dialogs are counted before the tap; afterwards the only dialog allowed to be added is a
        // loading dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Await.until(() -> activity.isFinishing());
        assertTrue(server.paidTasks.contains(activity.taskData.getLogId()));
        // A LoadingDialog shown last is subtracted, so any other new dialog makes the counts
        // differ.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size() - (ShadowDialog.getLatestDialog() instanceof dialog.LoadingDialog ? 1 : 0));
    }

    @Test
    public void listOpensTheTappedTaskAndTheQuitScreenShowsTheRecommendedOne() {
        // Type 2 makes the quit flow lead to the quit screen, which shows the recommended task.
        Intent quitScreen = quitFlow("u-easy4", 2);
        EasilyTaskActivity quit = Robolectric.buildActivity(SpeechVoiceEasilyQuitDialogActivity.class, quitScreen).setup().get();
        assertEquals("Say One Trial", label(quit, R.id.xlx_voice_tv_ad_name));
        assertEquals("离开前再领一份奖励", label(quit, R.id.xlx_voice_tv_title));
        quit.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // Confirming there starts the recommended task's download; the wait ends when it
        // completes.
        Await.until(() -> quit.performer.adManager.isDownloaded());

        // A fresh type 1 bar, now held in bar, opens the task list with a reward of 100 already
        // earned.
        FragmentActivity host = topBar("u-easy4", 1);
        bar.openRewardTask(new AdReward("金币", 100), ok -> { });
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Activity list = Robolectric.buildActivity(SpeechVoiceEasilyListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("已获得100金币", label(list, R.id.xlx_voice_tv_reward));
        // Rows are children of the task layout in order, and the first is the Fun Games task.
        View row = ((android.view.ViewGroup) list.findViewById(R.id.xlx_voice_layout_tasks)).getChildAt(0);
        assertEquals("+50金币", ((TextView) row.findViewById(R.id.xlx_voice_tv_reward_count)).getText().toString());
        row.performClick();
        // Tapping a row starts the dialog screen with that task at the head of its data.
        Intent task = shadowOf(list).getNextStartedActivity();
        assertEquals(SpeechVoiceEasilyDialog1Activity.class.getName(), task.getComponent().getClassName());
        EasilyTaskResp one = task.getParcelableExtra("extra_easily_data");
        assertEquals("Fun Games", one.getEasyTaskData().get(0).getAdName());
    }

    @Test
    public void listHostsTheReadPlanOfAReadPlanTaskInEasilyMode() {
        // For type 3 the quit flow leads to the list screen.
        FragmentActivity list = Robolectric.buildActivity(SpeechVoiceEasilyListActivity.class, quitFlow("u-easy5", 3)).setup().get();
        // The read-plan fragment appears asynchronously, so the test polls for it.
        Await.until(() -> list.getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_read_paper) != null);
        ReadPaperFragment plans = (ReadPaperFragment) list.getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_read_paper);
        // fromEasily is what puts the fragment in easily mode.
        assertTrue(plans.fromEasily);
        android.view.ViewGroup tasks = list.findViewById(R.id.xlx_voice_layout_tasks);
        // under the read-plan task's row, the last one
        assertEquals("Read Plan", ((TextView) tasks.getChildAt(tasks.getChildCount() - 2).findViewById(R.id.xlx_voice_tv_ad_name)).getText().toString());
        assertEquals(tasks.getChildAt(tasks.getChildCount() - 1), plans.getView().getParent());
        // the current plan is distributed on entry, under the task's log id
        Await.until(() -> !plans.adapter.getPlan(0).getLogId().equals("0"));
        assertEquals(3, plans.adapter.plans.size());
    }
}
