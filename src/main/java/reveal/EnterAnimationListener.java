/*
 * Listens to the entering flip of the activity content. When the flip starts, it records the
 * coupon image's screen top on the overlay and adds the overlay over the whole content frame. When
 * the flip ends, it waits 500 ms and then lets CouponLayoutRunnable aim the overlay at the top
 * container. Both steps do nothing while the controller's host is null.
 */
package reveal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltara.speech.voicereadsdk.R;

import voice.page.CouponRevealHost;
import widget.CouponOverlayView;

public class EnterAnimationListener extends RevealController.BaseAnimationListener
{
    public final RevealController controller;

    public EnterAnimationListener(RevealController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        RevealController.RevealHost host = controller.host;
        if (host != null)
        {
            // The host must be a CouponRevealHost; any other RevealHost fails this cast.
            CouponRevealHost holder = (CouponRevealHost) host;

            RevealState state = holder.state;
            View couponView = holder.root.findViewById(R.id.xlx_voice_iv_coupon);

            int[] location = new int[2];
            couponView.getLocationOnScreen(location);

            // Only the y coordinate is used, as the overlay's coupon top.
            state.container.setCouponTop(location[1]);
            CouponOverlayView container = state.container;
            Activity activity = state.activity;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        RevealController.RevealHost host = controller.host;
        if (host != null)
        {
            CouponRevealHost holder = (CouponRevealHost) host;

            RevealState state = holder.state;
            View topContainer = holder.root.findViewById(R.id.xlx_voice_container_top);
            state.container.getContentView().postDelayed(new CouponLayoutRunnable(state, topContainer), 500L);
        }
    }
}
