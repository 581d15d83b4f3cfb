/*
 * Paints a progress bar as a view's foreground drawable. drawProgress installs a ProgressDrawer on
 * the view or reuses the one already there and sets its percentage; draw strokes the rounded frame
 * and fills the finished part at reduced alpha; clearProgress removes the foreground only when it
 * is a ProgressDrawer.
 */
package progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A progress bar drawn over a view (its foreground): a rounded outline and, inside it, the part
 * done filled in the same colour, see-through so that the view's text stays readable.
 */
public class ProgressDrawer extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int strokeWidth;
    public final int radius;
    /** 0 to 100. */
    public int progress;

    public ProgressDrawer(int color, int strokeWidth, int radius) {
        paint.setColor(color);
        this.strokeWidth = strokeWidth;
        this.radius = radius;
    }

    public static void drawProgress(View view, int progress, int color, int strokeWidth, int radius) {
        // An existing drawer is reused as it is, so color, strokeWidth and radius passed on later
        // calls are ignored until clearProgress removes it.
        ProgressDrawer drawer = view.getForeground() instanceof ProgressDrawer
                ? (ProgressDrawer) view.getForeground() : new ProgressDrawer(color, strokeWidth, radius);
        // Clamped to the range 0 to 100, so -5 becomes 0 and 150 becomes 100.
        drawer.progress = Math.max(0, Math.min(100, progress));
        view.setForeground(drawer);
        drawer.invalidateSelf();
    }

    public static void clearProgress(View view) {
        if (view.getForeground() instanceof ProgressDrawer) {
            view.setForeground(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        // Insetting by half the stroke keeps the stroke inside the bounds: with 200 px bounds and
        // a 4 px stroke the box is 196 px wide, and at progress 50 the fill covers 98 px.
        box.inset(strokeWidth / 2f, strokeWidth / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(box, radius, radius, paint);
        box.right = box.left + box.width() * progress / 100f;
        paint.setStyle(Paint.Style.FILL);
        int alpha = paint.getAlpha();
        // The fill uses two fifths of the current alpha (255 gives 102); the alpha is restored
        // afterwards so the next frame's outline is drawn at the full value again.
        paint.setAlpha(alpha * 2 / 5);
        canvas.drawRoundRect(box, radius, radius, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
