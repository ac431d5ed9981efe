package net.ellazo;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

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

        assertSame(Looper.getMainLooper(), thread.get());
        JSONObject stored = backend.find("devices", "uuid", "dev-1");
        JSONObject reply = new JSONObject(answer.get().body);
        assertEquals(200, reply.getInt("StatusCode"));
        assertEquals(stored.getInt("Id"), reply.getJSONObject("Data").getInt("Id"));
    }
}
