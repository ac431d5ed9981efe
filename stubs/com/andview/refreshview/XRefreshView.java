package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for XRefreshView (pull to refresh and pull up to load more), a library no registry
 * serves. It wraps one content view: a pull down while the content is at its top asks the
 * listener to refresh, a pull up at its bottom asks it to load more (when enabled), until the
 * screen calls stopRefresh() / stopLoadMore().
 */
public class XRefreshView extends LinearLayout {

    /** The screen's side: onRefresh(true) for a pull down, onLoadMore(false) for a pull up. */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private SimpleXRefreshListener listener;
    private boolean pullLoadEnable;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downX;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Loads more only on a pull up. */
    public void setAutoLoadMore(boolean auto) {
    }

    public void setMoveForHorizontal(boolean move) {
        moveForHorizontal = move;
    }

    /** The stand-in draws no header to pin or scroll back. */
    public void setPinnedTime(int millis) {
    }

    public void setScrollBackDuration(int millis) {
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || content() == null) {
            return false;
        }
        float dy = event.getY() - downY;
        if (Math.abs(dy) < touchSlop || (!moveForHorizontal && Math.abs(event.getX() - downX) > Math.abs(dy))) {
            return false;
        }
        return dy > 0 ? !content().canScrollVertically(-1) : pullLoadEnable && !content().canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || listener == null || refreshing || loadingMore) {
            return true;
        }
        float dy = event.getY() - downY;
        if (dy > touchSlop) {
            refreshing = true;
            listener.onRefresh(true);
        } else if (dy < -touchSlop && pullLoadEnable) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
        return true;
    }
}
