package ui.mall.anim;

import android.animation.ValueAnimator;

/**
 * On each animation frame, shifts the promotion and introduce panels horizontally by the
 * animator's Float value, so that both move together.
 */
public class TranslationXListener implements ValueAnimator.AnimatorUpdateListener {
    public final MallIntroView view;

    public TranslationXListener(MallIntroView v) {
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.promotionLayout.setTranslationX(value);
        view.introduceLayout.setTranslationX(value);
    }
}
