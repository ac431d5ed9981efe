package sdk.ads.core.internal.net;

/**
 * Start of the FAD client. Its requests (net.ellazo) read the server from the net.ellazo.baseUrl
 * setting each time and need no shared state, so there is nothing to set up first.
 */
public class SdkInitializer {

    public static void init() {
    }
}
