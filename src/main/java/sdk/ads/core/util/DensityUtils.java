/*
 * Converts between dp and px and reads screen density and size. dp2px uses the given context's
 * metrics, while every other call reads the system display metrics through metrics().
 */
package sdk.ads.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics and dp/px conversions. The calls without a Context read the device screen.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to nearest by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(float px) {
        // Not rounded, unlike dp2px.
        return px / metrics().density;
    }

    public static float pxToDp(float px) {
        return px2dp(px);
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDpi() {
        return metrics().densityDpi;
    }

    public static int getPpi() {
        return (int) metrics().xdpi;
    }

    /**
     * Diagonal in inches by Pythagoras over width/xdpi and height/ydpi; for example 1080/400 = 2.7
     * and 1920/400 = 4.8 give about 5.5.
     */
    public static float getScreenInch() {
        DisplayMetrics m = metrics();
        double w = m.widthPixels / m.xdpi;
        double h = m.heightPixels / m.ydpi;
        return (float) Math.sqrt(w * w + h * h);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
