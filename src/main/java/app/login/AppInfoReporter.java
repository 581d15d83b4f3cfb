package app.login;

import android.text.TextUtils;
import android.util.Base64;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import util.EventTracker;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import api.EventReporter;
import api.LoginClient;

/**
 * Encodes the app's ids for the error upload, and reports a landing page's show.
 */
public final class AppInfoReporter {

    private AppInfoReporter() {
    }

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** The landing page of the advert is on screen. */
    public static void reportShow(AdvertDistributeDetails details) {
        EventTracker.trackEvent("advert_landing_page_view", details, Collections.emptyMap());
    }

    /** The advertised app of a goods tap, reported with its ids. */
    public static void report(BaseAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : LoginClient.GSON.toJsonTree(info).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().getAsString());
        }
        EventReporter.report("advert_app_info", params);
    }
}
