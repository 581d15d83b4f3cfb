/*
 * Drives the read-plan landing screen end to end under Robolectric against the fake ad server.
 * Each test opens LandingActivity with details from TestServer, finds ReadPaperFragment in its
 * container and waits until the first plan has a log id other than "0", which marks it as
 * distributed. Rows are read only after the RecyclerView is forced through a measure and layout
 * pass. Screens the fragment launches are taken one at a time from the activity's shadow queue.
 * Read counts kept in server.plans are checked after claims, or set by hand so that the next
 * resume finds a plan complete.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData.ReadPlan;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultipleExternalGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechQuaroFenPaperCopyLinkActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechQuaroFenPaperOpenFailureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import adserver.AdServer;
import adserver.TestServer;
import easytask.RewardDialog;
import dialogs.ReadProgressDialog;
import dialogs.ReadTipsDialog;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class ReadPaperFragmentTest {

    /**
     * Shared fake server; its plans map and request log are what the assertions compare against.
     */
    private final AdServer server = TestServer.get();
    /**
     * Both fields are set only by open, so every test calls it before touching rows or dialogs.
     */
    private ActivityController<LandingActivity> controller;
    private ReadPaperFragment fragment;

    /** Loads the read-plan advert (type 15, in debug mode) for this user and opens it as the route does. */
    private void open(String userId) {
        LandingPageDetails details = TestServer.landing(userId, 15);
        // setup() runs create, start and resume, so the fragment is attached and its list
        // populated once this returns.
        controller = Robolectric.buildActivity(LandingActivity.class,
                new Intent().putExtra("extra_landing_page_details", details)).setup();
        // The cast holds only while LandingActivity places a ReadPaperFragment in this container
        // for read-plan details.
        fragment = (ReadPaperFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_read_paper);
        // The current plan is distributed on entry.
        Await.until(() -> !plan(0).getLogId().equals("0"));
    }

    private ReadPlan plan(int index) {
        // Reads the adapter's copy of the plan, not the server's; a log id of "0" is how these
        // tests tell that a plan is not yet distributed.
        return fragment.adapter.getPlan(index);
    }

    private View row(int position) {
        RecyclerView list = fragment.recyclerView;
        // A RecyclerView binds no view holders until it is laid out, so without this pass
        // findViewHolderForAdapterPosition returns null and itemView throws. The width is exact;
        // the height is only capped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the fragment's activity opens. */
    private Intent started() {
        // Peeking leaves the intent queued; getNextStartedActivity then removes it, so successive
        // calls return successive launches in order.
        Await.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private String reads(ReadPlan plan) {
        // Throws NullPointerException if the server never recorded this log id, for example for a
        // plan still at "0".
        return server.plans.get(plan.getLogId()).reads + "";
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void listSelectsTheFirstIncompletePlanAndItsClaimOpensTheArticle() {
        open("u-plan-list");
        View current = row(0);
        Spanned title = (Spanned) ((TextView) current.findViewById(R.id.xlx_voice_tv_require)).getText();
        // Only the first colour span is checked; it should cover exactly the required count inside
        // the requirement sentence.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("2篇", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals("去阅读", text(current, R.id.xlx_voice_tv_confirm));
        assertEquals("0/2", text(current, R.id.xlx_voice_tv_read_count));
        assertEquals("奖励一", text(current, R.id.xlx_voice_tv_reward_num));
        View next = row(1);
        assertEquals("2", text(next, R.id.xlx_voice_tv_num));
        assertEquals("奖励二", text(next, R.id.xlx_voice_tv_reward_num));
        // The second plan is not current: its status icon stays invisible and it has no log id
        // yet.
        assertEquals(View.INVISIBLE, next.findViewById(R.id.xlx_voice_iv_status).getVisibility());
        assertEquals("0", plan(1).getLogId());

        // Claiming the current plan opens its article and makes the server count one read, so the
        // count goes from 0 to 1.
        current.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertEquals("https://read.example.com/article/1", started().getDataString());
        assertEquals("1", reads(plan(0)));

        // Nothing can open the article: the source app is tried instead, after the tip.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // forces openTarget onto its fallback path.
        fragment.openTarget(controller.get(), plan(0), 1, "weixin://read", false);
        // idle(0) runs the main-looper tasks already due, which is when the toast is posted.
        RewardTopMarkFragmentTest.idle(0);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnsAreCheckedAndTheDonePlanIsRewardedThenTheNextClaimed() {
        open("u-plan-check");
        row(0).findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // Consumes the article launch so the later started() calls see only the next screen.
        started();
        // Pausing and resuming stands in for the reader coming back from the article; the fragment
        // checks the plan again on resume.
        controller.pause().resume();
        // One read of two: the row shows it (and shakes its button).
        Await.until(() -> plan(0).getTotalReadTimes() == 1 && !fragment.loadingDialog.isShowing());
        assertEquals("1/2", text(row(0), R.id.xlx_voice_tv_read_count));

        // A second claim while the plan is only part read first shows the progress dialog; the
        // article opens only after it is dismissed.
        row(0).findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ReadProgressDialog);
        assertEquals("已阅读 1/2 篇", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.xlx_voice_tv_read_count));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("https://read.example.com/article/1", started().getDataString());

        // Snapshot of the request count, so the wait below can detect the report sent for this
        // reward.
        int tracked = server.requests("sdk/reward/track").size();
        // The server now holds 2 of 2 reads, so this resume finds the plan complete and rewards
        // it. Status then becomes 3.
        controller.pause().resume();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得奖励一", ((RewardDialog) reward).messageView.getText().toString());
        assertEquals(3, plan(0).getStatus());
        // The screen hears of the reward: its top bar tells to go on with the plan.
        assertEquals("继续阅读计划领更多奖励", tip());
        Await.until(() -> server.requests("sdk/reward/track").size() > tracked);

        // The selection moves to the second plan, which is distributed and claimed by itself after 4 s.
        reward.dismiss();
        // Runs the posted selection change that follows the dismissed reward.
        RewardTopMarkFragmentTest.idle(0);
        assertEquals(2, fragment.adapter.selectedOrder);
        Await.until(() -> !plan(1).getLogId().equals("0"));
        // Five seconds clears the four-second delay before the second plan is claimed
        // automatically.
        RewardTopMarkFragmentTest.idle(5);
        // No sends left (three starts): the tips dialog comes first, its button opens the article.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ReadTipsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertEquals("https://read.example.com/article/2", started().getDataString());

        // The reader reads the second and then the last plan through outside the app; after the
        // last plan's reward no plan is left, and the top bar's task is complete, its timer stopped.
        readAllAndReturn(plan(1), "恭喜获得奖励二");
        // Wait for the third plan to be distributed first, so the bar is checked while a plan is
        // still open.
        Await.until(() -> !plan(2).getLogId().equals("0"));
        assertFalse(bar().mHasCompleteTask);
        readAllAndReturn(plan(2), "恭喜获得奖励三");
        assertTrue(bar().mHasCompleteTask);
        assertEquals("阅读计划完成，奖励已到账", tip());
        // Two more seconds leave the text unchanged, which shows the bar's countdown no longer
        // updates it.
        RewardTopMarkFragmentTest.idle(2);
        assertEquals("阅读计划完成，奖励已到账", tip());
    }

    private void readAllAndReturn(ReadPlan plan, String rewardText) {
        // Sets the server's read count to the plan's full requirement, so the next resume treats
        // it as finished without the article being opened.
        server.plans.get(plan.getLogId()).reads = plan.getReadPlanCountTimes();
        controller.pause().resume();
        // The isShowing check skips the dismissed reward dialog from the previous plan, which may
        // still be the latest dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rewardText, ((RewardDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        RewardTopMarkFragmentTest.idle(0);
    }

    private RewardTopMarkFragment bar() {
        // The top container holds the RewardTopMarkFragment bar that these tests read.
        return (RewardTopMarkFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.xlx_voice_container_top);
    }

    private String tip() {
        return RewardTopMarkFragmentTest.text(bar().getView(), R.id.xlx_voice_tv_count_down);
    }

    @Test
    public void cantReadCopiesTheLinkAndTheOpenFailureScreenOffersTheSourceApp() {
        open("u-plan-cant");
        // The cannot-read link opens the copy-link screen instead of the article.
        row(0).findViewById(R.id.xlx_voice_tv_can_not_read).performClick();
        Intent copy = started();
        assertEquals(SpeechQuaroFenPaperCopyLinkActivity.class.getName(), copy.getComponent().getClassName());
        // Robolectric does not start the queued intent itself, so the copy screen is built by hand
        // from it.
        SpeechQuaroFenPaperCopyLinkActivity copyScreen = Robolectric.buildActivity(SpeechQuaroFenPaperCopyLinkActivity.class, copy).setup().get();
        copyScreen.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) copyScreen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("阅读领100金币，全部完成领600金币：https://read.example.com/article/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(copyScreen).getResultCode());

        // The copy screen's result is passed to the fragment by hand because no real activity
        // result comes back. Handling it opens the article.
        fragment.onActivityResult(3209, Activity.RESULT_OK, shadowOf(copyScreen).getResultIntent());
        assertEquals("https://read.example.com/article/1", started().getDataString());
        // The article did not bring the reader back within the wait: the open-failure screen.
        RewardTopMarkFragmentTest.idle(6);
        Intent failure = started();
        assertEquals(SpeechQuaroFenPaperOpenFailureActivity.class.getName(), failure.getComponent().getClassName());
        SpeechQuaroFenPaperOpenFailureActivity failureScreen = Robolectric.buildActivity(SpeechQuaroFenPaperOpenFailureActivity.class, failure).setup().get();
        // The failure screen's button offers to copy the link and open the source app.
        assertEquals("复制并打开微信", text(failureScreen.getWindow().getDecorView(), R.id.xlx_voice_tv_confirm));
        failureScreen.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // With the source app absent, the button sends the reader to its store page.
        assertEquals("market://details?id=com.tencent.mm", shadowOf(failureScreen).getNextStartedActivity().getDataString());
        failureScreen.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(failureScreen.isFinishing());

        // The video icon on the row opens the external guide screen with its tip for this plan.
        row(0).findViewById(R.id.xlx_voice_iv_video).performClick();
        Intent guide = started();
        SpeechVoiceMultipleExternalGuideActivity guideScreen = Robolectric.buildActivity(SpeechVoiceMultipleExternalGuideActivity.class, guide).setup().get();
        assertEquals("在微信里打开链接，读完返回领奖", text(guideScreen.getWindow().getDecorView(), R.id.xlx_voice_tv_tip));
    }
}
