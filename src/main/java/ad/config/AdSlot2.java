package ad.config;

/**
 * The slot an ad of the mediation layer loads (ADShow fills it from the config): its id (for
 * reward videos several, '-' separated), the network's app id, and showClose 1 for a banner's
 * close button.
 */
public class AdSlot2 {
    public String posId = "";
    public String appId = "";
    public String nativeCustomId = "";
    public int showClose;
    public int index;
}
