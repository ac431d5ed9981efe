package app.core.common.util;

import android.app.Activity;
import android.content.Intent;

import com.ixvenor.wzb.Login;

/**
 * Sends the user to the login screen when the server refuses the session.
 */
public class LoginHelper {

    public void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, Login.class));
    }
}
