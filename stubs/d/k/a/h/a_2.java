package d.k.a.h;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.k.a.g.b;

/**
 * Stand-in for an unidentified third-party SDK that the app starts in MspApp. Its init has
 * nothing to reach here, so it reports success on the main thread.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void b(Context context, String mode, final b callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
