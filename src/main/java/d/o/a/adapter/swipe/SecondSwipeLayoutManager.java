/*
 * Keeps one shared record of which SwipeLayoutSecond is open, so that only one at a time may open.
 * canOpen admits a layout when none is recorded or when it is the recorded one. Callers record a
 * layout with setOpenLayout and drop it with clearOpenLayout.
 */
package d.o.a.adapter.swipe;

import com.ixvenor.wzb.home.widget.SwipeLayoutSecond;

public class SecondSwipeLayoutManager {
    public static SecondSwipeLayoutManager instance = new SecondSwipeLayoutManager();

    public static SecondSwipeLayoutManager getInstance() {
        return instance;
    }

    public SwipeLayoutSecond openLayout;

    public void clearOpenLayout() {
        this.openLayout = null;
    }

    /**
     * Asks the recorded layout to close but keeps the reference; clearOpenLayout must still be
     * called.
     */
    public void closeOpenLayout() {
        if (this.openLayout != null) {
            this.openLayout.close();
        }
    }

    public boolean canOpen(SwipeLayoutSecond layout) {
        if (this.openLayout == null) {
            return true;
        } else if (this.openLayout == layout) {
            return true;
        }
        return false;
    }

    public void setOpenLayout(SwipeLayoutSecond layout) {
        this.openLayout = layout;
    }
}
