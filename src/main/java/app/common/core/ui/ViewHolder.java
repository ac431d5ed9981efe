package app.common.core.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.WeakHashMap;

/**
 * A list row's holder: get() inflates the row layout once and finds the holder again for a
 * recycled row, find() looks up and remembers the row's child views. The row's tag stays free for
 * the adapter.
 */
public class ViewHolder {
    private static final WeakHashMap<View, ViewHolder> HOLDERS = new WeakHashMap<>();

    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public static ViewHolder get(View convertView, Context context, int layoutId) {
        ViewHolder holder = convertView == null ? null : HOLDERS.get(convertView);
        if (holder == null) {
            holder = new ViewHolder(View.inflate(context, layoutId, null));
            HOLDERS.put(holder.itemView, holder);
        }
        return holder;
    }

    public <T extends View> T find(int id, Class<T> type) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return type.cast(view);
    }
}
