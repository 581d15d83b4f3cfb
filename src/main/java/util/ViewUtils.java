/*
 * Static helpers that the SDK's screens call on their views: styling server text and links,
 * choosing a layout by screen height, placing views under the status bar, starting button
 * animations and capturing a view as a bitmap.
 */
package util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import reveal.ViewAnimations;
import android.graphics.Bitmap;
import android.graphics.Canvas;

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
        // FROM_HTML_MODE_LEGACY keeps the older spacing for block tags; this overload of fromHtml
        // needs API 24.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A tall screen (at least 700 dp high) gets the roomier layout. */
    public static boolean isBigScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Integer pixels divided by a float density give dp. For example, 2400 px at density 3 is
        // 800 dp, which counts as big; 1920 px at density 3 is 640 dp, which does not.
        return metrics.heightPixels / metrics.density >= 700;
    }

    /** Moves a view under a see-through status bar down by the bar's height plus the offset. */
    public static void setTopOffset(View view, int offset) {
        // The view's layout params must be margin params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, a 72 px status bar and an offset of 16 give a top margin of 88 px.
        params.topMargin = ScreenUtils.getStatusBarHeight(view.getContext()) + offset;
        // Setting the params back makes the view lay out again with the new margin.
        view.setLayoutParams(params);
    }

    /** The task button's animation type: 1 pulses, 2 shakes, anything else keeps it still. */
    public static void startButtonAnimation(View view, int type) {
        if (type == 1) {
            ViewAnimations.startPulse(view, 800, 1f, 1.08f);
        } else if (type == 2) {
            ViewAnimations.startShake(view, new ViewAnimations.AnimatorHandle());
        }
    }

    /** Underlines a text that reads as a link. */
    public static void applyStyle(TextView textView) {
        // OR-ing in the flag keeps any paint flags the text view already had.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /** Each configured effect of a button, as startButtonAnimation plays it. */
    public static void applyButtonEffects(View view, List<Integer> effects) {
        if (effects != null) {
            for (Integer type : effects) {
                startButtonAnimation(view, type);
            }
        }
    }

    /** What the view shows now, as a bitmap of its size (at least 1 x 1 px). */
    public static Bitmap toBitmap(View view) {
        // createBitmap rejects a zero width or height, so a view that is not yet laid out gives a
        // blank 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
