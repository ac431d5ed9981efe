package com.qq.e.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.net.URL;
import java.net.URLEncoder;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

/**
 * Shared parts of the GDT stand-in (GDT, Tencent's ad network, is not rebuilt here). Each load
 * answers on the main thread with one plain ad made from its slot id, or with EMPTY_SLOT for an
 * empty id. A slot id ending in 1-4 asks for that pattern type (AdPatternType), any other for
 * NATIVE_2IMAGE_2TEXT. The ads' images are served where the gdt.cdnUrl setting says.
 */
public final class GdtStandIn {
    public static final int EMPTY_SLOT = 4001;
    public static final long SHOW_MILLIS = 5000;
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private GdtStandIn() {
    }

    public static boolean isEmpty(String slotId) {
        return TextUtils.isEmpty(slotId);
    }

    public static AdError emptySlot() {
        return new AdError(EMPTY_SLOT, "empty slot id");
    }

    public static int patternType(String slotId) {
        char last = slotId.charAt(slotId.length() - 1);
        return last >= '1' && last <= '4' ? last - '0' : AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public static String imageUrl(String slotId, String name) {
        return System.getProperty("gdt.cdnUrl", "http://gdt.example/") + slotId + "_" + name + ".png";
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Runs the task once the view is on screen (now, when it already is). */
    public static void onShown(View view, final Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * GDT's server-side reward verification: with options that carry a user id and the
     * gdt.rewardUrl setting naming the app's reward callback, the reward is reported there
     * (user_id, trans_id) off the main thread before rewarded runs on it; otherwise at once.
     */
    public static void verifyReward(ServerSideVerificationOptions options, final String transId, final Runnable rewarded) {
        final String url = System.getProperty("gdt.rewardUrl");
        if (url == null || options == null || isEmpty(options.userId)) {
            rewarded.run();
            return;
        }
        final String userId = options.userId;
        new Thread(() -> {
            try {
                new URL(url + "?user_id=" + URLEncoder.encode(userId, "UTF-8") + "&trans_id=" + URLEncoder.encode(transId, "UTF-8"))
                        .openStream().close();
            } catch (Exception e) {
                // GDT rewards the viewer whatever the app's server answered.
            }
            post(rewarded);
        }).start();
    }

    public static TextView adView(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 140, 90));
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /**
     * Plays a video ad full screen: it can't be closed until it has played SHOW_MILLIS, when
     * ended runs; closing it runs closed.
     */
    public static void playVideo(Activity activity, String label, Runnable clicked, final Runnable ended, Runnable closed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = adView(activity, label);
        view.setOnClickListener(v -> clicked.run());
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        view.postDelayed(() -> {
            ended.run();
            dialog.setCancelable(true);
        }, SHOW_MILLIS);
    }
}
