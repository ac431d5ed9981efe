package com.jd.ad.sdk.imp;

import android.view.View;

/**
 * Stand-in for JD's ad callbacks (see com.jd.ad.sdk.JadYunSdk).
 */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String msg);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String msg);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
