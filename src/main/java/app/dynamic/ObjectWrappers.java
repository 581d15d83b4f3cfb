package app.dynamic;

import android.os.IBinder;

/**
 * Wraps an object in an IObjectWrapper binder, and takes it out again in the same process.
 */
public abstract class ObjectWrappers {

    public static IObjectWrapper wrap(Object object) {
        return new Wrapper(object);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        IBinder binder = wrapper.asBinder();
        if (binder instanceof Wrapper) {
            return ((Wrapper) binder).object;
        }
        throw new IllegalArgumentException("Not a wrapper of this process: " + binder);
    }

    private static final class Wrapper extends IObjectWrapper.Stub {
        private final Object object;

        Wrapper(Object object) {
            this.object = object;
        }
    }
}
