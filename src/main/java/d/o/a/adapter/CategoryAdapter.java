/*
 * Fills category rows from a list of maps, putting the title text in a TextView and handing the
 * image URL to ImageLoader for the ImageView. Row views come from ViewHolder.get with the recycled
 * view, context and row layout. The holder's itemView is what the list receives and what carries
 * the position tag.
 */
package d.o.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.djtx.gold.R;

import app.reward.ImageLoader;
import app.common.core.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter {

    public ArrayList<HashMap<String, Object>> items;
    public Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // There is no null check here, so setItems must run before the adapter is attached to a
        // list.
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HashMap<String, Object> item = items.get(position);

        final ViewHolder viewHolder = ViewHolder.get(view, this.context, R.layout.act_cate_list_item);

        TextView textView = viewHolder.find(R.id.name, TextView.class);
        ImageView imageView = viewHolder.find(R.id.image, ImageView.class);

        // A missing image key becomes the text "null", while a missing title fails in toString on
        // the next line.
        String iconUrl = item.get("image") + "";
        String label = item.get("title").toString();
        textView.setText(label + "");

        ImageLoader.with(this.context).load(iconUrl).into(imageView);

        viewHolder.itemView.setTag(position);

        return viewHolder.itemView;
    }
}
