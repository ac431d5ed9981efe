package com.umeng.analytics.provb.h;

/** Callbacks of a splash ad; onTick gives the milliseconds left to show. */
public interface ADSplashListener {
    void onSuccess();

    void onError(ADError error);

    void onClicked();

    void onDismissed();

    void onTick(long millisLeft);
}
