/*
 * Robolectric tests for the slogan read screen, reached the way an app reaches it. show() loads an
 * advert through the VoiceAdManager singleton, lets showVoiceAd start the screen from a plain host
 * activity, and replays the captured intent into a real SpeechVoiceEnterSloganActivity. read()
 * makes TestServer feed a generated tone to the recorder between two taps on the microphone, and
 * the tests follow the result through the read-check requests and the tip text. The checks cover
 * an accepted read leading to the LandingActivity, fractional rewards, each failure tip, repeat
 * refusals, and the LandingRoute choice of landing screen. Because the manager is shared, setUp
 * clears its state before every test.
 */
package com.meltara.speech.voicereadsdk.ui.activity.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragmentTest;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.mall.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;

import org.junit.After;
import org.junit.Before;
import com.meltara.speech.voicereadsdk.page.MultiRewardLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import adserver.AdServer;
import adserver.TestServer;
import api.LoginClient;
import app.quarofen.VoiceAdManager;
import audio.SystemAudioStrategy;
import reveal.RevealController;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class SpeechVoiceEnterSloganActivityTest {

    /**
     * 8000 × 2 × 2 = 32000 bytes. read() waits until this many bytes have been delivered before
     * stopping, and the first test expects the uploaded voice to decode to exactly this length.
     */
    private static final int BYTES = 8000 * 2 * 2;
    /**
     * The voice the accepted read is expected to play; a test registers it with ShadowMediaPlayer
     * before use, so the shadow player can prepare it.
     */
    private static final String VOICE = "https://cdn.example.com/voice/read_success.mp3";

    private final AdServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton, so state left by one test would otherwise carry into the next;
     * setUp resets it.
     */
    private final VoiceAdManager manager = VoiceAdManager.SingletonHolder.INSTANCE;

    @Before
    public void setUp() {
        // Clears the current advert and the loading and checking flags first, so a load still
        // marked as running from an earlier test cannot block loadVoiceAd.
        manager.currentAd = null;
        manager.loading.set(false);
        manager.checking.set(false);
        manager.init(app, new VoiceConfig("app-1", false));
    }

    @After
    public void tearDown() {
        Await.settle();
        // Drops the recorder source that read() installed, and clears the proxy property, which
        // the failure test sets and would otherwise leave behind if it failed before clearing it.
        ShadowAudioRecord.clearSource();
        System.clearProperty("http.proxyHost");
    }

    /** Loads and shows the first advert, and opens the slogan screen the show started. */
    private SpeechVoiceEnterSloganActivity show(String userId) {
        // A one-element array, so the anonymous listener can set the flag while the local variable
        // stays effectively final.
        boolean[] loaded = {false};
        manager.loadVoiceAd(app, new AdSlot("res-1", userId, "Nick", ""), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float ecpm) {
                loaded[0] = true;
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
            }
        });
        // Only onAdLoadSuccess ends this wait; load errors are ignored.
        Await.until(() -> loaded[0]);
        // A bare host activity; showVoiceAd starts the slogan screen from it, and that start is
        // what the test captures.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showVoiceAd(host, errorCode -> {
        });
        // Peeks first, so polling does not consume the intent; the next line then takes it and
        // builds the real screen from it.
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, intent).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the microphone, lets it record two seconds of a square tone (amplitude 0: silence), taps again. */
    private void read(SpeechVoiceEnterSloganActivity activity, int amplitude, int frequency) {
        // The returned counter counts the tone bytes handed to the recorder. An amplitude of 0
        // gives silence, and distinct frequencies give recordings that differ from each other.
        AtomicInteger delivered = TestServer.tone(BYTES, amplitude, frequency);
        // The first tap starts recording; the second tap, made only after all BYTES are delivered,
        // stops it and sends the read.
        activity.presenter.voiceImage.performClick();
        Await.until(() -> delivered.get() == BYTES);
        activity.presenter.voiceImage.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<AdServer.Received> checks() {
        // Returns every recorded read-check request; tests take the size before a read and look
        // only at the entries added after it.
        return server.requests("sdk/advert/read/check");
    }

    @Test
    public void opensWithTheSloganAndTakesTheReadToTheCheck() {
        SpeechVoiceEnterSloganActivity activity = show("u-slogan");
        assertEquals("每日好店，天天有惊喜", text(activity, R.id.xlx_voice_tv_slogan));
        assertEquals("100金币", text(activity, R.id.xlx_voice_tv_red_packet));
        // Robolectric plays animations out as the main looper idles: the opening steps are done.
        assertEquals(2, activity.stepController.current);
        // A scale of exactly 1 shows that the red packet's opening animation has ended.
        assertEquals(1f, activity.findViewById(R.id.xlx_voice_iv_red_packet).getScaleX(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xlx_voice_layout_slogan).getVisibility());
        assertTrue(activity.presenter.voiceImage.isEnabled());
        assertEquals("点击话筒，大声读出口令", text(activity, R.id.xlx_voice_tv_tip));

        // Taken before reading, so earlier checks from other tests on the shared server are not
        // mistaken for this read's check.
        int before = checks().size();
        read(activity, 40, 440);
        Await.until(() -> checks().size() > before);
        AdServer.Received check = checks().get(before);
        // The check carries the advert's logId and the recording as Base64; decoding it back gives
        // the BYTES the tone delivered.
        assertEquals(activity.advertDetails.getLogId(), check.params.get("logId"));
        assertEquals(BYTES, java.util.Base64.getDecoder().decode(check.params.get("voice")).length);
    }

    @Test
    public void anAcceptedReadTurnsToTheRewardAndFlipsToTheLandingScreen() {
        // MediaInfo(400, 0) gives the voice a 400 ms duration and no preparation delay, so idling
        // 500 ms later lets it play to completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(400, 0));
        SpeechVoiceEnterSloganActivity activity = show("u-reward");
        read(activity, 40, 523);
        // The tip switches to the success text once the check is accepted; the step change and the
        // voice follow as the looper idles.
        Await.until(() -> text(activity, R.id.xlx_voice_tv_tip).equals("读对啦，红包到手"));
        idle(500);
        // Step 3 is the reward step; the read layout is hidden and the microphone image becomes
        // the read-complete drawable.
        assertEquals(3, activity.stepController.current);
        assertEquals("读对啦，红包到手", text(activity, R.id.xlx_voice_tv_success));
        assertEquals(R.drawable.xlx_voice_voice_read_complete,
                shadowOf(activity.presenter.voiceImage.imageView.getDrawable()).getCreatedFromResId());
        ShadowMediaPlayer voice = shadowOf(((SystemAudioStrategy) activity.audioStrategy).player);
        assertEquals(DataSource.toDataSource(VOICE), voice.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, voice.getState());
        assertEquals(View.GONE, activity.findViewById(R.id.xlx_voice_layout_read).getVisibility());
        TextView close = activity.findViewById(R.id.xlx_voice_tv_close);
        // The close button counts down from 3 s while disabled; after 3000 ms of idling it shows
        // its close text and can be tapped.
        assertEquals("3s", close.getText().toString());
        assertFalse(close.isEnabled());
        idle(3000);
        assertEquals("关闭", close.getText().toString());
        assertTrue(close.isEnabled());

        activity.findViewById(R.id.xlx_voice_tv_go).performClick();
        // 700 ms lets the go tap's transition end; by then the screen is finishing and has started
        // LandingActivity.
        idle(700);
        assertTrue(activity.isFinishing());
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        // The reveal centre x is positive, so the landing screen gets a point to reveal from; -1
        // would mean the extra is missing.
        assertTrue(landing.getIntExtra(RevealController.EXTRA_CENTER_X, -1) > 0);

        LandingActivity screen = Robolectric.buildActivity(LandingActivity.class, landing).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // After 100 ms the content holds a second child, the coupon overlay; after a further 2000
        // ms only the page is left.
        idle(100);
        assertEquals(2, content.getChildCount());
        View coupon = ((widget.CouponOverlayView) content.getChildAt(1)).getContentView();
        idle(2000);
        assertEquals(1, content.getChildCount());
        View top = screen.findViewById(R.id.xlx_voice_container_top);
        // The coupon's vertical centre must sit at half the top container's height, within 2 px;
        // for example, a 300 px container puts the coupon's centre at y 150.
        assertEquals(top.getHeight() / 2f, coupon.getY() + coupon.getHeight() / 2f, 2f);
    }

    @Test
    public void aFractionalRewardShowsAsTheLandingScreenShowsIt() {
        // show() is used only to get real landing details; a rewardOne with a count of 12.5 is
        // then written into them, and a new screen is built from the edited copy.
        LandingPageDetails details = RewardTopMarkFragmentTest.edit(show("u-half").landingPageDetails, j -> j.getAsJsonObject("advertDetails")
                .getAsJsonObject("advertTypeData").add("rewardOne", JsonParser.parseString("{\"rewardName\":\"红包\",\"rewardCount\":12.5}")));
        SpeechVoiceEnterSloganActivity activity = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class,
                new Intent().putExtra("extra_landing_page_details", details)).setup().get();
        // 12.5 is shown as written, not rounded, in both the red packet and the reward views.
        assertEquals("12.5红包", text(activity, R.id.xlx_voice_tv_red_packet));
        assertEquals("12.5红包", text(activity, R.id.xlx_voice_tv_reward));
    }

    @Test
    public void aFailedReadShowsTheTipForItsCodeAndCanBeReadAgain() {
        SpeechVoiceEnterSloganActivity activity = show("u-fail");
        // A two-second silent recording produces the tip for a too-short read.
        read(activity, 0, 0);
        Await.until(() -> text(activity, R.id.xlx_voice_tv_tip).equals("读得太短了，请读完整口令"));
        assertTrue(activity.presenter.voiceImage.isEnabled());
        activity.presenter.voiceImage.performClick();
        // Moving startTime back 3000 ms makes the immediate stop see about three seconds of
        // recording, so the length check passes and the silence tip shows instead.
        activity.presenter.startTime -= 3000;
        activity.presenter.voiceImage.performClick();
        Await.until(() -> text(activity, R.id.xlx_voice_tv_tip).equals("没有听到声音，请大声朗读"));

        int before = checks().size();
        // With http.proxyHost set, the read is refused with a toast and no check request is sent,
        // as the unchanged count shows.
        System.setProperty("http.proxyHost", "proxy.example");
        read(activity, 40, 650);
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先关闭代理，再进行朗读", ShadowToast.getTextOfLatestToast());
        assertEquals(before, checks().size());
        System.clearProperty("http.proxyHost");

        // With no active network the network tip is set synchronously during the tap, so no wait
        // is needed before the assertion.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        read(activity, 40, 600);
        assertEquals("网络不给力，请检查网络", text(activity, R.id.xlx_voice_tv_tip));
    }

    @Test
    public void theCheckRefusesARepeatedRecordingAndAnAdvertReadBefore() {
        SpeechVoiceEnterSloganActivity first = show("u-repeat");
        read(first, 40, 700);
        Await.until(() -> text(first, R.id.xlx_voice_tv_tip).equals("读对啦，红包到手"));
        // Same user and same tone frequency as the first read, so the second recording matches the
        // first and is refused as a repeat.
        SpeechVoiceEnterSloganActivity second = show("u-repeat");
        read(second, 40, 700);
        Await.until(() -> text(second, R.id.xlx_voice_tv_tip).equals("请不要重复使用同一段录音"));

        // A screen rebuilt from the first screen's intent shows an advert that was already read;
        // its check fails with the tip for a refused check.
        SpeechVoiceEnterSloganActivity again = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class,
                first.getIntent()).setup().get();
        read(again, 40, 800);
        Await.until(() -> text(again, R.id.xlx_voice_tv_tip).equals("验证未通过，请稍后再试"));
    }

    private static String route(String typeConfig, String typeData, String material) {
        // Wraps the three JSON fragments into one LandingPageDetails; passing "null" for material
        // leaves materialConfig null, which changes the route.
        return LandingRoute.landingClassName(LoginClient.GSON.fromJson("{\"advertTypeConfig\":" + typeConfig
                + ",\"materialConfig\":" + material + ",\"advertDetails\":{\"advertTypeData\":" + typeData + "}}",
                LandingPageDetails.class));
    }

    @Test
    public void theRoutePicksTheLandingScreenFromTheAdvertsConfig() {
        // Each case adds one config key to otherwise empty JSON; goodsInfo picks the mall screen,
        // and livePageShowModel 2 picks the live screen.
        assertEquals(SpeechVoiceTiktokMallIntroduceActivity.class.getName(), route("{\"goodsInfo\":{}}", "{}", "{}"));
        assertEquals(SpeechVoiceLiveVideoV2Activity.class.getName(), route("{\"livePageShowModel\":2}", "{}", "{}"));
        // duplicatesExcludeQuestion gets a screen of its own only when there is no material
        // config.
        assertEquals(SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class.getName(),
                route("{\"duplicatesExcludeQuestion\":{}}", "{}", "null"));
        // with material, the material screen asks the question
        assertEquals(SpeechVoiceMediaIntroduceActivity.class.getName(), route("{\"duplicatesExcludeQuestion\":{}}", "{}", "{}"));
        // isExperience 1 in advertTypeData picks the multi-step LandingActivity, while fully empty
        // config falls back to the material screen.
        assertEquals(LandingActivity.class.getName(), route("{}", "{\"isExperience\":1}", "{}"));
        assertEquals(SpeechVoiceMediaIntroduceActivity.class.getName(), route("{}", "{}", "{}"));
        // pageConfig with no material config routes to MultiRewardLandingActivity.
        assertEquals(MultiRewardLandingActivity.class.getName(), route("{\"pageConfig\":{}}", "{}", "null"));
    }
}
