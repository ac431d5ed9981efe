/*
 * Runs each ad server call in two halves. First a subclass's request() turns the request code, URL
 * and HttpCallback into an HttpResponseListener. Then execute() posts the form parameters on a
 * shared thread pool and hands the body, or a failure text, back to that listener on the main
 * thread. post() does the blocking HTTP work and reports every failure by throwing, which
 * execute() turns into onFailure.
 */
package lib.ads.sdk.net;

import android.os.Handler;
import android.os.Looper;

import lib.ads.sdk.http.HttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters on a background thread and hands the outcome to the listener that
 * request() makes, on the main thread.
 */
public abstract class BaseHttpClient {
    /**
     * Cached pool: a call that finds no idle thread gets a new one, so requests never queue behind
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract HttpResponseListener request(int code, String url, HttpCallback cb);

    public void execute(final int code, final String url, final String params, HttpCallback cb) {
        // The listener is made on the caller's thread before the background task starts, so
        // request() runs once per call whatever the network does.
        final HttpResponseListener listener = request(code, url, cb);
        EXECUTOR.execute(() -> {
            String body = null;
            String error = null;
            try {
                body = post(url, params);
            } catch (SocketTimeoutException e) {
                error = "timeout";
            } catch (Exception e) {
                // Every other failure, including the HTTP status error from post(), becomes its
                // toString().
                error = String.valueOf(e);
            }
            final String result = body;
            final String failure = error;
            // A new main-looper Handler per result moves delivery to the main thread, where
            // exactly one of onResponse or onFailure runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure == null) listener.onResponse(result);
                else listener.onFailure(failure);
            });
        });
    }

    private static String post(String url, String params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each to connect and to read; going past either limit throws
            // SocketTimeoutException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or above becomes an IOException; for example 404 reaches the
            // listener as "java.io.IOException: HTTP 404".
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Stops at end of stream, when read() returns -1, or on any count not above zero.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Releases the connection whether the exchange returned or threw.
            connection.disconnect();
        }
    }
}
