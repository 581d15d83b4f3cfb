package adserver;

import java.io.IOException;

/** One ad server stand-in for the whole test run; the SDK's client is made once and points at it. */
public final class TestServer {

    private static AdServer server;

    private TestServer() {
    }

    public static synchronized AdServer get() {
        if (server == null) {
            try {
                server = AdServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
