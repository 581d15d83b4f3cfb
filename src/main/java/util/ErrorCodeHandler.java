/*
 * Shares one instance through Holder; handle closes every screen held in ActivityStack at once.
 */
package util;

/**
 * The server's codes that end the advert: its screens are closed.
 */
public class ErrorCodeHandler {

    public void handle() {
        ActivityStack.Holder.INSTANCE.finishAll();
    }

    public static class Holder {
        public static final ErrorCodeHandler INSTANCE = new ErrorCodeHandler();
    }
}
