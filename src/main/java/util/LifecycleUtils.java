/*
 * Runs a task once: right away if the lifecycle is resumed, otherwise from a one-shot observer.
 */
package util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Runs screen changes only while the screen is in front: at once when it is resumed, otherwise on
 * its next resume; never once it is destroyed.
 */
public final class LifecycleUtils {

    private LifecycleUtils() {
    }

    public static void runWhenActive(final Lifecycle lifecycle, final Runnable task) {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            task.run();
            return;
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The observer removes itself before running the task, so the task runs at
                    // most once even if the screen resumes again.
                    lifecycle.removeObserver(this);
                    task.run();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // On destroy the observer is dropped without running the task, so nothing
                    // keeps it past the screen.
                    lifecycle.removeObserver(this);
                }
            }
        });
    }
}
