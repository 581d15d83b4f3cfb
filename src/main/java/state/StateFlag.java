package state;

/**
 * A process-wide flag. Preconditions.checkSdkState refuses while it is set.
 */
public final class StateFlag {
    /**
     * volatile so that a value set on one thread is seen by readers on other threads; the class
     * has no instances.
     */
    private static volatile boolean flag;

    private StateFlag() {
    }

    public static boolean isSet() {
        return flag;
    }

    public static void set(boolean value) {
        flag = value;
    }
}
