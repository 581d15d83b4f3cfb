/*
 * A plain FrameLayout that holds one animator listener as public state for the code that animates
 * the reward; it adds no drawing or layout of its own.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A reward shown with an animation; animatorListener hears its end (RewardAnimatorListener). */
public class XlxVoiceRewardView extends FrameLayout {
    public Animator.AnimatorListener animatorListener;

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
