package com.umeng.analytics.provb.h.ao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;

import ad.config.AdSlot2;

/**
 * Base of the banner formats, with the look a banner starts with: no refresh, 15/12 sp dark
 * title and grey text on white, and the ad_banner_bg drawable behind a native banner.
 */
public abstract class ABanner implements ADShow.ADBanner {
    public AdSlot2 slot;
    public Activity activity;
    public boolean autoShow;
    public String target;
    public ADListener listener;
    public boolean isReport;
    public boolean showClose;
    public ViewGroup bannerContainer;
    public View bannerView;
    public int defaultHeight;
    public int refresh;
    public String titleColor = "#333333";
    public float titleFontSize = 15;
    public String subtitleColor = "#888888";
    public float subtitleFontSize = 12;
    public String defaultBgImage = "ad_banner_bg";
    public String defaultBgColor = "#FFFFFF";

    public abstract void setBackgroupColor(String color);

    public abstract void setTitleColor(String color);

    public abstract void setTitleFontSize(float size);

    public abstract void setSubtitleColor(String color);

    public abstract void setSubtitleFontSize(float size);

    public abstract void setVisible(boolean visible);
}
