/*
 * Points a coupon overlay at a given view and plays its animation: at once when the overlay
 * already has a target layout, otherwise through a DeferredPlayRunnable posted to the overlay's
 * own queue.
 */
package reveal;

import android.view.View;

import ui.mall.anim.DeferredPlayRunnable;
import widget.CouponOverlayView;

public class ContainerLayoutRunnable implements Runnable
{
    public final View view;
    public final CouponOverlayView container;

    public ContainerLayoutRunnable(CouponOverlayView container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        container.setTargetView(view);

        if (container.targetLayout != null) {
            container.playAnimation();
        } else {
            container.post(new DeferredPlayRunnable(container));
        }
    }
}
