package com.umeng.analytics.provb.h;

/** Callbacks of a reward video. */
public interface ADRewardListener {
    void onSuccess();

    void onError(ADError error);

    void onClicked();

    void onClose();

    void onReward();

    void onComplete();
}
