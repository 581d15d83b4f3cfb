/*
 * Same job as the container variant, but reads the overlay from a shared RevealState: it sets the
 * overlay's target view, then plays at once if a target layout exists or posts a
 * DeferredPlayRunnable to try again later.
 */
package reveal;

import android.view.View;

import ui.mall.anim.DeferredPlayRunnable;
import widget.CouponOverlayView;

public class CouponLayoutRunnable implements Runnable
{
    public final RevealState state;
    public final View view;

    public CouponLayoutRunnable(RevealState state, View view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public void run()
    {
        state.container.setTargetView(view);
        CouponOverlayView container = state.container;

        if (container.targetLayout != null) {
            container.playAnimation();
        } else {
            container.post(new DeferredPlayRunnable(container));
        }
    }
}
