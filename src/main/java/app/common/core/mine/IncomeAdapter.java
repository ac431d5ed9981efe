/*
 * Binds a list of string-keyed maps to ListView rows, one row per map, showing the name, the tdate
 * value and the type text joined to the num text. The list is handed over by setItems and read on
 * every getCount and getView call. Replacing it therefore changes what the next layout pass shows,
 * and the adapter keeps no copy of its own.
 */
package app.common.core.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.djtx.gold.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IncomeAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater mInflater;

    public IncomeAdapter(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<HashMap<String, Object>> items;

    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }

    public void setFilter(String s) {
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        HashMap<String, Object> item = items.get(i);

        if (convertView == null) {
            // Inflates without a parent only when the list offers no recycled row; a recycled row
            // keeps its layout and just gets new text below.
            convertView = this.mInflater.inflate(R.layout.act_my_shouru_item, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        TextView money = (TextView) convertView.findViewById(R.id.money);

        int status = Integer.valueOf(item.get("status").toString()) ;

        // Joining with "" turns a missing name or tdate into the text "null" instead of failing.
        String label = item.get("name") + "";
        String tdate = item.get("tdate") + "";
        // The two values are joined with no separator, so type "+" and num "20" give "+20"; num
        // goes through toString and must be present.
        String price = item.get("type") + item.get("num").toString();

        name.setText(label);
        desc.setText(tdate + "");

        money.setText(price);

        convertView.setTag(i);

        return convertView;
    }
}
