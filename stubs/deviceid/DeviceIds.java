// Replacement for the OAID library's DeviceIds (not served by any registry): Android's own ids,
// read for real; OAID only where a maker's identifier service answers (see OaidChecker).
package deviceid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIds {

    private DeviceIds() {
    }

    /** No maker service can be bound on this host, so there is no OAID to read. */
    public static String getOaid(Context context) {
        // Always null, even where OaidChecker.isSupported finds a maker service installed.
        return null;
    }

    /** The IMEI, only with READ_PHONE_STATE and where the system still gives it out. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A stable id made from the build's fields, the same on every device of one build. */
    public static String getPseudoId() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return new UUID(fields.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /** A random id made on the first call and kept in preferences. */
    public static String getGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("deviceid", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
