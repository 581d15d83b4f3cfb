package tracks;

/**
 * A result the player reports through its analytics (ResultEventCallback).
 */
public final class ResultInfo {
}
