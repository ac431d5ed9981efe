package app.reward.util;

/**
 * Process-wide flags of the app.
 */
public class AppState {
    /** True once the launcher activity has been destroyed. */
    public static boolean mainDestroyed;

    /** Set by the reset tasks. */
    public static boolean flag;

    public static void reset(boolean value) {
        flag = value;
    }
}
