/*
 * When a reveal animation ends, passes the view and the visible flag set at construction to the
 * owner's onRevealAnimationEnd. onAnimationEnd also fires after a cancel, so the owner is told
 * about cancelled reveals too.
 */
package ui.mall.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewRevealListener extends AnimatorListenerAdapter {
    public final ViewRevealOwner owner;
    public final View view;
    public final boolean visible;

    public ViewRevealListener(ViewRevealOwner owner, View view, boolean visible) {
        this.owner = owner;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.onRevealAnimationEnd(view, visible);
    }
}
