/*
 * Declares a minimal adapter contract: a count, a view built for an index inside a parent, and
 * registration of data-set observers; unlike BaseAdapter, getView gets no recycled view to reuse.
 */
package d.o.a.adapter.base;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseListAdapter {

    public abstract int getCount();
    public abstract View getView(int i, ViewGroup viewGroup);
    public abstract void registerObserver(DataSetObserver dataSetObserver);
    public abstract void unregisterObserver(DataSetObserver dataSetObserver);

}
