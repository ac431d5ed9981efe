/*
 * Renders each map of a list as a row with the reason plus a status suffix, the create_time value,
 * and the money amount wrapped in currency marks. It reads the list set by setItems directly,
 * treats a null list as empty, and reuses a recycled row when the list passes one back.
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

public class WithdrawRecordAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater mInflater;

    public WithdrawRecordAdapter(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<HashMap<String, Object>> items;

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
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        HashMap<String, Object> item = items.get(i);

        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.act_my_tixian_record_item, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        TextView money = (TextView) convertView.findViewById(R.id.money);

        String status = "";
        // status must hold an integer string; codes 0, 1 and 9 each pick a suffix, and any other
        // code leaves the suffix empty so only the reason shows.
        int status_code = Integer.valueOf(item.get("status").toString()) ;
        if (status_code == 0) {
            status = " - 拒绝";
        } else if(status_code == 1) {
            status = " - 待审";
        } else if(status_code == 9) {
            status = " - 通过";
        }

        // With reason "x" and status 1 the label becomes "x - 待审"; a missing reason shows as the
        // text "null".
        String label = item.get("reason") + status;
        String tdate = item.get("create_time") + "";
        // money "12.50" is shown as "￥12.50元"; money goes through toString and must be present.
        String price = "￥" + item.get("money").toString() + "元";

        name.setText(label);
        desc.setText(tdate + "");
        money.setText(price);

        convertView.setTag(i);

        return convertView;
    }
}
