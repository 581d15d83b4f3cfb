// Replacement for the OAID library's support check (not served by any registry). OAID comes only
// from a phone maker's identifier service; it is supported where such a service is installed,
// which is never the case on Robolectric.
package deviceid;

import android.content.Context;
import android.content.Intent;

public final class OaidChecker {

    /** The identifier services of the makers that offer OAID (MSA, Huawei, Xiaomi). */
    static final String[] SERVICE_ACTIONS = {
            "com.bun.msa.action.bindto.service",
            "com.uodis.opendevice.OPENIDS_SERVICE",
            "com.xiaomi.action.OAID_SERVICE",
    };

    private OaidChecker() {
    }

    public static boolean isSupported(Context context) {
        for (String action : SERVICE_ACTIONS) {
            if (!context.getPackageManager().queryIntentServices(new Intent(action), 0).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
