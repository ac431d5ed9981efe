package com.umeng.analytics.provb.h.ao;

import android.app.Activity;

import com.umeng.analytics.provb.h.ADRewardListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.config.AdSlot2;

/** Base of a reward video that only loads; showAd shows it. */
public abstract class ARewardNative implements ADShow.ADReward {
    public AdSlot2 slot;
    public Activity activity;
    public String target;
    public ADRewardListener listener;
    public boolean isReport;

    public abstract void loadAd();

    /** These formats never show on load, so autoShow changes nothing. */
    @Override
    public void loadAd(boolean autoShow) {
        loadAd();
    }
}
