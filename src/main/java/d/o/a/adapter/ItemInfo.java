/*
 * Holds two public mutable strings, value and label, with no behavior or checks.
 */
package d.o.a.adapter;

public class ItemInfo {
    public String value;
    public String label;
}
