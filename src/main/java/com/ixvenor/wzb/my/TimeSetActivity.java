/*
 * Shows a list of named times and lets the user change one with a 24-hour time picker. Tapping a
 * row splits its "time" value into hour and minute, opens the picker at that time, and on confirm
 * writes back a zero-padded "HH:mm" string. The new value goes into the same map, saveTime gets
 * the row's name and new time, and the adapter redraws. timeList starts empty here, and it is the
 * same list object the adapter shows.
 */
package com.ixvenor.wzb.my;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TimeSetActivity extends ConnectionManager {
    public Context context;

    public MyListView listView;
    /**
     * Given to the adapter as the same object, so changing a map in it and calling
     * notifyDataSetChanged is enough to redraw.
     */
    public ArrayList<HashMap<String, Object>> timeList = new ArrayList<>();;
    public TimeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_time_set);
        context = this;
        initViews();
    }

    public final void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("时间起始设置");

        Button btnGoBack = (Button) findViewById(R.id.header_left_btn);
        btnGoBack.setVisibility(View.VISIBLE);
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (MyListView) findViewById(R.id.listview);
        adapter = new TimeAdapter(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The map is kept final so the picker callback can change this same row later.
                final HashMap item = timeList.get(position);
                String oldTime = ""+item.get("time").toString();
                // Needs "H:m" digits; for example "7:05" gives hour 7 and minute 5, which open the
                // picker.
                String[] timeParts = oldTime.split(":");
                final int hour = Integer.valueOf(timeParts[0]);
                final int minute= Integer.valueOf(timeParts[1]);

                Log.i("----",oldTime+"____"+hour+"..."+minute);
                Calendar calendar = Calendar.getInstance();
                // 创建一个TimePickerDialog实例，并把它显示出来
                new TimePickerDialog(TimeSetActivity.this.context,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            /**
                             * params：view : TimePicker上下文对象
                             * hourOfDay：返回用户设置hour
                             * minuteOfHour：返回用户设置minute
                             */
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minuteOfHour) {
                                // Pads single digits, so hour 9 and minute 5 become "09:05";
                                // values of 10 and above are used as they are.
                                String hourStr = "" + (hourOfDay<10?"0"+hourOfDay:hourOfDay);
                                String minuteStr = ""+(minuteOfHour<10?"0"+minuteOfHour:minuteOfHour);
                                item.put("time",hourStr+":"+minuteStr);
                                // item is already the object at this position, so this set puts
                                // back the same reference.
                                timeList.set(position,item);
                                saveTime(item.get("name").toString(),item.get("time").toString());

                                // onTimeSet is called on the UI thread, so runOnUiThread runs this
                                // redraw right away.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TimeSetActivity.this.adapter.setItems(timeList);
                                        TimeSetActivity.this.adapter.notifyDataSetChanged();
                                    }
                                });

                            }

                        }, hour , minute, true).show();
            }

        });

        // Binds the adapter at start-up; the list is empty until rows are added to timeList.
        adapter.setItems(timeList);
        adapter.notifyDataSetChanged();
    }

    public final void saveTime(String name, String timeStr) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class TimeAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater;
        public ArrayList<HashMap<String, Object>> items;

        public TimeAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setItems(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Shows zero rows while items is null.
            return (items!=null?items.size():0);
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HashMap item = items.get(position);
            if (convertView == null) {
                // Inflated only when there is no recycled view; both text fields are set again
                // below on every call.
                convertView = inflater.inflate(R.layout.act_my_time_set_item, null);
            }
            ImageView itemIcon = convertView.findViewById(R.id.item_icon);
            TextView nameText = convertView.findViewById(R.id.item_name);
            TextView timeText = convertView.findViewById(R.id.item_time);

            // Each map must have "name" and "time" entries.
            nameText.setText(""+item.get("name").toString());
            timeText.setText(""+item.get("time").toString());

            convertView.setTag(position);
            return convertView;
        }
    }
}
