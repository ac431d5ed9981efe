/*
 * Exposes one eagerly created, shared sender through the static volatile instance field.
 */
package ad.core;

public class AdSender extends AdSenderBase {

    public volatile static AdSender instance = new AdSender();

}
