package ui.mall.anim;

import android.animation.ValueAnimator;

/**
 * On each animation frame, shifts the promotion and introduce panels vertically by the animator's
 * Float value, so that both move together.
 */
public class TranslationYListener implements ValueAnimator.AnimatorUpdateListener {
    public final MallIntroView view;

    public TranslationYListener(MallIntroView v) {
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.promotionLayout.setTranslationY(value);
        view.introduceLayout.setTranslationY(value);
    }
}
