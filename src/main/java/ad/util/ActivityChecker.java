/*
 * Static checks before ad work: an activity is non-null, not finishing and not destroyed; a text
 * is null or empty.
 */
package ad.util;

import android.app.Activity;
import android.text.TextUtils;

/** Preconditions of the ad classes. */
public class ActivityChecker {

    public static boolean isRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
