/*
 * Robolectric tests that call the app's platform channels through DartSide, as the Dart side
 * would, and check each reply's kind, value, code or message. Each test builds its own DartSide,
 * and only the channel and method names differ between calls.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.provider.Settings;

import com.duoyou.task.openapi.DyAdApi;
import com.hongbaole.redpacket.DartSide;
import com.hongbaole.redpacket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelsTest {

    private static final String BATTERY = "com.hongbaole/redpacket/battery";
    private static final String GAME_AD = "com.hongbaole/redpacket/gamead";
    private static final String INSTALL_SOURCE = "com.hongbaole/redpacket/installSource";
    private static final String OAID = "com.hongbaole/redpacket/oaid";

    /**
     * The Robolectric application, whose shadowed services the tests configure before each call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void batteryLevelIsTheSystemsOrUnavailable() {
        DartSide dart = new DartSide();
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // The battery capacity is passed back unchanged.
        assertEquals(57, dart.call(BATTERY, "getBatteryLevel").value);

        // A capacity of -1 makes the call fail with code UNAVAILABLE instead of returning a level.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, -1);
        DartSide.Reply reply = dart.call(BATTERY, "getBatteryLevel");
        assertEquals("error", reply.kind);
        assertEquals("UNAVAILABLE", reply.code);

        // Methods the channel does not know answer notImplemented.
        assertEquals("notImplemented", dart.call(BATTERY, "getCharging").kind);
    }

    @Test
    public void gameAdInitJumpTitleAndBarColours() {
        DartSide dart = new DartSide();
        // jumpAdList fails before initGameAd has been called, so initialisation must come first.
        DartSide.Reply early = dart.call(GAME_AD, "jumpAdList", "userId", "u1", "advertType", 1);
        assertEquals("jumpAdList failed", early.code);

        assertEquals("GameAd init success",
                dart.call(GAME_AD, "initGameAd", "memberId", "m1", "adSecret", "s1", "appChannel", "c1").value);
        // Leaving out advertType gives an error whose message names NullPointerException.
        DartSide.Reply missingType = dart.call(GAME_AD, "jumpAdList", "userId", "u1");
        assertEquals("error", missingType.kind);
        assertTrue(missingType.message, missingType.message.contains("NullPointerException"));
        assertEquals("jumpAdList success", dart.call(GAME_AD, "jumpAdList", "userId", "u1", "advertType", 2).value);

        assertEquals("setTitle success", dart.call(GAME_AD, "setAdTitle", "title", "Games").value);
        // The title is stored in the game ad API's shared instance.
        assertEquals("Games", DyAdApi.getDyAdApi().getTitle());

        // Colour types 0 to 4 in order; type 4 gives the same colour as type 0.
        int[] colours = {R.color.barNormal, R.color.barLeft, R.color.barCenter, R.color.barRight, R.color.barNormal};
        for (int type = 0; type < colours.length; type++) {
            assertEquals("setTitleBarColor success", dart.call(GAME_AD, "setTitleBarColor", "colorType", type).value);
            assertEquals(colours[type], DyAdApi.getDyAdApi().getTitleBarColor());
        }
        assertEquals("notImplemented", dart.call(GAME_AD, "openGame").kind);
    }

    @Test
    public void installSourceIsTheRecordedInstallerOrEmpty() {
        DartSide dart = new DartSide();
        // With no installer recorded, the reply is an empty string, not null.
        assertEquals("", dart.call(INSTALL_SOURCE, "getInstallSource").value);

        // Once an installer package is recorded for this app, the channel returns its name.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.huawei.appmarket");
        assertEquals("com.huawei.appmarket", dart.call(INSTALL_SOURCE, "getInstallSource").value);
    }

    @Test
    public void oaidIsEmptyWithoutAMakerServiceAndGetAllListsTheIds() {
        // The Android ID is set before the channel is called, so getAll reports this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DartSide dart = new DartSide();
        assertEquals("Oaid init success", dart.call(OAID, "initOaid").value);
        // With no maker's identifier service on the device, the OAID is empty.
        assertEquals("", dart.call(OAID, "getOaid").value);

        String all = (String) dart.call(OAID, "getAll").value;
        String[] pairs = all.split(",");
        // getAll returns four comma-separated name:value pairs in the order imei, androidId,
        // pseudoId, guid; the IMEI is null under Robolectric.
        assertEquals(4, pairs.length);
        assertEquals("imei:null", pairs[0]);
        assertEquals("androidId:a1b2c3", pairs[1]);
        assertTrue(pairs[2].startsWith("pseudoId:"));
        // The guid pair must carry a value after its name.
        assertTrue(pairs[3].length() > "guid:".length());
        // A second call returns the same string, so the generated ids are kept between calls.
        assertEquals(all, dart.call(OAID, "getAll").value);

        // a maker's identifier service installed: OAID is asked for (none on this host)
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.xiaomi.oaid";
        service.serviceInfo.name = "com.xiaomi.oaid.IdService";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("com.xiaomi.action.OAID_SERVICE"), service);
        // Once such a service can be resolved, the first pair reports oaid instead of imei.
        assertEquals("oaid:null", ((String) dart.call(OAID, "getAll").value).split(",")[0]);
    }
}
