/*
 * Creates one Handler bound to the main looper when the class loads; other code, such as HttpCall,
 * posts to it.
 */
package helper;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's one handler on the main thread.
 */
public final class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
