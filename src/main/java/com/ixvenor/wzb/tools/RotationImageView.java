/*
 * Draws its image rotated by angle degrees around the view centre. startRotation runs a background
 * RotateThread that posts RotateTask to the UI thread every 100 ms; each run adds one degree and
 * redraws. setProgress maps a progress value to a starting angle and restarts the spin. The thread
 * stops on stopRotation, on detach from the window, or once the view is no longer visible, and
 * only startRotation or setProgress start it again.
 */
package com.ixvenor.wzb.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.djtx.gold.R;

public class RotationImageView extends ImageView {
    public Context context;
    public Paint paint;
    public Rect rect;
    public RotateTask rotateTask;
    public RotateThread rotateThread;
    public int angle;
    public boolean detached;

    public RotationImageView(Context context) {
        this(context, null);
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotationView, defStyleAttr, 0);
        a.getResourceId(1, android.R.drawable.sym_def_app_icon);
        a.getBoolean(0, false);

        // The TypedArray must be recycled after reading so it can be reused.
        a.recycle();

        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        rotateTask = new RotateTask();
        rect = new Rect(0, 0, 100, 100);
        new RectF(rect);
    }

    public void startRotation() {
        // Cancels any running thread first, so at most one thread posts rotation steps.
        if (rotateThread != null)
            rotateThread.cancel();

        rotateThread = new RotateThread();
        rotateThread.start();
    }

    public void stopRotation() {
        if (rotateThread != null)
            rotateThread.cancel();
        rotateThread = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting detached makes a running loop exit on its next pass, and removeCallbacks drops a
        // step already posted but not yet run.
        detached = true;
        stopRotation();
        if (rotateTask != null)
            removeCallbacks(rotateTask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The canvas is rotated before the image is drawn so the whole image turns around the
        // centre, and restore undoes the rotation for anything drawn later.
        canvas.rotate(angle, getWidth() / 2, getHeight() / 2);

        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());

    }

    public class RotateThread extends Thread {
        public boolean stopped;

        /**
         * Setting stopped ends the loop, and interrupt wakes the thread early from its sleep.
         */
        public void cancel() {
            try {
                stopped = true;
                this.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (!stopped) {
                // Visibility is checked on each pass, so hiding the view ends the thread, and
                // showing it again does not restart the spin.
                if (detached || RotationImageView.this.getVisibility() != View.VISIBLE)
                    break;

                RotationImageView.this.post(rotateTask);
                try {
                    // One degree every 100 ms gives about 10 degrees a second, or a full turn in
                    // roughly 36 seconds. An interrupt during the sleep is caught, and the loop
                    // then checks stopped.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class RotateTask implements Runnable {
        @Override
        public void run() {
            // Updates angle and requests a redraw inside a block synchronized on the view, so the
            // next onDraw uses the new angle.
            synchronized (RotationImageView.this) {
                angle++;
                // The angle wraps only once it passes 360: 360 stays, and 361 becomes 1.
                if (angle > 360)
                    angle -= 360;

                invalidate();
            }
        }
    }

    //100%=360度
    public float maxProgress = 100;

    public void setProgress(int progress) {
        // Adding 0.5 rounds the progress before scaling, so a progress of 25 gives 25.5 / 100 *
        // 360 = 91.8, truncated to 91 degrees, and 100 gives 361. The rotation then restarts from
        // that angle.
        angle = (int) ((progress + 0.5) / maxProgress * 360);
        startRotation();
    }

}
