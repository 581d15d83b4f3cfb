package com.hongbaole.redpacket;

import com.duoyou.task.openapi.DyAdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=AppStart): starts MainActivity, plays
 * Dart's part on each of its four platform channels and prints what comes back. Not one of the
 * tests: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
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
    }

    private static void print(DartSide dart, String channel, String method, Object... arguments) {
        DartSide.Reply reply = dart.call("com.hongbaole/redpacket/" + channel, method, arguments);
        System.out.println(channel + "." + method + " -> " + reply);
    }
}
