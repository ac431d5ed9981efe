package com.iBookStar.views;

import android.content.Context;

/**
 * Stand-in for the novel reader SDK (a reader SDK that can't be had here): init keeps the app id,
 * the title bar colours and the reader's user id are kept, and openReader() opens no reader but
 * records the user it was opened for.
 */
public class YmConfig {
    public static Context context;
    public static String appId;
    public static int titleBarColor;
    public static int titleTextColor;
    public static String outUserId;
    public static String openedForUserId;

    public static void initNovel(Context appContext, String novelAppId) {
        context = appContext;
        appId = novelAppId;
    }

    public static void setTitleBarColors(int barColor, int textColor) {
        titleBarColor = barColor;
        titleTextColor = textColor;
    }

    public static void setOutUserId(String userId) {
        outUserId = userId;
    }

    public static void openReader() {
        openedForUserId = outUserId;
    }
}
