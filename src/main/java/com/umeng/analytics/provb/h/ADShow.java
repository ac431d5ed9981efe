package com.umeng.analytics.provb.h;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.sdkconfig.SdkChannelConfig;
import com.calsator.libs.sdkconfig.SdkConfig;
import com.calsator.libs.sdkconfig.SdkInitItemInfo;

import java.util.Date;

import ad.config.AdSlot2;
import ad.splash.BannerAd;
import ad.splash.ExpressRewardAdapter;
import ad.splash.NativeBannerAd;
import ad.splash.NativeCustomAd;
import ad.splash.NativeInterstitialAd;
import ad.splash.NativeSplashAd;
import ad.splash.QqSplashAd;
import ad.splash.RewardAd;
import ad.splash.RewardVideoAdapter;
import ad.splash.TtSplashAd;
import ad.splash.VideoInterstitialAd;
import sdk.core.ConfigHolder;

/**
 * The face of the nine_meng ad mediation layer. Each add* builds the ad class (ad.splash) of its
 * format, with the slot of that format from the ad SDK's config: the first item of the
 * "nine_meng_sdk" channel whose type is the format's (1 splash, 2 interstitial, 3 native,
 * 4 banner, 5 reward video), its adId as the slot id and the channel's appId. Where several
 * classes serve a format, the item's pid says which: splash "native" (NativeSplashAd) or "fad"
 * (TtSplashAd), else QqSplashAd; banner "native" (NativeBannerAd), else BannerAd; interstitial
 * "native" (NativeInterstitialAd), else VideoInterstitialAd; reward "express"
 * (ExpressRewardAdapter) or "retry" (RewardAd), else RewardVideoAdapter. Without a slot the ad
 * reports its empty id to the listener.
 */
public class ADShow {
    public static final String CHANNEL = "nine_meng_sdk";

    private static final ADShow INSTANCE = new ADShow();
    private static Context appContext;

    public interface ADSplash {
        void loadAd(ViewGroup container);
    }

    public interface ADBanner {
        void loadAd(ViewGroup container);

        void removeBanner();

        void setRefresh(int seconds);

        void setShowClose(boolean showClose);
    }

    public interface ADInterstitial {
        void loadAd();

        void show();
    }

    public interface ADReward {
        void loadAd(boolean autoShow);

        boolean showAd();

        Date getExpireTimestamp();
    }

    public interface ADNativeCustom {
        void loadAd(int count, int width, int height, ViewGroup container);

        void setVisible(boolean visible);

        void destroy();
    }

    /** Starts the layer; its ads report their events from then on. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ADShow getInstance() {
        return INSTANCE;
    }

    /** Whether the ads report their events (AdReporter): once the layer is started. */
    public static boolean isReporting(Activity activity) {
        return appContext != null;
    }

    /** The nine_meng channel's app id, for each ad type and platform alike. */
    public String getAppId(Activity activity, int adType, String target, int platform) {
        SdkChannelConfig channel = channel();
        return channel == null ? "" : channel.appId;
    }

    public ADSplash addSplash(Activity activity, View skipView, int timeout, boolean stretch, ADSplashListener listener) {
        SdkInitItemInfo item = item(1);
        if ("native".equals(variant(item))) {
            return new NativeSplashAd(activity, skipView, 0, stretch, "", listener, slot(item));
        }
        if ("fad".equals(variant(item))) {
            return new TtSplashAd(activity, skipView, timeout, stretch, "", listener, slot(item));
        }
        return new QqSplashAd(activity, skipView, timeout, stretch, "", listener, slot(item));
    }

    public ADBanner addBanner(Activity activity, boolean autoShow, ADListener listener) {
        SdkInitItemInfo item = item(4);
        if ("native".equals(variant(item))) {
            return new NativeBannerAd(activity, autoShow, "", listener, slot(item));
        }
        return new BannerAd(activity, autoShow, "", listener, slot(item));
    }

    public ADInterstitial addInterstitial(Activity activity, boolean autoShow, ADListener listener) {
        SdkInitItemInfo item = item(2);
        if ("native".equals(variant(item))) {
            return new NativeInterstitialAd(activity, autoShow, "", listener, slot(item));
        }
        return new VideoInterstitialAd(activity, autoShow, "", listener, slot(item));
    }

    public ADReward addRewardVideo(Activity activity, ADRewardListener listener) {
        SdkInitItemInfo item = item(5);
        if ("express".equals(variant(item))) {
            return new ExpressRewardAdapter(activity, "", listener, slot(item));
        }
        if ("retry".equals(variant(item))) {
            return new RewardAd(activity, "", listener, slot(item));
        }
        return new RewardVideoAdapter(activity, false, "", listener, slot(item));
    }

    public ADNativeCustom addNativeCustom(Activity activity, boolean autoShow, boolean closeButton, String target,
                                          ADNativeCustomListener listener) {
        return new NativeCustomAd(activity, autoShow, closeButton, target, listener, slot(item(3)));
    }

    private static SdkChannelConfig channel() {
        SdkConfig config = ConfigHolder.getInstance().getConfig();
        if (config == null || config.getConfigs() == null) return null;
        for (SdkChannelConfig channel : config.getConfigs()) {
            if (CHANNEL.equals(channel.channelName)) return channel;
        }
        return null;
    }

    private static SdkInitItemInfo item(int type) {
        SdkChannelConfig channel = channel();
        if (channel == null || channel.infos == null) return null;
        for (SdkInitItemInfo item : channel.infos) {
            if (item.type == type) return item;
        }
        return null;
    }

    private static String variant(SdkInitItemInfo item) {
        return item == null ? "" : item.pid;
    }

    private static AdSlot2 slot(SdkInitItemInfo item) {
        AdSlot2 slot = new AdSlot2();
        if (item != null) {
            slot.posId = item.adId;
            slot.nativeCustomId = item.adId;
            slot.appId = channel().appId;
        }
        return slot;
    }
}
