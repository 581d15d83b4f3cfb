package tracks;

/**
 * A track the player reports through its analytics, with its TrackOptions (TrackEventCallback).
 */
public final class TrackInfo {
}
