/*
 * Supplies the reveal controller with the landing screen's overlay state and root view. enter()
 * builds the controller, gives it this host and starts the flip.
 */
package voice.page;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import reveal.RevealController;
import reveal.RevealState;

/**
 * The landing screen's side of the flip from the slogan screen: its coupon overlay (state) and
 * its root, which holds where the coupon starts (xlx_voice_iv_coupon) and the top bar it flies to
 * (xlx_voice_container_top).
 */
public class CouponRevealHost implements RevealController.RevealHost {

    public final RevealState state;
    public final View root;

    public CouponRevealHost(AppCompatActivity activity, View root) {
        this.state = new RevealState(activity);
        this.root = root;
    }

    /** Flips the screen in around the centre the slogan screen put in the intent. */
    public static void enter(AppCompatActivity activity, View root) {
        RevealController controller = new RevealController(activity, true);
        // The host is assigned before start(), so it is already set when the reveal begins.
        controller.host = new CouponRevealHost(activity, root);
        controller.start();
    }
}
