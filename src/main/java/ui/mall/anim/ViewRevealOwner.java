/*
 * Receives the view whose animation ended and whether that view now shows.
 */
package ui.mall.anim;

import android.view.View;

/** Takes the end of a view's show or hide animation (ViewRevealListener). */
public interface ViewRevealOwner {
    void onRevealAnimationEnd(View view, boolean visible);
}
