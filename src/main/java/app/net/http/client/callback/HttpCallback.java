package app.net.http.client.callback;

import d.s.a.a.c.b;

/**
 * Callback for the app's form posts: the response body reaches onResponse on the main thread.
 */
public abstract class HttpCallback extends b {

    @Override
    public void e(String response) {
        onResponse(response);
    }

    public abstract void onResponse(String response);
}
