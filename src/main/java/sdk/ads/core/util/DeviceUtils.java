/*
 * Reads the host app's label and version from the package manager, and the ROM build string. The
 * version getters fall back to 0 or an empty string when the app's own package info can't be
 * found.
 */
package sdk.ads.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The host app's name and version, and the device's ROM.
 */
public class DeviceUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The 0 is returned only when packageInfo() could not find the app's own package.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /** The version of the device's app store; none is known here. */
    public static String getStoreVersion() {
        return "";
    }

    /**
     * Looks up the app's own package with no extra flags; NameNotFoundException becomes null,
     * which both version getters map to their defaults.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
