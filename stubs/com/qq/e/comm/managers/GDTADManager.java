package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for GDT's ad SDK manager (an ad network is not rebuilt here): its ads need no setup.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
