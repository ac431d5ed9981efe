/*
 * Wraps one immutable string; of is a shorthand for the constructor.
 */
package d.o.a.json;

public class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
    public static StringHolder of(String value) {
        return new StringHolder(value);
    }
}
