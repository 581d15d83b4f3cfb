/*
 * Moves through the list by index, starting step i+1 when step i calls next; after the last step,
 * next does nothing.
 */
package step;

import java.util.List;

/**
 * Runs a screen's steps in list order, each after the previous one has called next().
 */
public class ReadStepController implements ReadStep.ReadStepCallback {

    public final List<ReadStep> steps;

    /** The index of the running step; -1 before start. */
    public int current = -1;

    public ReadStepController(List<ReadStep> steps) {
        this.steps = steps;
    }

    public void start() {
        current = -1;
        next();
    }

    @Override
    public void next() {
        if (current + 1 < steps.size()) {
            current++;
            steps.get(current).start(this);
        }
    }

    /** Stops the running step; the ones after it never start. */
    public void stop() {
        int running = current;
        // Set past the end before the running step is stopped, because stopping a step can call
        // next, which must then start nothing.
        current = steps.size();
        if (running >= 0 && running < steps.size()) {
            steps.get(running).stop();
        }
    }
}
