/*
 * Logs a request's outcome under the ApiService tag: the response's string form at debug level on
 * success, the exception message at error level on failure.
 */
package net.ellazo;

import android.util.Log;

public final class ReportCallback implements ResponseCallback {
    public final ApiService apiService;
    public ReportCallback(ApiService apiService){
        this.apiService=apiService;
    }
    @Override
    public final void onComplete(HttpResponse response) {
        Log.d("ApiService","report:"+response);
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("ApiService","report:"+throwable.getMessage());
    }
    
}
