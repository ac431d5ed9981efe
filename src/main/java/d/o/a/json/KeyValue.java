/*
 * Immutable pair of a string key and a boxed Integer value, which may be null; of is a shorthand
 * for the constructor.
 */
package d.o.a.json;

public class KeyValue {
    public final String key;
    public final Integer value;

    public KeyValue(String key, Integer value) {
        this.key = key;
        this.value = value;
    }
    public static KeyValue of(String key, Integer value) {
        return new KeyValue(key, value);
    }
}
