/*
 * Paints the fill colour over the text with SRC_ATOP inside an offscreen layer, so only the
 * letters' pixels change. startFill animates progress from 0 to 1 and redraws on every frame.
 * onDraw fills a rectangle from the left edge to progress times the width. When the animation
 * ends, the finish listener is called if one is set.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * A text that fills with colour from left to right (the read part of the slogan), drawn over the
 * text with a SRC_ATOP transfer mode so only the letters take it; the listener hears when the fill
 * is complete.
 */
public class XfermodeTextView extends AppCompatTextView {

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Its colour comes from a resource, and its transfer mode is set in the constructor.
     */
    public final Paint fillPaint = new Paint();
    /** How much of the width is filled, 0 to 1. */
    public float progress;
    public OnFinishListener onFinishListener;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(context.getColor(R.color.xlx_voice_slogan_fill));
        // SRC_ATOP keeps the destination's alpha, so the fill shows only where text was already
        // drawn.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /** Fills the text over the given time, then tells the listener. */
    public void startFill(long duration) {
        // Each call builds a new animator from 0, so calling it again restarts the fill from the
        // left.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no listener set, the fill just ends.
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer isolates the text, so SRC_ATOP blends with the letters alone and not with
        // whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // For a width of 300 px and progress 0.4, the fill covers 0 to 120 px.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), fillPaint);
        canvas.restoreToCount(layer);
    }
}
