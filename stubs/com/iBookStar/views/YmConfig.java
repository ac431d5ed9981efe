package com.iBookStar.views;

import android.content.Context;

/**
 * Stand-in for the novel reader SDK (a reader SDK that can't be had here): it keeps the reader's
 * user id, and openReader() opens no reader but records the user it was opened for.
 */
public class YmConfig {
    public static String outUserId;
    public static String openedForUserId;

    public static void initNovel(Context appContext, String novelAppId) {
    }

    public static void setTitleBarColors(int barColor, int textColor) {
    }

    public static void setOutUserId(String userId) {
        outUserId = userId;
    }

    public static void openReader() {
        openedForUserId = outUserId;
    }
}
