package ae.rennorix.quickpick;

import backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the backend replacement once per JVM on a free port and points the app's base URL
 * (system property "quickpick.baseUrl", read by utils.Constants) at it. Call it before
 * Constants is first used.
 */
public class TestBackend {

    public static synchronized String start() {
        String baseUrl = System.getProperty("quickpick.baseUrl");
        if (baseUrl == null) {
            try {
                baseUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("quickpick.baseUrl", baseUrl);
        }
        return baseUrl;
    }
}
