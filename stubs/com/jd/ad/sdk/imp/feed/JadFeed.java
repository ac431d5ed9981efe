package com.jd.ad.sdk.imp.feed;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadStandInAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for a JD feed (native) ad (see com.jd.ad.sdk.imp.JadStandInAd).
 */
public class JadFeed extends JadStandInAd {

    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }
}
