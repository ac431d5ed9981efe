/*
 * Follows one hop of the app's start: the launcher activity is built from the manifest's launch
 * intent, and the intent it starts once the backend answers becomes the screen that is built,
 * drawn and saved.
 */
package com.ixvenor.wzb;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Backend;

/**
 * Starts the app the way a device would (run with: mvn -q test -Dtest=StartApp): the stand-in
 * backend on 127.0.0.1, the launcher activity from the manifest, run until the device login has
 * answered. Prints the activity that then shows and saves its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is resolved by reflection; asSubclass throws ClassCastException if it is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // If the launcher starts nothing, await fails after ten seconds.
        await(() -> shadowOf(first).peekNextStartedActivity() != null);

        Intent next = shadowOf(first).getNextStartedActivity();
        Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(shown, next).setup().get();
        // Idling runs work posted during setup, so the screen is complete before it is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // The size comes from the configured qualifiers; createBitmap throws if the root has not
        // been laid out and either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START " + shown.getName() + " screenshot=" + png.getAbsolutePath());
        backend.stop();
    }
}
