/*
 * Draws count rounded dots in a row, centred vertically. Only the dot at selectedPosition uses
 * config's width, height and radius; the others are dotSize squares with half-size corners.
 * onIndicatorUpdate replaces config and redraws, and that is how an animator changes the selected
 * dot.
 */
package com.meltara.speech.voicereadsdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import controller.AnimationController.ProgressCallback;
import model.IndicatorConfig;
import util.DimenUtils;

/** A row of dots, one a page; the selected one drawn at the size IndicatorAnimator gives it. */
public class IndicatorView extends View implements ProgressCallback {
    public int count;
    public int selectedPosition;
    public final int dotSize = DimenUtils.dpToPx(6);
    public final int gap = DimenUtils.dpToPx(4);
    /**
     * Sized for the selected dot. It starts equal to a normal dot.
     */
    public IndicatorConfig config = new IndicatorConfig();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config.width = config.height = dotSize;
        config.radius = dotSize / 2;
    }

    /**
     * Stores the given object itself, not a copy.
     */
    public void onIndicatorUpdate(IndicatorConfig config) {
        this.config = config;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float x = 0;
        for (int i = 0; i < count; i++) {
            boolean selected = i == selectedPosition;
            int w = selected ? config.width : dotSize;
            int h = selected ? config.height : dotSize;
            int r = selected ? config.radius : dotSize / 2;
            paint.setColor(selected ? Color.WHITE : 0x80FFFFFF);
            // (getHeight() - h) / 2 centres each dot, so a shorter dot sits in the middle of a
            // taller row.
            float top = (getHeight() - h) / 2f;
            canvas.drawRoundRect(x, top, x + w, top + h, r, r, paint);
            // Advances by the drawn width, so a wide selected dot pushes the rest right. With
            // dotSize 12, gap 8 and a selected first dot 36 wide, the later dots start at 44 and
            // 64.
            x += w + gap;
        }
    }
}
