/*
 * Shows each map of a list as a row with a text label from name and an icon looked up by the
 * drawable resource name stored under icon. Rows are recycled when the list passes one back. The
 * list set through setItems is read directly by getCount and getView, with a null list counting as
 * empty.
 */
package app.common.core.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.djtx.gold.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyListAdapter extends BaseAdapter {

    public ArrayList<HashMap<String, Object>> items;
    public Context context;
    public LayoutInflater mInflater;

    public MyListAdapter(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (this.items != null) ? this.items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HashMap<String, Object> item = items.get(position);

        View view = convertView;
        if (view == null) {
            view = this.mInflater.inflate(R.layout.act_my_list_item, null);
        }

        TextView name = (TextView) view.findViewById(R.id.item_name);
        ImageView icon = (ImageView) view.findViewById(R.id.item_icon);

        // name goes through toString, so each row map must hold that key.
        String label = item.get("name").toString();
        name.setText(label + "");
        // getIdentifier resolves the icon string as a drawable name in this app's package, so a
        // value such as "ic_wallet" selects R.drawable.ic_wallet; it returns 0 when no drawable
        // has that name.
        icon.setImageResource(this.context.getResources().getIdentifier(item.get("icon").toString(), "drawable", this.context.getPackageName()));

        view.setTag(position);

        return view;
    }
}
