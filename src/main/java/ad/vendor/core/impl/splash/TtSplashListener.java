package ad.vendor.core.impl.splash;

/**
 * Callbacks of the FAD splash (FADSplashProxy): its view is ready to be put in the container, then
 * shown; it ends with a skip or when its time is over.
 */
public interface TtSplashListener {
    void onAdViewReady();

    void onNoAd(TtSplashError error);

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
