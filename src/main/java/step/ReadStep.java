package step;

/**
 * One step of a screen's sequence (an animation, the read-aloud, a reward count). A step calls
 * its callback when it is done, and the controller starts the next.
 */
public interface ReadStep {

    void start(ReadStepCallback callback);

    void stop();

    /**
     * next is called once for each finished step; ReadStepController implements it to start the
     * following step.
     */
    interface ReadStepCallback {
        void next();
    }
}
