/*
 * Robolectric tests for the app's own views and receiver: an arc view's drawn pixels, a rotating
 * image view's angle, the photo grid adapter with its add tile, and the network broadcast
 * receiver. NATIVE graphics mode makes drawing onto a Bitmap produce real pixels, which is what
 * lets the arc test read colours back from the canvas.
 */
package com.ixvenor.wzb.my;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.NetworkReceiver;
import com.ixvenor.wzb.tools.RotationImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    @Test
    public void arcViewDrawsItsColourDownToACurveOfItsDepth() {
        // Both attributes are given as raw strings, so the check below also covers how the view
        // parses a pixel dimension and a colour.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arcOffset, "40px").addAttribute(R.attr.bgColor, "#FF0000").build();
        ArcView arc = new ArcView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(40, arc.arcOffset);
        assertEquals(Color.RED, arc.arcColor);

        // Exact 100x100 specs fix the size, so the sampled pixel positions fall at known places
        // within the arc.
        arc.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(bitmap));
        // The top and the middle of the lower part are filled with the colour, while the
        // bottom-left corner lies outside the curve and stays fully transparent (0).
        assertEquals(Color.RED, bitmap.getPixel(50, 10));
        assertEquals(Color.RED, bitmap.getPixel(50, 75));
        assertEquals(0, bitmap.getPixel(2, 95));
    }

    @Test
    public void rotationImageViewTakesItsAttributesAndSpinsFromTheProgressAngle() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.autoRotate, "true").addAttribute(R.attr.rotateSrc, "@mipmap/ic_launcher").build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RotationImageView view = new RotationImageView(activity, attrs);
        activity.setContentView(view);
        // Setting progress fixes the angle to 91. With autoRotate on, the view keeps turning past
        // that, which the await observes.
        view.setProgress(25);
        assertEquals(91, view.angle);
        await(() -> view.angle > 92);
        // Stops the rotation so it does not keep running after the test.
        view.stopRotation();
    }

    @Test
    public void photoAdapterShowsEachPhotoThenTheAddTile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoAdapter adapter = new PhotoAdapter();
        // The adapter's fields are filled in directly rather than through a constructor, giving it
        // the context, inflater and path list it reads.
        adapter.mContext = activity;
        adapter.inflater = LayoutInflater.from(activity);
        adapter.photoPaths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
            adapter.photoPaths.add(photo.getPath());
        }
        final RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Two photos plus the add tile give three children.
        await(() -> grid.getChildCount() == 3);

        assertEquals("添加照片", ((TextView) grid.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.v_selected).getVisibility());
        await(() -> ((ImageView) grid.getChildAt(1).findViewById(R.id.iv_photo)).getDrawable() != null);
        for (int i = 0; i < 7; i++) {
            adapter.photoPaths.add("more" + i);
        }
        // Once nine paths are held, the count is nine with no extra add tile, and position 8
        // reports view type 2.
        assertEquals(9, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(8));
    }

    @Test
    public void networkReceiverHearsConnectivityChangesFromTheManifest() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the mobile network info keeps the manager's own state from standing in for what
        // the broadcast extra says.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The broadcast is delivered on the main looper, so it is idled before the static flag is
        // read. The same intent is sent twice, and the second putExtra overwrites the flag.
        RuntimeEnvironment.getApplication().sendBroadcast(change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkReceiver.noConnectivity);
        RuntimeEnvironment.getApplication().sendBroadcast(change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkReceiver.noConnectivity);
    }
}
