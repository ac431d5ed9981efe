package com.umeng.analytics.provb.h.ao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;

import ad.config.AdSlot2;

/** Base of the splash formats: what each sets in its constructor and loadAd. */
public abstract class ASplash implements ADShow.ADSplash {
    public AdSlot2 slot;
    public Activity activity;
    public View skipContainer;
    public String target;
    public ADSplashListener listener;
    public boolean isStretch;
    public boolean isReport;
    public ViewGroup adContainer;
}
