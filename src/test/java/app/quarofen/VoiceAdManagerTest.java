/*
 * Drives the singleton VoiceAdManager under Robolectric against the shared AdServer from
 * TestServer.get(), checking init, load, show and reporting. Every test gets the same manager
 * instance, so setUp clears its context, config, current advert and both busy flags first, and
 * settle runs Await.settle after each test. Load outcomes land in results through loadListener,
 * and show error codes land in showErrors. Tests poll with Await.until, then inspect the requests
 * the server recorded per path, using sent and last to pick one out.
 */
package app.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.internal.remote.QuaroFenRemoteService;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import adserver.TestServer;
import api.EventReporter;
import api.LoginClient;
import common.RewardReporter;
import common.TrackReporter;
import util.Await;
import util.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class VoiceAdManagerTest {

    /**
     * One server serves all tests, so its request lists keep growing; tests compare counts or
     * filter by log id rather than expecting empty lists.
     */
    private final AdServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton is reached directly, so anything one test writes into it persists into the
     * next unless setUp resets it.
     */
    private final VoiceAdManager manager = VoiceAdManager.SingletonHolder.INSTANCE;
    /**
     * Each load outcome becomes one line, "ecpm <value>" on success or "<code> <message>" on
     * error, so assertions compare whole strings, e.g. "ecpm 18.5".
     */
    private final List<String> results = new ArrayList<>();
    private final List<Integer> showErrors = new ArrayList<>();

    private final VoiceAdLoadListener loadListener = new VoiceAdLoadListener() {
        @Override
        public void onAdLoadSuccess(float ecpm) {
            results.add("ecpm " + ecpm);
        }

        @Override
        public void onAdLoadError(int errorCode, String errorMsg) {
            results.add(errorCode + " " + errorMsg);
        }
    };

    @Before
    public void setUp() {
        // Without this reset, the first assertion of loadNeedsInitAndRunsOneAtATime could see a
        // config left by an earlier test. loading and checking are cleared too, so a load or show
        // a test left unfinished cannot make the next one fail as busy.
        manager.context = null;
        manager.config = null;
        manager.currentAd = null;
        manager.loading.set(false);
        manager.checking.set(false);
    }

    /**
     * Starts the load on the application context and returns before the outcome arrives; callers
     * wait on results themselves.
     */
    private void load(String userId, boolean debug) {
        manager.init(app, new VoiceConfig("app-1", debug));
        manager.loadVoiceAd(app, new AdSlot("res-1", userId, "Nick", "x"), loadListener);
    }

    /** Loads the advert of the given type through the debug selection dialog. */
    private void loadType(Activity activity, String userId, int advertType) {
        // In debug mode the load waits on a selection dialog, so the caller's activity is passed
        // as the load's context.
        manager.init(app, new VoiceConfig("app-1", true));
        manager.loadVoiceAd(activity, new AdSlot("res-1", userId, "Nick", "x"), loadListener);
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Items are zero-based while advert types start at 1, so type 14 clicks item 13.
        shadowOf(dialog).clickOnItem(advertType - 1);
        Await.until(() -> !results.isEmpty());
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void loadNeedsInitAndRunsOneAtATime() {
        // With config cleared by setUp, a load before init reports 50003 synchronously, so results
        // already holds it.
        manager.loadVoiceAd(app, new AdSlot("res-1", "u-busy", "", ""), loadListener);
        assertEquals("50003 请先初始化语音红包SDK", results.remove(0));

        // The second load starts while the first is in flight and is rejected at once with 50006.
        // The first load's success arrives later and sits at index 0 once the rejection is
        // removed.
        load("u-busy", false);
        load("u-busy", false);
        assertEquals("50006 正在加载中...", results.remove(0));
        Await.until(() -> !results.isEmpty());
        assertEquals("ecpm 18.5", results.get(0));
        // The server maps each issued token to the user it logged in, so this shows the load
        // logged in as u-busy.
        assertEquals("u-busy", server.users.get(manager.currentAd.loginResult.getToken()));
    }

    @Test
    public void anInstalledAdvertIsSkippedForTheNext() {
        // Registering this package as installed makes the distributed advert for it get skipped
        // and another one fetched.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.dailyshop";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Counted before the load, since the shared server still holds distribute requests from
        // earlier tests.
        int distributes = server.requests("sdk/advert/distribute").size();
        List<String> hybrid = new ArrayList<>();
        manager.init(app, new VoiceConfig("app-1", false));
        // The hybrid listener's success also carries tamOne, tamTwo, max and surplus, joined with
        // spaces so one comparison checks them all.
        manager.loadVoiceAd(app, new AdSlot("res-1", "u-installed", "", ""), new VoiceAdHybridAppLoadListener() {
            @Override
            public void onAdLoadSuccess(float ecpm, String tamOne, String tamTwo, int max, int surplus) {
                hybrid.add(ecpm + " " + tamOne + " " + tamTwo + " " + max + " " + surplus);
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                hybrid.add(errorCode + "");
            }
        });
        Await.until(() -> !hybrid.isEmpty());
        assertEquals("9.0 50 80 10 10", hybrid.get(0));
        List<AdServer.Received> requests = server.requests("sdk/advert/distribute");
        // The skip costs a second distribute request, and that last request carries a logId that
        // the server's logs map records as 0, plus this load's user id.
        assertEquals(distributes + 2, requests.size());
        String rejected = requests.get(requests.size() - 1).params.get("logId");
        assertEquals(Integer.valueOf(0), server.logs.get(rejected));
        assertEquals("u-installed", requests.get(requests.size() - 1).params.get("mediaUserId"));
    }

    @Test
    public void debugModePicksTheTypeAndServerErrorsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 14 makes the server answer with 50001, which reaches the listener as code and
        // message.
        loadType(activity, "u-debug", 14);
        assertEquals("50001 no advert to distribute", results.get(0));
        // The dialog click is what writes the chosen type into the config.
        assertEquals(14, manager.config.getDebugAdvertType());
    }

    @Test
    public void showChecksFetchesDetailsAndLaunchesTheSloganScreen() throws Exception {
        // Robolectric hands this service's binder to any bindService for its component, so the
        // manager's launch call reaches this instance and launchCount can be checked.
        QuaroFenRemoteService service = Robolectric.setupService(QuaroFenRemoteService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QuaroFenRemoteService.class), service.onBind(new Intent()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadType(activity, "u-show", 7);
        // Captured before the show so every later request can be matched to this advert.
        String logId = manager.currentAd.advertDetails.getLogId();

        manager.showVoiceAd(activity, showErrors::add);
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeechVoiceEnterSloganActivity.class.getName(), started.getComponent().getClassName());
        // The slogan screen receives the landing details as a parcelable extra built from the
        // loaded advert, with a reward wait of 10 seconds.
        LandingPageDetails details = started.getParcelableExtra("extra_landing_page_details");
        assertEquals(logId, details.getAdvertDetails().getLogId());
        assertEquals(10f, details.getRewardWaitSecond(), 0f);
        // The event reporter's shared depend data now points at the shown advert, which is why the
        // ad_show_view report below carries this log id.
        assertEquals(logId, EventReporter.Holder.INSTANCE.reportDependData.getLogId());
        assertEquals(1, service.launchCount);

        // sent matches by log id, since late requests from earlier tests can sit in the same
        // lists.
        Await.until(() -> sent("sdk/advert/playness/pv", logId) != null && sent("sdk/advert/launch", logId) != null);
        assertEquals("tag-1002", sent("sdk/advert/launch", logId).params.get("tagId"));
        assertEquals("Nick", sent("sdk/advert/playness/pv", logId).params.get("nickname"));
        // Polls until the newest event report is ad_show_view, as other events may be sent before
        // it.
        Await.until(() -> last("sdk/event/report") != null && last("sdk/event/report").params.get("event").equals("ad_show_view"));
        assertTrue(last("sdk/event/report").params.get("dependData").contains(logId));
        assertTrue(showErrors.isEmpty());
    }

    @Test
    public void aShowBeforeAnyLoadLeavesLaterShowsWorking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no advert loaded, the show throws NullPointerException from the call itself. The
        // rest checks that a later load and show still start an activity with no show errors.
        assertThrows(NullPointerException.class, () -> manager.showVoiceAd(activity, showErrors::add));
        load("u-early", false);
        Await.until(() -> !results.isEmpty());
        manager.showVoiceAd(activity, showErrors::add);
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(showErrors.isEmpty());
    }

    @Test
    public void sayOneAdvertsUseTheirOwnLaunchCalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Types 3 and 8 each reach their own launch path, trailLaunch for 3 and unlockReadLaunch
        // for 8.
        loadType(activity, "u-trial", 3);
        manager.showVoiceAd(activity, showErrors::add);
        Await.until(() -> !server.requests("sdk/advert/sayOne/trailLaunch").isEmpty());
        assertEquals(manager.currentAd.advertDetails.getLogId(), last("sdk/advert/sayOne/trailLaunch").params.get("logId"));

        // results is cleared so loadType waits for the second load's own outcome. loading is reset
        // by hand so that load is not rejected as busy.
        results.clear();
        manager.loading.set(false);
        loadType(activity, "u-unlock", 8);
        manager.showVoiceAd(activity, showErrors::add);
        Await.until(() -> !server.requests("sdk/advert/sayOne/unlockReadLaunch").isEmpty());
        assertTrue(showErrors.isEmpty());
    }

    @Test
    public void showErrorsAreUploadedAndHeard() {
        load("u-error", false);
        Await.until(() -> !results.isEmpty());
        AdvertDistributeDetails loaded = manager.currentAd.advertDetails;
        // A JSON round trip with the log id replaced by "expired" gives an advert copy whose show
        // fails with 40004.
        manager.currentAd.advertDetails = LoginClient.GSON.fromJson(
                LoginClient.GSON.toJson(loaded).replace(loaded.getLogId(), "expired"), AdvertDistributeDetails.class);
        manager.showVoiceAd(app, showErrors::add);
        Await.until(() -> !showErrors.isEmpty());
        assertEquals(40004, (int) showErrors.remove(0));
        // The failed show is also uploaded to the error endpoint under the same code.
        Await.until(() -> last("sdk/error/upload") != null && last("sdk/error/upload").params.get("errorCode").equals("40004"));

        load("u-error", false);
        // The second load's outcome brings results to two entries. This show then reports 50004,
        // starts no activity, and is uploaded with the user id in slotId.
        Await.until(() -> results.size() == 2);
        manager.showVoiceAd(app, showErrors::add);
        Await.until(() -> !showErrors.isEmpty());
        assertEquals(50004, (int) showErrors.get(0));
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        Await.until(() -> last("sdk/error/upload").params.get("errorCode").equals("50004"));
        assertEquals("u-error", last("sdk/error/upload").params.get("slotId"));
    }

    @Test
    public void trackersReportWithTheAdvertsContext() {
        load("u-events", false);
        Await.until(() -> !results.isEmpty());
        // The extra params are reported together with the advert's context, so the serialised
        // params hold both "order":2 and the advert's log id.
        EventTracker.trackEvent("material_quit_click", manager.currentAd.advertDetails,
                java.util.Collections.singletonMap("order", 2));
        // The track report goes to sdk/reward/track with reward 100. The advert's reward report
        // goes to sdk/reward/report with tagId tag-1001.
        TrackReporter.report("open-1001", "100", "t-1001");
        RewardReporter.report(manager.currentAd.advertDetails);
        Await.until(() -> last("sdk/reward/report") != null && last("sdk/reward/track") != null
                && last("sdk/event/report") != null && last("sdk/event/report").params.get("event").equals("material_quit_click"));
        AdServer.Received event = last("sdk/event/report");
        // The params string doubles as the failure message, so a mismatch shows what was sent.
        assertTrue(event.params.get("params"), event.params.get("params").contains("\"order\":2"));
        assertTrue(event.params.get("params").contains(manager.currentAd.advertDetails.getLogId()));
        assertEquals("100", last("sdk/reward/track").params.get("reward"));
        assertEquals("tag-1001", last("sdk/reward/report").params.get("tagId"));
    }

    /** The request on the path that carries the log id: an earlier test's requests may come in late. */
    private AdServer.Received sent(String path, String logId) {
        // The first match wins. The result is null until such a request arrives, which keeps this
        // usable inside Await.until.
        return server.requests(path).stream().filter(r -> logId.equals(r.params.get("logId"))).findFirst().orElse(null);
    }

    /**
     * Newest request on the path, or null if none, so pollers can test for arrival before reading
     * params.
     */
    private AdServer.Received last(String path) {
        List<AdServer.Received> list = server.requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
