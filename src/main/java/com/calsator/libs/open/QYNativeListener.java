/*
 * Callbacks for a native ad's load, readiness, click, close and error, plus rendering success with
 * its view or failure.
 */
package com.calsator.libs.open;

import android.view.View;

public interface QYNativeListener {
    void onAdSuccess();

    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdError(int code, String msg);

    void onRenderSuccess(View view);

    void onRenderFail(int code, String msg);
}
