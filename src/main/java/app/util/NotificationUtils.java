/*
 * Reads the app's label and launcher icon from its ApplicationInfo and renders the icon into a
 * bitmap, which getLargeIcon scales to a fixed square.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * The app's name and icon for notifications.
 */
public class NotificationUtils {
    private static final int LARGE_ICON_SIZE = 144;

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Bitmap getIcon(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1
        // pixel, as createBitmap needs positive sizes.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getLargeIcon(Bitmap icon) {
        // Stretched to 144×144 pixels with filtering, regardless of the icon's aspect ratio.
        return Bitmap.createScaledBitmap(icon, LARGE_ICON_SIZE, LARGE_ICON_SIZE, true);
    }
}
