package com.ixvenor.wzb.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import d.o.a.adapter.swipe.SecondSwipeLayoutManager;

/**
 * A list row whose content (first child) slides left to show the menu (second child) laid out to
 * its right, and back. At most one row is open at a time (SecondSwipeLayoutManager).
 */
public class SwipeLayoutSecond extends FrameLayout {

    public interface SwipeStateListener {
        void onOpened(Object layout);

        void onClosed(Object layout);
    }

    private final int touchSlop;
    private float downX;
    private int downScroll;

    public SwipeLayoutSecond(Context context) {
        this(context, null);
    }

    public SwipeLayoutSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(right - left, 0, right - left + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScroll = getScrollX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(Math.max(0, Math.min(menuWidth(), downScroll + (int) (downX - event.getX()))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void open() {
        SecondSwipeLayoutManager manager = SecondSwipeLayoutManager.getInstance();
        if (!manager.canOpen(this)) {
            manager.closeOpenLayout();
        }
        manager.setOpenLayout(this);
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
        if (SecondSwipeLayoutManager.getInstance().openLayout == this) {
            SecondSwipeLayoutManager.getInstance().clearOpenLayout();
        }
    }
}
