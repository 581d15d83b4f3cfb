/*
 * Starts one endless rise-and-fade animator on each child, and staggers the children by 500 ms.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Music notes that float up out of the layout and fade, one after another, for as long as it shows. */
public class XlxVoiceNotesLayout extends FrameLayout {

    public XlxVoiceNotesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts each child note rising, staggered so they follow each other. */
    public void start() {
        for (int i = 0; i < getChildCount(); i++) {
            View note = getChildAt(i);
            // Each note moves up by the layout's height while its alpha goes from 1 to 0. The
            // height is read when start runs, so calling it before layout gives a height of 0 and
            // the notes only fade.
            ObjectAnimator rise = ObjectAnimator.ofPropertyValuesHolder(note,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -getHeight()),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
            rise.setDuration(1500);
            // Child i waits 500·i ms, so the third note begins at 1000 ms.
            rise.setStartDelay(500L * i);
            // Repeats forever; nothing in this class stops the animators.
            rise.setRepeatCount(ValueAnimator.INFINITE);
            rise.start();
        }
    }
}
