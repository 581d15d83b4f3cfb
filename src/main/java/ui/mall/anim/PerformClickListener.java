/*
 * Forwards a click to a stored view through performClick; the container argument is not kept.
 */
package ui.mall.anim;

import android.view.View;

public class PerformClickListener implements View.OnClickListener {
    public final View view;

    public PerformClickListener(PopupContainer container, View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performClick();
    }
}
