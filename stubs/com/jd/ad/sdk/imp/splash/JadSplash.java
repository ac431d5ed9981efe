package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadStandInAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for a JD splash ad (see com.jd.ad.sdk.imp.JadStandInAd): dismissed skipTime seconds
 * after it appears.
 */
public class JadSplash extends JadStandInAd {

    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected void onExposed() {
        view.postDelayed(this::dismiss, params.skipTime * 1000L);
    }
}
