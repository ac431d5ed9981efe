package app.reward.core.util;

/**
 * Called first when a list screen sets up its views. It takes no screen, so it has nothing of the
 * screen to prepare; the screens do their own setup after it.
 */
public class ViewHelper {

    public static void init() {
    }
}
