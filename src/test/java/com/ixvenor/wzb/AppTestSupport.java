package com.ixvenor.wzb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.djtx.gold.R;

import java.util.concurrent.Callable;

import server.Backend;

/**
 * Runs the main looper while the app waits on the stand-in servers.
 */
public class AppTestSupport {

    /**
     * Starts a fresh stand-in backend. MainActivity's static ConnectionManager is made once per
     * test run and keeps the url of the first backend, so it is pointed at this one too.
     */
    public static Backend startBackend() throws Exception {
        Backend backend = Backend.start();
        MainActivity.connectionManager.baseUrl = backend.url();
        return backend;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Shows the post at from in a row, waits for its third picture, then reuses the row for the
     * post at to, as a scrolled list does.
     */
    public static View reuseRow(ListView rows, int from, int to) throws Exception {
        final View row = rows.getAdapter().getView(from, null, rows);
        await(() -> ((ImageView) row.findViewById(R.id.image3)).getDrawable() != null);
        return rows.getAdapter().getView(to, row, rows);
    }
}
