package com.umeng.analytics.provb.h;

/** Callbacks of a banner or an interstitial. */
public interface ADListener {
    void onSuccess();

    void onError(ADError error);

    void onClicked();

    void onClose();
}
