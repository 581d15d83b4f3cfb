/*
 * Holds only the ProgressCallback type, and the private constructor keeps the class from being
 * instantiated.
 */
package controller;

/** The animations of a page indicator. */
public final class AnimationController {

    private AnimationController() {
    }

    /** Told of each animated value, to draw it. */
    public interface ProgressCallback {
    }
}
