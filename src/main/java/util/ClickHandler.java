/*
 * Filters clicks by time before passing them to onViewClick; each handler instance keeps the time
 * of its own last accepted tap.
 */
package util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click at a time: taps within 500 ms of the last one are dropped.
 */
public abstract class ClickHandler implements View.OnClickListener {

    public long lastClickTime;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no tap yet. A dropped tap leaves the time unchanged, so the window counts
        // from the last tap that passed.
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }
}
