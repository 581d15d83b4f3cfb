package util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * View helpers of the SDK's screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The server's tip texts carry simple HTML (colours, bold); an empty text stays empty. */
    public static CharSequence toStyledText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
