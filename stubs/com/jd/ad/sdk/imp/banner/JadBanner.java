package com.jd.ad.sdk.imp.banner;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadStandInAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for a JD banner ad (see com.jd.ad.sdk.imp.JadStandInAd).
 */
public class JadBanner extends JadStandInAd {

    public JadBanner(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }
}
