/*
 * Counts down in one-second steps posted on the main handler, starting from start and driven by
 * lifecycle events. ON_RESUME runs a step, ON_PAUSE drops the pending step and reports waiting,
 * and ON_DESTROY cancels. Each step reports the seconds left, takes 1000 ms off and reposts
 * itself; once nothing remains it cancels, then calls onFinish.
 */
package timer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import helper.MainHandler;

/**
 * A countdown in whole seconds on the main thread, held to its screen's lifecycle: it counts while
 * the screen is in front, waits (onWaitStart) while it is not, and ends with the screen.
 */
public abstract class LifecycleCountDownTimer implements LifecycleEventObserver, Runnable {

    public final Lifecycle lifecycle;
    public final long countDownTime;
    /** Milliseconds still to count. */
    public long remaining;

    public LifecycleCountDownTimer(Lifecycle lifecycle, long countDownTime) {
        this.lifecycle = lifecycle;
        this.countDownTime = countDownTime;
    }

    /** Each second, with the seconds left (rounded up). */
    public abstract void onTick(String second);

    public abstract void onWaitStart();

    public abstract void onFinish();

    public void start() {
        // The full time is reset here, so calling start again restarts the count from the top.
        remaining = countDownTime;
        // A screen in front sends ON_RESUME to the new observer at once, which starts counting.
        lifecycle.addObserver(this);
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            onWaitStart();
        }
    }

    public void cancel() {
        MainHandler.handler.removeCallbacks(this);
        lifecycle.removeObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            run();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Only the pending step is dropped; remaining keeps its value, so the next resume goes
            // on from there.
            MainHandler.handler.removeCallbacks(this);
            onWaitStart();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public void run() {
        if (remaining <= 0) {
            cancel();
            onFinish();
            return;
        }
        // With 2500 ms left the ticks show 3, then 2 at 1500, then 1 at 500, and the next run, at
        // -500, finishes.
        onTick(String.valueOf((remaining + 999) / 1000));
        remaining -= 1000;
        MainHandler.handler.postDelayed(this, 1000);
    }
}
