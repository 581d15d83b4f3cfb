/*
 * until polls a condition with a ten-second limit, idling the main looper between checks. settle
 * builds its condition from the OkHttp dispatcher behind LoginClient's API and the static
 * AdManager registry, both reached by reflection, and repeats until that condition stays false.
 */
package util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.AdManager;
import api.LoginClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Runs the main looper until a condition holds: for replies that come back from the network. */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The test fails once ten seconds pass; each round idles the looper so posted callbacks
        // can change the condition, then sleeps 5 ms for worker threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted in the round in which the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the SDK's HTTP calls and downloads are back and their callbacks have run. One left
     * for the next test would run while Robolectric sets that test up, before its ActivityThread
     * exists.
     */
    public static void settle() {
        // The API proxy's invocation handler holds the Retrofit instance in this$0.
        Retrofit retrofit = ReflectionHelpers.getField(Proxy.getInvocationHandler(LoginClient.Holder.INSTANCE.api), "this$0");
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        Map<String, AdManager> managers = ReflectionHelpers.getStaticField(AdManager.class, "MANAGERS");
        BooleanSupplier busy = () -> client.dispatcher().runningCallsCount() > 0
                || managers.values().stream().anyMatch(AdManager::isDownloading);
        // Rechecked after until returns, because its last idle may run callbacks that start new
        // calls or downloads.
        do {
            until(() -> !busy.getAsBoolean());
        } while (busy.getAsBoolean());
    }
}
