/*
 * Exposes one process-wide mutable boolean switch, enabled, which starts true and can be changed
 * by any caller.
 */
package d.o.a.config;

public final class FeatureFlags {

    public static boolean enabled = true;

}
