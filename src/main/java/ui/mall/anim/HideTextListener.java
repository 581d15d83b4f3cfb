/*
 * Hides the mall intro view's goods name and description when the attached animation ends, using
 * GONE so that they no longer take up layout space.
 */
package ui.mall.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideTextListener extends AnimatorListenerAdapter {
    public final MallIntroView view;

    public HideTextListener(MallIntroView v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.goodsName.setVisibility(View.GONE);
        view.goodsDesc.setVisibility(View.GONE);
    }
}
