/*
 * Draws a full track ring and, over it, an arc whose sweep is proportional to the clamped
 * progress. The stroke is 3 dp wide.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircularProgressView extends View {

    public int progress;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public void setProgress(int progress) {
        // Clamps the value before storing it, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so that the outer edge of the ring is not clipped by
        // the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#FFE034"));
        // -90 degrees is the top. Each percent is 3.6 degrees, so 25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
