package d.o.a.model;

/**
 * Process-wide static state with no synchronization; it starts as null and false each time the
 * process starts.
 */
public class AppConfig {
    public static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppConfig.enabled = enabled;
    }

    public static String sessionId;

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        AppConfig.sessionId = sessionId;
    }

}
