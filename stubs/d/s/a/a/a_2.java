package d.s.a.a;

import java.util.concurrent.TimeUnit;

import d.s.a.a.b.b;
import okhttp3.OkHttpClient;

/**
 * Stand-in for an obfuscated form-post HTTP helper that no registry serves. It hands every
 * request on to okhttp3: c() is the shared instance, i() sets its timeouts, f() starts a form post.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private OkHttpClient client = new OkHttpClient();

    public static a_2 c() {
        return INSTANCE;
    }

    public a_2 i(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).readTimeout(timeout, unit)
                .writeTimeout(timeout, unit).build();
        return this;
    }

    public static b f() {
        return new b();
    }

    public OkHttpClient client() {
        return client;
    }
}
