/*
 * Forwards numeric event codes, each wrapped in a new AdEvent, to whatever callback
 * AdCallbackHolder holds at the time; with none set, the event is dropped.
 */
package ad.core;

import sdk.mediation.ad.callback.AdCallbackHolder;
import sdk.mediation.ad.callback.event.AdEvent;
import sdk.mediation.ad.callback.listener.AdCallback;

/**
 * <br/> 消息发送基类
 */
public abstract class AdSenderBase {

    public void sendEvent(int eventCode) {
        // The static field is read once into a local, so the null check and the call use the same
        // reference.
        AdCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onEvent(new AdEvent(eventCode));
        }
    }

}
