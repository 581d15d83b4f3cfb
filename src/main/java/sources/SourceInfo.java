package sources;

/**
 * A media source the player reports through its analytics (SourceEventCallback).
 */
public final class SourceInfo {
}
