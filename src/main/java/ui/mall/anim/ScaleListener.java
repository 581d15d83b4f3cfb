/*
 * On each animation frame, scales the intro view's third introduction panel evenly on both axes by
 * the animator's value, which must be a Float.
 */
package ui.mall.anim;

import android.animation.ValueAnimator;

public class ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final MallIntroView view;

    public ScaleListener(MallIntroView v) {
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.introduceLayout3.setScaleX(value);
        view.introduceLayout3.setScaleY(value);
    }
}
