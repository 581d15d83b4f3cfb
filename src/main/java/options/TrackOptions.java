package options;

/**
 * The options of a track the player reports through its analytics (TrackEventCallback).
 */
public final class TrackOptions {
}
