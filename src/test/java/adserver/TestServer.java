/*
 * Test helpers built around one lazily started AdServer shared by the whole run. landing() drives
 * the SDK's ad load against that server and fetches a landing page; install() fakes an installed
 * app; tone() feeds Robolectric's microphone. landing() resets the manager singleton's state on
 * every call, so tests can call it one after another.
 */
package adserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import api.LoginClient;
import app.quarofen.VoiceAdManager;
import http.HttpCallback;
import util.Await;

/** One ad server stand-in for the whole test run; the SDK's client is made once and points at it. */
public final class TestServer {

    private static AdServer server;

    private TestServer() {
    }

    /**
     * Synchronized so that concurrent first calls start only one server; a failed start is
     * rethrown as an unchecked exception.
     */
    public static synchronized AdServer get() {
        if (server == null) {
            try {
                server = AdServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Loads an advert for the user as the SDK does (advertType 0: the first one; else that type,
     * picked in debug mode's dialog) and fetches its landing page, with the advert's details set as
     * the show hands them on.
     */
    public static LandingPageDetails landing(String userId, int advertType) {
        get();
        // each test has a files folder of its own, while FileProvider keeps the first one it saw
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        VoiceAdManager manager = VoiceAdManager.SingletonHolder.INSTANCE;
        // Both fields are reset from any earlier test. Clearing currentAd means the wait below
        // ends only on the advert that this call loads.
        manager.loading.set(false);
        manager.currentAd = null;
        Context app = RuntimeEnvironment.getApplication();
        // A positive advertType turns the flag on, and with it the dialog that the type is picked
        // from below.
        manager.init(app, new VoiceConfig("app-1", advertType > 0));
        // The picker dialog needs an activity to show in, so one is built only when a type is
        // asked for.
        Context host = advertType > 0 ? Robolectric.buildActivity(Activity.class).setup().get() : app;
        manager.loadVoiceAd(host, new AdSlot("res-1", userId, "Nick", "x"), (VoiceAdLoadListener) null);
        if (advertType > 0) {
            // The load runs asynchronously, so the test waits for the dialog before clicking.
            // Types count from 1 and items from 0, so type 2 clicks item 1.
            Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(advertType - 1);
        }
        Await.until(() -> manager.currentAd != null);
        // A list is used so the callback, which runs later, can hand its result back to this
        // method.
        List<LandingPageDetails> details = new ArrayList<>();
        LoginClient.Holder.INSTANCE.getLandingPageDetails(manager.currentAd.advertDetails.getLogId(),
                manager.currentAd.advertDetails.getAdvertTypeData().getTagId()).enqueue(new HttpCallback<LandingPageDetails>() {
                    @Override
                    public void onSuccess(LandingPageDetails d) {
                        details.add(d);
                    }
                });
        // Only onSuccess adds to the list, so this wait ends only on a successful fetch.
        Await.until(() -> !details.isEmpty());
        details.get(0).setAdvertDetails(manager.currentAd.advertDetails);
        return details.get(0);
    }

    /** Installs an advert's app with a launcher screen, so that it can be opened. */
    public static void install(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(pm).installPackage(info);
        // The launcher activity is named after the package (package a.b gets a.b.Main). The MAIN
        // and LAUNCHER filter added below lets a launch-intent lookup for the package find it.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /**
     * Robolectric's microphone hears a square tone (8000 samples a second, 16-bit; amplitude 0 is
     * silence) for the given bytes, then nothing; the count tells how many bytes it gave.
     */
    public static AtomicInteger tone(int bytes, int amplitude, int frequency) {
        AtomicInteger delivered = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Never more than the bytes left, rounded down to an even count so no sample is
                // split. Once all bytes are delivered, this returns 0.
                int n = Math.min(size, bytes - delivered.get()) & ~1;
                for (int i = 0; i < n; i += 2) {
                    // Only the high byte of each little-endian sample is set, and counting from
                    // delivered keeps the wave continuous across reads. The sign flips every 4000
                    // / frequency samples, so a full cycle at 8000 samples a second is frequency
                    // Hz. With a frequency of 1000, samples 0-3 are +amplitude and samples 4-7 are
                    // -amplitude.
                    data[offset + i + 1] = (byte) ((delivered.get() + i) / 2 * frequency / 4000 % 2 == 0 ? amplitude : -amplitude);
                }
                delivered.addAndGet(n);
                return n;
            }
        });
        return delivered;
    }
}
