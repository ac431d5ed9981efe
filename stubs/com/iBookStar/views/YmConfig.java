package com.iBookStar.views;

import android.content.Context;

/**
 * Stand-in for the novel reader SDK (a reader SDK that can't be had here): init keeps the app id.
 */
public class YmConfig {
    public static Context context;
    public static String appId;

    public static void initNovel(Context appContext, String novelAppId) {
        context = appContext;
        appId = novelAppId;
    }
}
