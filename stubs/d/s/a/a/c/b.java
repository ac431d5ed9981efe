package d.s.a.a.c;

/**
 * Stand-in (see d.s.a.a.a_2): the string callback of a form post; e() gets the response body.
 */
public abstract class b {
    public abstract void e(String response);
}
