package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadStandInAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for a JD interstitial ad (see com.jd.ad.sdk.imp.JadStandInAd): shown in a dialog, and
 * dismissed when the dialog closes.
 */
public class JadInterstitial extends JadStandInAd {
    private Dialog dialog;

    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void showInterstitialAd(Activity host) {
        if (view == null || destroyed) return;
        dialog = new Dialog(host);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> dismiss());
        dialog.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (dialog != null) dialog.dismiss();
    }
}
