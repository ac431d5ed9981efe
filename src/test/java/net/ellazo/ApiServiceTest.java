/*
 * Robolectric tests of the asynchronous HTTP client. A Backend is started before each test and
 * stopped after it. One test posts a device through ApiService and checks that the reply reaches
 * the main looper and carries the Id the backend stored. The other serves a truncated chunked body
 * from a loopback socket and expects an IOException. Each test stores the callback result in an
 * AtomicReference and blocks in await until it is set.
 */
package net.ellazo;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void devicePostReachesTheServerAndAnswersOnTheMainThread() throws Exception {
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        AtomicReference<Looper> thread = new AtomicReference<>();
        ApiService.postDevice(new JSONObject().put("uuid", "dev-1").toString(), new ResponseCallback() {
            @Override
            public void onComplete(HttpResponse response) {
                thread.set(Looper.myLooper());
                answer.set(response);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        await(() -> answer.get() != null);

        // Proves that the callback ran on the main looper.
        assertSame(Looper.getMainLooper(), thread.get());
        JSONObject stored = backend.find("devices", "uuid", "dev-1");
        JSONObject reply = new JSONObject(answer.get().body);
        assertEquals(200, reply.getInt("StatusCode"));
        // Matching Ids tie the reply to the row the backend stored for uuid dev-1.
        assertEquals(stored.getInt("Id"), reply.getJSONObject("Data").getInt("Id"));
    }

    @Test
    public void bodyCutOffMidwayIsAnError() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Port 0 takes any free port, and a backlog of 1 is enough for the single connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    // Sends one 5-byte chunk, hello, with no closing zero-length chunk, so the
                    // socket closes in the middle of the body.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n".getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
            }).start();
            HttpRequest.create(new HttpRequest.RequestBuilder().setUrl("http://127.0.0.1:" + server.getLocalPort() + "/"), new ResponseCallback() {
                @Override
                public void onComplete(HttpResponse response) {
                    answer.set(response);
                }

                @Override
                public void onError(Throwable throwable) {
                    answer.set(throwable);
                }
            }).enqueue();
            await(() -> answer.get() != null);
        }
        // The truncated body must reach onError as an IOException rather than onComplete with
        // partial data.
        assertTrue(answer.get() instanceof IOException);
    }
}
