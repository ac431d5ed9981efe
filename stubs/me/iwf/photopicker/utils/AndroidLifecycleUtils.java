package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in (see me.iwf.photopicker.PhotoPicker): whether an image may still be loaded for a
 * context, that is, the context is not an activity that is finishing or gone.
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
