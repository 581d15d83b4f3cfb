/*
 * Drives an indicator's size animation by scrubbing rather than free playback. The base class's
 * animator is an AnimatorSet, and seek maps a 0 to 1 fraction onto play times of its ValueAnimator
 * children. Each child writes its int into one field of the shared indicatorConfig and hands the
 * whole config to the callback. Because all children change the same config object, the callback
 * always sees the latest width, height and radius together.
 */
package com.meltara.speech.voicereadsdk.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meltara.speech.voicereadsdk.ui.widget.indicator.IndicatorView;

import animator.AnimatorBase;
import controller.AnimationController.ProgressCallback;
import model.IndicatorConfig;

public class IndicatorAnimator extends AnimatorBase {
    public int radius;
    public int height;
    public int width;
    public int gap;
    public int selectedPosition;
    public IndicatorConfig indicatorConfig = new IndicatorConfig();

    public IndicatorAnimator(ProgressCallback progressCallback) {
        super(progressCallback);
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    @Override
    public AnimatorBase seek(float percent) {
        if (animator != null) {
            // Play time is a share of the field duration: duration 300 and percent 0.5 give 150.
            long playTime = (long) (duration * percent);
            AnimatorSet animatorSet = (AnimatorSet) animator;
            int index = 0;

            for (Animator subAnimator : animatorSet.getChildAnimations()) {
                ValueAnimator valueAnimator = (ValueAnimator) subAnimator;
                // This local shadows the field, so this.duration still means the whole animation's
                // length.
                long duration = valueAnimator.getDuration();
                // once a full-length child has been seen, later children are offset by their own duration
                long childPlayTime = playTime;
                // Example with playTime 150: a first child of 300 ms gets 150 and sets index. A
                // later child of 100 ms then gets 50, and one of 200 ms gets -50 and is skipped.
                if (index != 0) {
                    childPlayTime = playTime - duration;
                }

                if (childPlayTime < 0) {
                    continue;
                }
                // Clamped so a child past its end holds its final value.
                if (childPlayTime >= duration) {
                    childPlayTime = duration;
                }

                // Children without values set are not moved.
                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(childPlayTime);
                }
                if (index == 0 && duration >= this.duration) {
                    index++;
                }
            }
        }
        return this;
    }

    public final ValueAnimator createIndicatorAnimator(final int start, final int end, long duration, final AnimatedProperty property) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (Integer) animator.getAnimatedValue();
                switch (property) {
                    case Width:
                        indicatorConfig.width = value;
                        break;
                    case Height:
                        indicatorConfig.height = value;
                        break;
                    case Radius:
                        indicatorConfig.radius = value;
                        break;
                }

                // The callback must be an IndicatorView, otherwise this cast throws on every
                // frame.
                if (callback != null) {
                    ((IndicatorView) callback).onIndicatorUpdate(indicatorConfig);
                }
            }
        });
        return animator;
    }

    public enum AnimatedProperty {
        Width, Height, Radius
    }
}
