/*
 * Draws a solid block of one colour whose bottom edge bows downward. The constructor reads the
 * curve depth and colour from XML attributes, and onMeasure records the size. onDraw paints a
 * rectangle down to height minus arcOffset, then fills a quadratic curve below it.
 */
package com.ixvenor.wzb.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.djtx.gold.R;

public class ArcView extends View {

    /**
     * Depth in pixels of the curved band under the rectangle; 0 when the attribute is absent,
     * which leaves a plain rectangle.
     */
    public int arcOffset;//弧线弯曲度
    public Context context;
    public Paint paint;//画笔
    public int arcColor;//背景色
    public int height;
    public int width;

    public ArcView(Context context) {
        this(context,null);
    }

    public ArcView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArcView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ArcView);
        // Attributes are read by index, so indexes 0 and 1 must match the order of the entries in
        // the ArcView styleable.
        arcOffset = typedArray.getDimensionPixelSize(0,0);
        arcColor = typedArray.getColor(1, Color.parseColor("#303F9F"));
        this.context = context;
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(arcColor);
        canvas.drawRect(new Rect(0,0,width,height-arcOffset),paint);
        Path path = new Path();
        path.moveTo(0,height-arcOffset);
        // The control point sits on the bottom edge, so the curve only reaches halfway down the
        // band: with height 200 and arcOffset 40, the rectangle ends at 160 and the curve bottoms
        // out at 180. Filling closes the path along the chord at 160.
        path.quadTo(width / 2,height,width,height-arcOffset);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMod = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMod = MeasureSpec.getMode(heightMeasureSpec);
        // Only an EXACTLY spec updates width or height; under other modes the previous values
        // stay, and those are 0 before any exact measure.
        if (widthMod == MeasureSpec.EXACTLY)
            width = measureWidth;
        if (heightMod == MeasureSpec.EXACTLY)
            height = measureHeight;
        setMeasuredDimension(width, height);
    }
}
