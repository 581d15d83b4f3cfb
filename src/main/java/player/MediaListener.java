/*
 * Registered on a MediaPlayer through setMediaListener; with the empty default bodies, any event a
 * listener does not override is dropped.
 */
package player;

/**
 * What a media player tells its listeners; each method may be left out.
 */
public interface MediaListener {

    default void onPlayReady() {
    }

    default void onPlayBuffering() {
    }

    /** The media ended and starts again; repeatCount is how many times it ended before. */
    default void onPlayRepeat(int repeatCount) {
    }

    /** quitReason 0: played to the end; 1: stopped on an error. */
    default void onPlayEnd(int quitReason) {
    }
}
