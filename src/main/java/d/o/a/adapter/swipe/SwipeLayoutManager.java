/*
 * Holds its own singleton, separate from SecondSwipeLayoutManager, so the two track their open
 * layouts independently while applying the same canOpen rule.
 */
package d.o.a.adapter.swipe;

import com.ixvenor.wzb.home.widget.SwipeLayoutSecond;

/**
 * Tracks at most one open SwipeLayoutSecond through a shared singleton.
 */
public class SwipeLayoutManager {
    public static SwipeLayoutManager instance = new SwipeLayoutManager();

    public static SwipeLayoutManager getInstance() {
        return instance;
    }

    public SwipeLayoutSecond openLayout;

    public void clearOpenLayout() {
        this.openLayout = null;
    }

    /**
     * Only calls close on the recorded layout; the reference stays until clearOpenLayout or
     * setOpenLayout replaces it.
     */
    public void closeOpenLayout() {
        if (this.openLayout != null) {
            this.openLayout.close();
        }
    }

    /**
     * A second layout is refused while another is recorded: with A recorded, B asking gets false
     * while A asking again gets true.
     */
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
