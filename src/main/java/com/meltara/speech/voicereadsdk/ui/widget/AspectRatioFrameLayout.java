/*
 * Measures normally, then shrinks one side so that width divided by height equals aspectRatio. The
 * resulting box always fits inside the space the parent allowed.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that keeps the video's width to height ratio inside the space it is given.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // Lays out again only when the ratio actually changes.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the space available under the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of 0 (the default) or an empty measured size keeps the normal measurement.
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // Too wide: for 2000x1000 at ratio 1.5, the width becomes 1500. Otherwise the height is
        // cut: 1080x1920 at 16/9 gives a height of 607.
        if ((float) width / height > aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        // The second pass with exact specs lets the children lay out inside the reduced box.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
