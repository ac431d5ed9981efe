package d.k.a.g;

import d.k.a.d.a_2;

/**
 * Stand-in (see d.k.a.h.a_2): the init callback.
 */
public interface b {
    void onSuccess();

    void a(a_2 error);
}
