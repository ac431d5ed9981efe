/*
 * Hosts four tab fragments in one container, showing one at a time. Each tab button and each tab
 * event ends in showTab(), which creates the fragment on first use via createTab(), hides the
 * current one, shows or adds the new one and recolours the buttons. fragments and currentTab are
 * the state these calls share.
 */
package com.ixvenor.wzb;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.djtx.gold.R;
import com.ixvenor.wzb.home.SmsListFragment;
import com.ixvenor.wzb.home.TodayFragment;
import com.ixvenor.wzb.my.MyInfoFragment;
import com.ixvenor.wzb.my.TaskFragment;

import d.o.a.json.KeyValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen after login: four tabs (home feed, tasks, plans, my page) over one content area.
 * A KeyValue("tab", index) event on the EventBus switches the tab.
 */
public class HomeActivity extends FragmentActivity {
    /**
     * The order gives each tab its index, matching createTab's cases and the value carried by tab
     * events.
     */
    public static final int[] TAB_IDS = {R.id.tab_today, R.id.tab_task, R.id.tab_sms, R.id.tab_my};

    /**
     * Filled on first show and kept, so switching back reuses the same fragment.
     */
    public final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means none shown yet, so the first showTab(0) never returns early and has nothing to
     * hide.
     */
    public int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Registered in onCreate and unregistered in onDestroy, so tab events also arrive while
        // the screen is in the background.
        EventBus.getDefault().register(this);
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(KeyValue keyValue) {
        // value must be 0 to 3; anything else throws when indexing fragments.
        if ("tab".equals(keyValue.key)) {
            showTab(keyValue.value);
        }
    }

    public Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new TodayFragment();
            case 1:
                return new TaskFragment();
            case 2:
                return new SmsListFragment();
            // Index 3 lands here.
            default:
                return new MyInfoFragment();
        }
    }

    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        // A fragment added earlier was only hidden, so it is shown again rather than added twice.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.home_content, fragments[index]);
        }
        // Allows the commit after state is saved, at the cost that this switch may be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // The active tab's text turns blue, the rest grey.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? Color.parseColor("#1196db") : Color.parseColor("#666666"));
        }
    }
}
