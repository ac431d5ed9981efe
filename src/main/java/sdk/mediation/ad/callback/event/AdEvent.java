package sdk.mediation.ad.callback.event;

/** An ad event sent to the host's callback (AdSender), by its code. */
public class AdEvent {
    public final int code;

    public AdEvent(int code) {
        this.code = code;
    }
}
