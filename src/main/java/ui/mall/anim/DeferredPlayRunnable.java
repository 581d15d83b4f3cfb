/*
 * Passes the overlay's own target view back to setTargetView and plays only when that leaves a
 * target layout; if the layout is still null, the run ends without playing.
 */
package ui.mall.anim;

import widget.CouponOverlayView;

/**
 * Plays the coupon overlay once its target has been laid out: measures the target again and plays
 * if it now has bounds.
 */
public class DeferredPlayRunnable implements Runnable {

    public final CouponOverlayView container;

    public DeferredPlayRunnable(CouponOverlayView container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.setTargetView(container.targetView);
        if (container.targetLayout != null) {
            container.playAnimation();
        }
    }
}
