package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.LoginClient;
import http.NoOpCallback;

/** Opens where buying goods leads, and tells the server of it. */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * buyUrlType 1 opens the buy URL in the first of the shop apps that is installed, or shows
     * unInstallTips when none is; any other type opens it in the browser.
     */
    public static void launch(Context context, String logId, int buyUrlType, String buyUrl, List<String> packageNames, String unInstallTips) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (buyUrlType == 1) {
            String shop = null;
            for (String packageName : packageNames == null ? java.util.Collections.<String>emptyList() : packageNames) {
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
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("buyUrlType", buyUrlType);
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.goodsBuy(client.buildParams(params)).enqueue(new NoOpCallback());
    }
}
