/*
 * Runs one JUnit method that walks the app end to end and prints each step to standard output
 * rather than asserting. start builds a DartSide, which launches MainActivity, and sends calls on
 * each channel through print. startVoiceAd then starts its own AdServer, drives init, load and
 * show on the singleton manager, and hands the started intent to sloganScreen. sloganScreen builds
 * the slogan and landing activities from their intents in turn. The advert.type property, read
 * once at class load, chooses between a debug selection and a normal load.
 */
package com.hongbaole.redpacket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duoyou.task.openapi.DyAdApi;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import adserver.AdServer;
import adserver.TestServer;
import app.quarofen.VoiceAdManager;
import reveal.RevealController;
import util.Await;
import widget.CouponOverlayView;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=AppStart): starts MainActivity, plays
 * Dart's part on each of its four platform channels, then inits, loads and shows a voice ad against
 * the ad server stand-in, reads the slogan aloud on the slogan screen (Robolectric's microphone
 * hears a tone) and goes on to the landing screen, and prints what comes back. With
 * -Dadvert.type=N the SDK runs in debug mode and loads an advert of type N, picked in its
 * DebugSelectDialog. Not one of the tests: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Read once at class load. Null means a normal load; any other value must parse as a type
     * number starting at 1.
     */
    private static final String ADVERT_TYPE = System.getProperty("advert.type");

    @Test
    public void start() throws Exception {
        DartSide dart = new DartSide();
        System.out.println("started " + dart.activity.getComponentName().flattenToShortString());
        print(dart, "battery", "getBatteryLevel");
        // Arguments are flattened key, value pairs; DartSide.call pairs them up into a map.
        print(dart, "gamead", "initGameAd", "memberId", "demo", "adSecret", "secret", "appChannel", "main");
        print(dart, "gamead", "jumpAdList", "userId", "user1");
        // The same call again, now with advertType 1 added.
        print(dart, "gamead", "jumpAdList", "userId", "user1", "advertType", 1);
        print(dart, "gamead", "setAdTitle", "title", "Games");
        print(dart, "gamead", "setTitleBarColor", "colorType", 2);
        // Resolves the colour resource chosen by setTitleBarColor against the activity and prints
        // it as eight hex digits, alpha first.
        System.out.printf("title bar colour: #%08X%n", dart.activity.getColor(DyAdApi.getDyAdApi().getTitleBarColor()));
        print(dart, "installSource", "getInstallSource");
        print(dart, "oaid", "initOaid");
        print(dart, "oaid", "getOaid");
        print(dart, "oaid", "getAll");
        startVoiceAd(dart.activity);
    }

    /** The voice ad SDK against the ad server stand-in: init, load, show. */
    private static void startVoiceAd(Activity host) throws Exception {
        // A fresh server for this run, stopped on both normal exits below.
        AdServer server = AdServer.start();
        System.out.println("ad server stand-in at " + server.baseUrl());
        VoiceAdManager sdk = VoiceAdManager.SingletonHolder.INSTANCE;
        // Debug mode is on only when advert.type is given, and it is what makes the load show the
        // selection dialog.
        sdk.init(host, new VoiceConfig("demo-app", ADVERT_TYPE != null));
        List<String> replies = new ArrayList<>();
        sdk.loadVoiceAd(host, new AdSlot("res-demo", "user-1", "Demo", ""), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float ecpm) {
                replies.add("onAdLoadSuccess ecpm=" + ecpm);
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                replies.add("onAdLoadError " + errorCode + " " + errorMsg);
            }
        });
        if (ADVERT_TYPE != null) {
            Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Dialog items are zero-based, so type N is item N - 1.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(ADVERT_TYPE) - 1);
        }
        Await.until(() -> !replies.isEmpty());
        System.out.println("loadVoiceAd -> " + replies.get(0));
        // When the load left no current advert there is nothing to show, so the server is stopped
        // and the run ends.
        if (sdk.currentAd == null) {
            server.stop();
            return;
        }
        AdvertDistributeDetails advert = sdk.currentAd.advertDetails;
        System.out.println("advert " + advert.getAdName() + " type " + advert.getAdvertType() + " logId " + advert.getLogId());
        sdk.showVoiceAd(host, errorCode -> replies.add("onAdError " + errorCode));
        // The show either starts an activity or reports an error, which becomes the second reply;
        // whichever comes first ends the wait.
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null || replies.size() > 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        // peek only looked, while getNextStartedActivity consumes the intent, so started is null
        // only when the show reported an error instead.
        System.out.println("showVoiceAd -> " + (started != null ? "started " + started.getComponent().getShortClassName()
                + " with extra_landing_page_details" : replies.get(1)));
        if (started != null) {
            sloganScreen(started);
        }
        // Waits for at least six recorded requests so the printout includes what load and show
        // sent.
        Await.until(() -> server.received.size() >= 6);
        for (AdServer.Received request : server.received) {
            System.out.println("server got " + request.path + " " + request.params.keySet());
        }
        server.stop();
    }

    /** The slogan screen: the opening steps, the read aloud and its check, the reward, the flip to the landing screen. */
    private static void sloganScreen(Intent intent) throws ClassNotFoundException {
        // Read from the same parcelable the slogan screen is built from, so the success voice url
        // can be printed later.
        RedPackageConfig config = ((LandingPageDetails) intent.getParcelableExtra("extra_landing_page_details"))
                .getAdvertDetails().getReadPackageConfig();
        // Every source Robolectric's media player opens reports a duration of 800, so played
        // sounds have a known end under the idled clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        SpeechVoiceEnterSloganActivity slogan = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, intent).setup().get();
        System.out.println("slogan screen: red packet " + text(slogan, R.id.xlx_voice_tv_red_packet) + ", slogan "
                + text(slogan, R.id.xlx_voice_tv_slogan) + ", tip " + text(slogan, R.id.xlx_voice_tv_tip));
        // heard counts what has been delivered; the wait below ends when it reaches 32000, the
        // first argument.
        AtomicInteger heard = TestServer.tone(32000, 30, 800);
        // The first click starts the reading, and the second ends it once the whole tone has been
        // heard.
        slogan.presenter.voiceImage.performClick();
        Await.until(() -> heard.get() == 32000);
        slogan.presenter.voiceImage.performClick();
        // Success is detected by the tip showing the same text as the success view, not by a fixed
        // string.
        Await.until(() -> text(slogan, R.id.xlx_voice_tv_tip).equals(text(slogan, R.id.xlx_voice_tv_success)));
        // Six seconds of main-looper time let the success and reward steps play out before their
        // texts are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("read two seconds aloud, accepted: tip " + text(slogan, R.id.xlx_voice_tv_tip) + ", voice "
                + config.getSuccessVoiceUrl() + ", reward " + text(slogan, R.id.xlx_voice_tv_reward));
        // After the tap on go, the looper is advanced a second so the landing screen's start has
        // happened before the intent is read.
        slogan.findViewById(R.id.xlx_voice_tv_go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent landing = shadowOf(slogan).getNextStartedActivity();
        // The reveal centre travels as int extras; -1 shows an extra was absent.
        System.out.println("flipped to " + landing.getComponent().getShortClassName() + " at centre ("
                + landing.getIntExtra(RevealController.EXTRA_CENTER_X, -1) + ", " + landing.getIntExtra(RevealController.EXTRA_CENTER_Y, -1) + ")");
        // The landing class is taken from the intent by name, so whichever screen the flip started
        // is the one built.
        Activity screen = Robolectric.buildActivity(Class.forName(landing.getComponent().getClassName()).asSubclass(Activity.class), landing).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The overlay, if any, is the last child of the content frame. It is inspected after three
        // seconds of idle, once its flight has run.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (overlay instanceof CouponOverlayView) {
            View coupon = ((CouponOverlayView) overlay).getContentView();
            // Vertical centre is the coupon's y plus half its height.
            System.out.println("landing screen flipped in, coupon flew to the top bar (centre y " + (coupon.getY() + coupon.getHeight() / 2f) + ")");
        }
        System.out.println("landing screen shows: " + shown(screen.getWindow().getDecorView()));
    }

    /** The texts of the views shown under view, in drawing order. */
    private static String shown(View view) {
        // Hidden views and everything under them add nothing.
        if (!view.isShown()) {
            return "";
        }
        // A TextView is treated as a leaf: its trimmed text in brackets, or nothing when blank.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? "" : "[" + text + "] ";
        }
        StringBuilder texts = new StringBuilder();
        // Views that are not groups fail the loop condition at once and yield an empty string;
        // groups are walked depth first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static String text(Activity activity, int id) {
        // Fails with an exception if the id is not a TextView in this activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void print(DartSide dart, String channel, String method, Object... arguments) {
        // Every channel shares the prefix, so "battery" is sent on
        // com.hongbaole/redpacket/battery.
        DartSide.Reply reply = dart.call("com.hongbaole/redpacket/" + channel, method, arguments);
        System.out.println(channel + "." + method + " -> " + reply);
    }
}
