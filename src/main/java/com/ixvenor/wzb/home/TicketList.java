/*
 * Shows a paged list of tickets and opens a purchase screen for the tapped row. initView binds the
 * views and calls loadTickets, which posts a JSON page request. The reply is parsed into
 * cachedResults on the HTTP callback, and a message then carries the update to TicketHandler,
 * which calls handleLoad to move the rows into results, the list the adapter reads. The static
 * firstLoad flag links the two steps: the callback raises it before sending, and the handler
 * lowers it after every message it handles.
 */
package com.ixvenor.wzb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.my.BuyVip;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyListView;

import app.net.http.client.callback.HttpCallback;
import d.o.a.model.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Screen that lists tickets in pages. It fills the list through results, cachedResults,
 * pageSize, pageOffset and loadingDialog, which are not declared in this class and so come from
 * ConnectionManager.
 */
public class TicketList extends ConnectionManager {

    /**
     * Built in the constructor, so it posts to the looper of the thread that creates the activity.
     * handleLoad therefore runs there, not on the callback's thread.
     */
    public final TicketHandler handler;
    public MyListView listView;
    public TicketAdapter adapter;
    /**
     * Request type that initView passes to loadTickets. loadTickets takes the type as a parameter,
     * so changing this field has an effect only before initView runs.
     */
    public String type = "in";
    public LinearLayout loadingLayout;

    /**
     * Static, so every TicketList instance shares it. It is true when a reply has been parsed and
     * its message has not yet been handled. handleLoad changes nothing when it receives false.
     */
    public static boolean firstLoad;

    static {
        TicketList.firstLoad = true;
    }

