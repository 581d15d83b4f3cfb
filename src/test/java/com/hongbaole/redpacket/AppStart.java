package com.hongbaole.redpacket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.duoyou.task.openapi.DyAdApi;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import app.quarofen.VoiceAdManager;
import util.Await;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=AppStart): starts MainActivity, plays
 * Dart's part on each of its four platform channels, then inits, loads and shows a voice ad against
 * the ad server stand-in, and prints what comes back. Not one of the tests: surefire's default
 * includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        DartSide dart = new DartSide();
        System.out.println("started " + dart.activity.getComponentName().flattenToShortString());
        print(dart, "battery", "getBatteryLevel");
        print(dart, "gamead", "initGameAd", "memberId", "demo", "adSecret", "secret", "appChannel", "main");
        print(dart, "gamead", "jumpAdList", "userId", "user1");
        print(dart, "gamead", "jumpAdList", "userId", "user1", "advertType", 1);
        print(dart, "gamead", "setAdTitle", "title", "Games");
        print(dart, "gamead", "setTitleBarColor", "colorType", 2);
        System.out.printf("title bar colour: #%08X%n", dart.activity.getColor(DyAdApi.getDyAdApi().getTitleBarColor()));
        print(dart, "installSource", "getInstallSource");
        print(dart, "oaid", "initOaid");
        print(dart, "oaid", "getOaid");
        print(dart, "oaid", "getAll");
        startVoiceAd(dart.activity);
    }

    /** The voice ad SDK against the ad server stand-in: init, load, show. */
    private static void startVoiceAd(Activity host) throws Exception {
        AdServer server = AdServer.start();
        System.out.println("ad server stand-in at " + server.baseUrl());
        VoiceAdManager sdk = VoiceAdManager.SingletonHolder.INSTANCE;
        sdk.init(host, new VoiceConfig("demo-app", false));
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
        Await.until(() -> !replies.isEmpty());
        System.out.println("loadVoiceAd -> " + replies.get(0));
        AdvertDistributeDetails advert = sdk.currentAd.advertDetails;
        System.out.println("advert " + advert.getAdName() + " type " + advert.getAdvertType() + " logId " + advert.getLogId());
        sdk.showVoiceAd(host, errorCode -> replies.add("onAdError " + errorCode));
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null || replies.size() > 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        System.out.println("showVoiceAd -> " + (started != null ? "started " + started.getComponent().getShortClassName()
                + " with extra_landing_page_details" : replies.get(1)));
        Await.until(() -> server.received.size() >= 6);
        for (AdServer.Received request : server.received) {
            System.out.println("server got " + request.path + " " + request.params.keySet());
        }
        server.stop();
    }

    private static void print(DartSide dart, String channel, String method, Object... arguments) {
        DartSide.Reply reply = dart.call("com.hongbaole/redpacket/" + channel, method, arguments);
        System.out.println(channel + "." + method + " -> " + reply);
    }
}
