/*
 * Runs when the exiting flip ends: it stores the flip center in the controller's intent, then,
 * through LifecycleUtils.runWhenActive, starts the next activity and finishes this one.
 */
package reveal;

import android.view.animation.Animation;

import util.LifecycleUtils;

public class ExitAnimationListener extends RevealController.BaseAnimationListener
{
    public final RevealController controller;
    public final int cx, cy;

    public ExitAnimationListener(RevealController controller, int cx, int cy) {
        this.controller = controller;
        this.cx = cx;
        this.cy = cy;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A RevealController in entering mode reads these extras and flips in only when both are
        // non-negative.
        controller.intent.putExtra(RevealController.EXTRA_CENTER_X, cx);
        controller.intent.putExtra(RevealController.EXTRA_CENTER_Y, cy);

        LifecycleUtils.runWhenActive(controller.activity.getLifecycle(), new Runnable()
        {
            @Override
            public void run() {
                controller.activity.startActivity(controller.intent);
                controller.activity.finish();
                // Passing 0, 0 turns off the default window transition, so the flip is the only
                // visible change.
                controller.activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {}
}
