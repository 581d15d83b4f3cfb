/*
 * Robolectric tests for MultiRewardLandingActivity, built from one landing answer that TestServer
 * serves for user u-multi. open() hands the details to the activity in the
 * extra_landing_page_details extra and runs it to resumed. The first test lets the reward steps
 * run out through RewardTopMarkFragmentTest.idle, then drives the download switcher from download
 * to install, following the shared AdManager state and the events sent to the server. The second
 * test swipes up the guide to start the same download, then feeds the result of the screen the
 * guide opened back through onActivityResult.
 */
package com.meltara.speech.voicereadsdk.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.AdManager;
import adserver.TestServer;
import api.EventReporter;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class MultiRewardLandingActivityTest {

    private LandingPageDetails details;

    @Before
    public void setUp() {
        // Fetched again before every test, so each test starts from the same server answer and no
        // edit leaks between tests.
        details = TestServer.landing("u-multi", 0);
    }

    private ActivityController<MultiRewardLandingActivity> open(LandingPageDetails details) {
        // setup() takes the activity through create, start and resume, so its views and the top
        // mark fragment exist when the test reads them.
        return Robolectric.buildActivity(MultiRewardLandingActivity.class,
                new Intent().putExtra("extra_landing_page_details", details)).setup();
    }

    /** The advert's package, downloaded, is handed to the installer. */
    private static String installer(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen; with none started it returns null and getType() would throw.
        return shadowOf(activity).getNextStartedActivity().getType();
    }

    @After
    public void settle() {
        // Runs after every test, including a failed one, because JUnit always calls @After
        // methods.
        Await.settle();
    }

    @Test
    public void stepsRunToTheRewardAndTheTaskButtonDoesTheAdvertsTask() {
        MultiRewardLandingActivity activity = open(details).get();
        TextView count = activity.findViewById(R.id.xlx_voice_tv_reward_count);
        // Three ticks are needed before the reward count is read; earlier the steps have not yet
        // reached the reward.
        RewardTopMarkFragmentTest.idle(3);
        assertEquals("+100", count.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.xlx_voice_iv_reward_title).getVisibility());
        // An alpha of exactly 1 means the swipe guide has faded fully in by the time the steps
        // end.
        assertEquals(1f, activity.swipeLayout.getAlpha(), 0f);
        assertEquals("下载应用领奖励", activity.titleView.getText().toString());
        assertEquals("每日好货低价购", activity.introduceView.getText().toString());
        assertEquals("已领取", activity.tip2View.getText().toString());
        // downloadSwitcher cycles through its texts; before any tap it holds both the reward text
        // and the download text.
        assertEquals(java.util.List.of("领取100金币", "立即下载"), activity.downloadSwitcher.texts);
        assertEquals("小王领到了100金币", activity.peopleSwitcher.texts.get(0));
        assertTrue(EventReporter.Holder.INSTANCE.reportedEvents.contains("advert_landing_page_view"));

        // The first tap starts the download and also counts as doing the advert's task, which both
        // flags below record.
        activity.downloadSwitcher.performClick();
        assertTrue(activity.adManager.isDownloading());
        assertTrue(activity.clicked && activity.topMarkFragment.mHasCompleteTask);
        // Polls until the shared AdManager reports the finished download; the switcher then holds
        // only the install text.
        Await.until(() -> activity.adManager.state == AdManager.STATE_DOWNLOADED);
        assertEquals(java.util.List.of("立即安装"), activity.downloadSwitcher.texts);
        // One more tick passes before the second tap, so the switcher has settled on its single
        // install text.
        RewardTopMarkFragmentTest.idle(1);
        activity.downloadSwitcher.performClick();
        // The second tap hands the downloaded package to the installer, seen as the started
        // intent's package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", installer(activity));
        // The click report goes out asynchronously, so the test polls the recorded requests for an
        // advert_landing_page_click whose params JSON carries processStatus 1.
        Await.until(() -> TestServer.get().requests("sdk/event/report").stream().anyMatch(r ->
                r.params.get("event").equals("advert_landing_page_click") && r.params.get("params").contains("\"processStatus\":1")));
    }

    @Test
    public void swipeUpGuideAndTheResultOfTheScreenItOpened() {
        MultiRewardLandingActivity activity = open(details).get();
        // The guide is shown by default, because the served details leave swipeUpGuideStatus
        // switched on.
        assertEquals(View.VISIBLE, activity.swipeLayout.getVisibility());
        assertEquals("上滑了解更多", activity.loadMoreView.getText().toString());
        View content = activity.findViewById(android.R.id.content);
        // All three events share one down time. The finger goes down at y 400, moves to 300, and
        // lifts at 100 within 20 ms: a 300 px upward swipe, which starts the download just as the
        // button tap does.
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(activity.adManager.isDownloading());
        Await.until(() -> activity.adManager.state == AdManager.STATE_DOWNLOADED);

        // The close button of the top mark fragment stays hidden until the opened screen returns.
        View close = activity.topMarkFragment.getView().findViewById(R.id.xlx_voice_layout_close);
        assertEquals(View.GONE, close.getVisibility());
        // Request code 5679 with RESULT_CANCELED and a close count of 0 only reveals the close
        // button; nothing is started, as the next assertion checks.
        activity.onActivityResult(5679, Activity.RESULT_CANCELED, new Intent().putExtra("extra_landing_close_count", 0L));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        // RESULT_OK for the same request code starts the installer for the package already
        // downloaded.
        activity.onActivityResult(5679, Activity.RESULT_OK, new Intent());
        assertEquals("application/vnd.android.package-archive", installer(activity));

        // A second activity, built from details with swipeUpGuideStatus set to 0, hides the guide
        // from the start.
        MultiRewardLandingActivity off = open(RewardTopMarkFragmentTest.edit(details, j -> j.getAsJsonObject("advertTypeConfig")
                .getAsJsonObject("swipeUpGuideConfig").addProperty("swipeUpGuideStatus", 0))).get();
        assertEquals(View.GONE, off.swipeLayout.getVisibility());
    }
}
