package ad.util;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Preconditions of the ad classes. Mind the two check overloads: check(Activity) is true for a
 * running activity, check(String) for an EMPTY string.
 */
public class ActivityChecker {

    public static boolean isRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityRunning(Activity activity) {
        return isRunning(activity);
    }

    public static boolean check(Activity activity) {
        return isRunning(activity);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean check(String text) {
        return isEmpty(text);
    }
}
