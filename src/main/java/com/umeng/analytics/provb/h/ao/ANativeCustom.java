package com.umeng.analytics.provb.h.ao;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.analytics.provb.h.ADNativeCustomListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.config.AdSlot2;

/**
 * Base of the native format: loadCount ads of width x height (dp, or -1/-2 for match/wrap) in
 * the container; isWindow when the container is a window of its own.
 */
public abstract class ANativeCustom implements ADShow.ADNativeCustom {
    public AdSlot2 slot;
    public Activity activity;
    public boolean autoShow;
    public boolean canClosed;
    public String target;
    public ADNativeCustomListener listener;
    public boolean isReport;
    public int loadCount;
    public int width;
    public int height;
    public ViewGroup container;
    public boolean isWindow;
}
