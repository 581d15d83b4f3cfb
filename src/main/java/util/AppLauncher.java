/*
 * Starts activities in other apps by intent. launch builds a view intent for a buy URL, pins it to
 * an installed shop app when the type requires one, and shows the tip on failure. Only after a
 * successful start does it report the purchase to the server. launchApp opens an app's launch
 * screen or, failing that, its market page.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.LoginClient;
import http.NoOpCallback;

/**
 * Opens other apps: one by its package name (its launch screen when installed, else its page in
 * the market; nothing happens when neither can be opened), and where buying goods leads, which
 * the server is told of.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * buyUrlType 1 opens the buy URL in the first of the shop apps that is installed, or shows
     * unInstallTips when none is; any other type opens it in the browser.
     */
    public static void launch(Context context, String logId, int buyUrlType, String buyUrl, List<String> packageNames, String unInstallTips) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (buyUrlType == 1) {
            String shop = null;
            // A null package list is read as empty, so type 1 with no packages ends at the tip.
            // The first installed package in list order wins: if A and B are both installed, A is
            // used.
            for (String packageName : packageNames == null ? Collections.<String>emptyList() : packageNames) {
                if (PackageUtils.isInstalled(context, packageName)) {
                    shop = packageName;
                    break;
                }
            }
            if (shop == null) {
                ToastUtils.show(unInstallTips);
                return;
            }
            intent.setPackage(shop);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(unInstallTips);
            return;
        }
        // The report goes out only after a start succeeded, and carries the log id and buy type;
        // its reply is ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("buyUrlType", buyUrlType);
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.goodsBuy(client.buildParams(params)).enqueue(new NoOpCallback());
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the app is not installed or has no launch screen, so its
        // market page is tried instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app and no market to open
        }
    }
}
