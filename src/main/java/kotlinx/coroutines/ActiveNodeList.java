/*
 * A lock-free list head that serves as its own job state: it always reports active and hands
 * itself back as the node list.
 */
package kotlinx.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public final class ActiveNodeList extends LockFreeLinkedListHead implements NodeListState {

    @Override
    public ActiveNodeList getList() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean isActive() {
        // Always reports active, and getList() always returns this same instance.
        return true;
    }
}
