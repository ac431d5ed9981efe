package sdk.mediation.ad.callback;

import sdk.mediation.ad.callback.listener.AdCallback;

/** The host's callback for ad events and the H5 pages' ad requests; null when none is set. */
public class AdCallbackHolder {
    public static volatile AdCallback callback;
}
