/*
 * Returns the image from its current scale and vertical offset to normal size and position, then
 * fades the content in. Scaling starts at once and runs 300 ms. The slide starts after 200 ms and
 * lasts 800 ms, and the 500 ms fade follows the slide, so the whole set takes about 1.5 seconds.
 */
package voice.page;

import step.BaseAnimationFactory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomInAnimation extends BaseAnimationFactory {

    public final View imageView;

    public final View contentView;

    public ZoomInAnimation(View imageView, View contentView) {
        this.imageView = imageView;
        this.contentView = contentView;
    }

    @Override
    public Animator createAnimator() {
        Animator xAnimator = ObjectAnimator.ofFloat(imageView,"scaleX",imageView.getScaleX(),1f);
        xAnimator.setDuration(300);

        Animator yAnimator = ObjectAnimator.ofFloat(imageView,"scaleY",imageView.getScaleY(),1f);
        yAnimator.setDuration(300);

        // Starting values are read when the animator is built, so any change to the image's scale
        // or offset before the start is ignored.
        Animator zoomInAnimator = ObjectAnimator.ofFloat(imageView,"translationY",imageView.getTranslationY(),0f);
        zoomInAnimator.setDuration(800);
        zoomInAnimator.setStartDelay(200);
        zoomInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The content becomes visible only when the slide ends, just before its fade
                // begins.
                contentView.setVisibility(View.VISIBLE);
            }
        });

        Animator tipAnimator = ObjectAnimator.ofFloat(contentView,"alpha",0f,1f);
        tipAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xAnimator).with(yAnimator);
        animatorSet.play(zoomInAnimator);
        animatorSet.play(tipAnimator).after(zoomInAnimator);
        return animatorSet;
    }

    @Override
    public void show() {
        imageView.setVisibility(View.VISIBLE);
    }
}
