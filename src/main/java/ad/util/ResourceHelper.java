package ad.util;

import android.content.Context;
import android.content.res.Resources;

/** Finds the app's resources by name (0 when there is none). */
public class ResourceHelper {
    /** The package of the last context asked for. */
    public static String packageName;

    private final Resources resources;

    private ResourceHelper(Resources resources) {
        this.resources = resources;
    }

    public static ResourceHelper getInstance(Context context) {
        packageName = context.getPackageName();
        return new ResourceHelper(context.getResources());
    }

    public int getIdentifier(String packageName, String name, String type) {
        return resources.getIdentifier(name, type, packageName);
    }
}
