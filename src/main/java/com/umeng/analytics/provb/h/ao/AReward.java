package com.umeng.analytics.provb.h.ao;

import android.app.Activity;

import com.umeng.analytics.provb.h.ADRewardListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.config.AdSlot2;

/** Base of a reward video that can show itself once loaded (autoShow). */
public abstract class AReward implements ADShow.ADReward {
    public AdSlot2 slot;
    public Activity activity;
    public boolean autoShow;
    public String target;
    public ADRewardListener listener;
    public boolean isReport;

    public abstract void loadAd();
}