    public TicketList() {
        this.handler = new TicketHandler(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_home_ticket_list);
        this.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Message 1 replaces the list with the first page, message 2 appends a further page
    public void handleLoad(Message msg, boolean reload) {
        // cachedResults is copied into results before it is cleared. Reversing the two steps
        // would show an empty list.
        if (msg.what == 1 && reload) {
            // This branch runs only when reload is true. With reload false, or a what other than 1
            // or 2, handleLoad leaves the list, cachedResults and the dialog as they are.
            this.results.clear();
            this.results.addAll(this.cachedResults);
            // Passes the results reference itself, so the adapter and the click listener in
            // initView index the same list.
            this.adapter.setItems(this.results);
            this.adapter.notifyDataSetChanged();
            this.cachedResults.clear();
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } else if (msg.what == 2 && reload) {
            // An empty page appends nothing, but the adapter is still refreshed and the dialog
            // dismissed. Example: with 20 rows shown and a further page of 0 rows, the list stays
            // at 20.
            if (this.cachedResults.size() != 0) {
                this.results.addAll(this.cachedResults);
                this.cachedResults.clear();
            }
            this.adapter.setItems(this.results);
            this.adapter.notifyDataSetChanged();
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    /**
     * The body is {"type":<type>,"limit":<pageSize>,"offset":<pageOffset>}. With offset 0 the
     * reply replaces the list (message 1). Any other offset appends to it (message 2).
     */
    public final void loadTickets(String type) {
        // Page size and position come from the inherited pageSize and pageOffset. For example,
        // pageSize 10 and pageOffset 0 send {"type":"in","limit":10,"offset":0} and lead to
        // message 1.
        try {
            final JSONStringer postJson = new JSONStringer();
            postJson.object();
            postJson.key("type").value(type);
            postJson.key("limit").value(this.pageSize);
            postJson.key("offset").value(this.pageOffset);
            postJson.endObject();
            Log.i("mJson2.toString()", postJson.toString());
            final HttpCallback httpCallback = new HttpCallback() {
                @Override
                public void onResponse(final String response) {
                    parseLoginResponse(response, "my_getTicketList");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i("response", response);
                    // When the reply is an error the list is not touched and no message is sent. The
                    // dialog has already been dismissed above.
                    if (AppConfig.isError()) {
                        return;
                    }
                    try {
                        // When getResult() is null nothing is cleared or parsed here, and the
                        // message below still moves whatever cachedResults already holds.
                        if (AppConfig.getResult() != null) {
                            try {
                                // The cache is cleared before parsing. A reply with a missing or
                                // malformed my_getTicketList or list therefore leaves it empty,
                                // the message is still sent, and for message 1 the shown rows are
                                // replaced by nothing.
                                cachedResults.clear();
                                JSONObject json = new JSONObject(response);
                                // The value under my_getTicketList is read as text with getString
                                // and parsed a second time, which accepts either a nested object
                                // or a JSON string holding one. Its list array becomes a new
                                // cachedResults object.
                                cachedResults = parseJsonArray(new JSONObject(json.getString("my_getTicketList")).getJSONArray("list"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        Log.e("getAll", e2.toString());
                    }
                    // Raised just before the message, so TicketHandler passes true to handleLoad
                    // for it.
                    setFirstLoad(true);
                    // Offset 0 is the first page and replaces the rows. Any other offset, for
                    // example 10, appends the reply after the rows already shown.
                    if (pageOffset == 0) {
                        TicketList.this.handler.sendEmptyMessage(1);
                    } else {
                        TicketList.this.handler.sendEmptyMessage(2);
                    }
                }
            };
            // The inherited postToMainUrl sends the body with the same action name that the
            // callback uses to read the reply.
            this.postToMainUrl(postJson.toString(), "my_getTicketList", httpCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up in that layout. It
     * requests the first page last, so the adapter is attached before any reply can update it.
     */
    public final void initView() {
        this.loadingLayout = (LinearLayout) this.findViewById(R.id.xlist);
        final TextView textView = (TextView) this.findViewById(R.id.header_title);
        textView.setText("购买台票");
        final Button button = (Button) this.findViewById(R.id.header_left_btn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                TicketList.this.finish();
            }
        });
        this.listView = (MyListView) this.findViewById(R.id.listview);
        this.adapter = new TicketAdapter(this);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                Log.i("position", position + "");
                // The position indexes results directly. This works because handleLoad gave the
                // adapter that same list.
                final HashMap<String, Object> hashMap = TicketList.this.results.get(position);
                final Intent intent = new Intent();
                final Bundle extras = new Bundle();
                intent.setClass(TicketList.this, BuyVip.class);
                // The whole row map goes to BuyVip under the key info. HashMap is Serializable,
                // but its values must be serializable too for the extras to be written.
                extras.putSerializable("info", hashMap);
                intent.putExtras(extras);
                TicketList.this.startActivity(intent);
            }
        });
        this.listView.setAdapter(this.adapter);
        this.loadTickets(this.type);
    }

    public static boolean isFirstLoad() {
        return TicketList.firstLoad;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setFirstLoad(final boolean firstLoad) {
        return TicketList.firstLoad = firstLoad;
    }

    /**
     * Keeps the list reference passed to setItems and reports zero rows until setItems has been
     * called.
     */
    public class TicketAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<HashMap<String, Object>> items;
        public Context context;

        public TicketAdapter(final Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setItems(final ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (this.items != null) {
                return this.items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(final int index) {
            return this.items.get(index);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final HashMap hashMap = this.items.get(position);
            if (convertView == null) {
                // A recycled view is reused as it is, and only the name and money texts are
                // rewritten for the new row.
                convertView = this.inflater.inflate(R.layout.act_home_ticket_item, null);
            }
            Log.e("----", "info:" + hashMap.toString());
            final TextView nameView = (TextView) convertView.findViewById(R.id.name1);
            final TextView moneyView = (TextView) convertView.findViewById(R.id.name2);
            final TextView name3View = (TextView) convertView.findViewById(R.id.name3);
            // Each row map needs non-null name and money values, because toString is called on
            // them directly.
            nameView.setText("" + hashMap.get("name").toString());
            moneyView.setText("" + hashMap.get("money").toString());
            convertView.setTag(position);
            return convertView;
        }
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a finished activity alive.
     * If the activity has been collected, the message is dropped.
     */
    public static class TicketHandler extends Handler {
        public final WeakReference<TicketList> ticketListRef;

        public TicketHandler(final TicketList list) {
            ticketListRef = new WeakReference<TicketList>(list);
        }

        @Override
        public void handleMessage(final Message message) {
            final TicketList list = ticketListRef.get();
            if (list != null && (message.what == 1 || message.what == 2)) {
                // The flag is read before it is lowered. If two messages are queued after a single
                // raise, only the first one sees true.
                list.handleLoad(message, isFirstLoad());
                setFirstLoad(false);
            }
        }
    }
}
