package com.calsator.libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import sdk.core.SdkInitializer;

/**
 * The SDK's entry: init(application, appId, appToken) keeps the app context and the app's
 * credentials, follows which activity is on top, and starts the SDK (SdkInitializer.init).
 */
public class QYSdk {
    private static Application appContext;
    private static Activity topActivity;
    private static String appToken;

    public static void init(Application application, String appId, String token) {
        if (appContext != application) {
            application.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        appContext = application;
        appToken = token;
        SdkInitializer.init(application, appId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The resumed activity, or the last one resumed while it is alive; null when none is. */
    public static Activity getTopActivity() {
        return topActivity;
    }

    /** The key that signs this app's requests to the ad server. */
    public static String getAppToken() {
        return appToken;
    }

    /** The device's advertising id; this build has no provider for one. */
    public static String getOaid() {
        return "";
    }

    private static class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) topActivity = null;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
