package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Shared parts of the Pangle stand-in: the plain view every ad shows, and callbacks on the main
 * thread as the network delivers them.
 */
class PangleStandIn {
    static final int EMPTY_SLOT = 1;
    static final long SHOW_MILLIS = 5000;

    static TextView adView(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(30, 90, 200));
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Pangle's server-side reward verification: when the pangle.rewardUrl setting names the app's
     * reward callback and the slot carries a user id, the watched video is reported there
     * (user_id, trans_id) off the main thread; the callback's isValid answer then reaches the
     * main thread. Without either the reward counts as verified.
     */
    static void verifyReward(final AdSlot slot, final Consumer<Boolean> then) {
        final String url = System.getProperty("pangle.rewardUrl");
        if (url == null || TextUtils.isEmpty(slot.userId)) {
            then.accept(true);
            return;
        }
        new Thread(() -> {
            boolean valid;
            try (InputStream in = new URL(url + "?user_id=" + URLEncoder.encode(slot.userId, "UTF-8")
                    + "&trans_id=" + UUID.randomUUID()).openStream()) {
                valid = new JSONObject(new String(in.readAllBytes(), "UTF-8")).optBoolean("isValid");
            } catch (Exception e) {
                valid = false;
            }
            final boolean verified = valid;
            post(() -> then.accept(verified));
        }).start();
    }

    /** Runs the task each time the view is attached to a window. */
    static void onShown(View view, final Runnable task) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                task.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
