package selection;

/**
 * A track selection the player reports through its analytics (SelectionEventCallback).
 */
public final class SelectionInfo {
}
