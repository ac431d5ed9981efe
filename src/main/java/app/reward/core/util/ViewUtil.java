package app.reward.core.util;

import android.view.View;

/**
 * Looks up a child view by id, typed as the caller's variable.
 */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
