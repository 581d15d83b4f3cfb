package util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Milliseconds as whole seconds, rounded up: 45000 and 44001 both give "45". */
    public static String formatDuration(long millis) {
        return String.valueOf((millis + 999) / 1000);
    }
}
