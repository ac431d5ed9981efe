package com.ixvenor.wzb.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A list row whose content slides aside to show its menu. At most one row is open at a time
 * (SecondSwipeLayoutManager); the lists close the open one when they scroll or reload.
 */
public class SwipeLayoutSecond extends FrameLayout {

    public interface SwipeStateListener {
        void onOpened(Object layout);

        void onClosed(Object layout);
    }

    public SwipeLayoutSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        scrollTo(0, 0);
    }
}
