package d.s.a.a.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import d.s.a.a.a_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in (see d.s.a.a.a_2): a built form post. b() sends it with okhttp3, multipart when a file
 * was added, and gives the response body to the callback on the main thread.
 */
public class RequestCall {
    private final b form;

    RequestCall(b form) {
        this.form = form;
    }

    public void b(final d.s.a.a.c.b callback) {
        RequestBody body;
        if (form.files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> param : form.params.entrySet()) {
                builder.add(param.getKey(), param.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : form.params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Object[] file : form.files) {
                builder.addFormDataPart((String) file[0], (String) file[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) file[2]));
            }
            body = builder.build();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        a_2.c().client().newCall(new Request.Builder().url(form.url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("RequestCall", "post to " + form.url + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.e(text);
                    }
                });
            }
        });
    }
}
