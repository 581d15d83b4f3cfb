package ui.mall.anim;

import android.view.View;

/**
 * Forwards a click to a stored view through performClick, firing that view's own listener; the
 * builder argument is not kept.
 */
public class ViewClickListener implements View.OnClickListener {
        public final View view;

        public ViewClickListener(PopupContainer.PopupBuilder builder, View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.performClick();
        }
    }
