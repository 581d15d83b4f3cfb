/*
 * Static helpers for null-tolerant equality, combined hash codes and readable toString output
 * built through a chained ToStringHelper.
 */
package app.certdata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectUtil {

    public static boolean equal(Object a, Object b) {
        // True when both are the same reference, including both null; a null a with a non-null b
        // gives false without calling equals.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hashAll(Object... objects) {
        // Delegates to Arrays.hashCode, so argument order matters and a null array gives 0.
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        private final Object instance;
        private final List values;

        ToStringHelper(Object instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
            this.values = new ArrayList<>();
        }

        public ToStringHelper add(String name, Object value) {
            Preconditions.checkNotNull(name);
            String entry = name + "=" + value;
            values.add(entry);

            return this;
        }

        @Override
        public String toString() {
            // Example: a Foo instance with add("a", 1) and add("b", null) prints Foo{a=1, b=null};
            // no separator follows the last entry.
            StringBuilder builder = new StringBuilder(100);
            builder.append(instance.getClass().getSimpleName());
            builder.append('{');
            int size = values.size();
            for (int i = 0; i < size; ++i) {
                builder.append((String) values.get(i));
                if (i < size - 1) {
                    builder.append(", ");
                }
            }
            return builder.append('}').toString();
        }
    }
}
