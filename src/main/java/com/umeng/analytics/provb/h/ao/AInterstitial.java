/*
 * Holds the state each interstitial format keeps: the slot, activity, autoShow, target, listener,
 * report flag and container. It adds no behaviour of its own.
 */
package com.umeng.analytics.provb.h.ao;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.config.AdSlot2;

/** Base of the interstitial formats. */
public abstract class AInterstitial implements ADShow.ADInterstitial {
    public AdSlot2 slot;
    public Activity activity;
    public boolean autoShow;
    public String target;
    public ADListener listener;
    public boolean isReport;
    public ViewGroup container;
}
