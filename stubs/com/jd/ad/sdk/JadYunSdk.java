package com.jd.ad.sdk;

import android.content.Context;

/**
 * Stand-in for JD's ad SDK entry (an ad network is not rebuilt here): init keeps the config. The
 * ads (imp.*) answer with plain stand-in views.
 */
public class JadYunSdk {
    public static JadYunSdkConfig config;

    public static void init(Context context, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }
}
