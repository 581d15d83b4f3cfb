package kotlinx.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public final class z0_2 extends LockFreeLinkedListHead implements i0_2 {

    @Override
    public z0_2 a() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean isActive() {
        // Always reports active, and a() always returns this same instance.
        return true;
    }
}
