package d.k.a.d;

/**
 * Stand-in (see d.k.a.h.a_2): the error the init callback would get.
 */
public class a_2 {
}
