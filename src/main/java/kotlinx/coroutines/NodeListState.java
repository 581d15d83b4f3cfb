/*
 * Implemented by ActiveNodeList, which is always active and returns itself.
 */
package kotlinx.coroutines;

/**
 * A job state that is active or not and holds its node list.
 */
public interface NodeListState {
    boolean isActive();

    ActiveNodeList getList();
}
