/*
 * Pairs an activity with a coupon overlay view created for it, shared by the reveal listeners and
 * runnables.
 */
package reveal;

import android.app.Activity;

import widget.CouponOverlayView;

public class RevealState
{
    public Activity activity;
    public CouponOverlayView container;

    public RevealState(Activity activity) {
        this.activity = activity;

        this.container = new CouponOverlayView(activity);
    }
}
