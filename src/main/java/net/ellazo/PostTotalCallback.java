/*
 * Logs a request's outcome at error level under the ApiService tag: the response body on success,
 * the exception message on failure.
 */
package net.ellazo;

import android.util.Log;

/**
 * 统计回调
 */
public final class PostTotalCallback implements ResponseCallback {
    public final ApiService apiService;
    public PostTotalCallback(ApiService apiService){
        this.apiService=apiService;
    }
    @Override
    public final void onComplete(HttpResponse response) {
        Log.e("ApiService","post total succ:"+response.body);
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("ApiService","post total err:"+throwable.getMessage());
    }
    
}
