/*
 * Clips the image to a rounded-rectangle outline whose corner radius is recomputed from the
 * current size.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image with rounded corners (a fifth of its smaller side).
 */
public class XzVoiceRoundImageView extends ImageView {

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clipping, the outline would only shape the shadow and not the drawn image.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For 200x100, the radius is 100 / 5 = 20.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 5f);
            }
        });
    }
}
