/*
 * Runs an HttpRequest on AsyncTask's background thread and reports the outcome on the UI thread.
 * doInBackground calls doRequest and keeps any IOException in error. onPostExecute sends a null
 * result to onError and a response to onComplete.
 */
package net.ellazo;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class HttpTask extends AsyncTask{
    public Exception error;
    public HttpURLConnection urlConnection;
    public HttpRequest request;
    public ResponseCallback callback;

    public HttpTask(HttpRequest request,HttpURLConnection connection,ResponseCallback callback){
        this.urlConnection=connection;
        this.request=request;
        this.callback=callback;
    }

    private HttpResponse executeRequest(){
        try {
            HttpResponse response=null;
            if(request!=null){
                response=request.doRequest();
            }
            return response;
        } catch (IOException e) {
            // request is non-null here because doRequest was called, so the connection opened
            // before the failure gets closed.
            if(request.connection!=null){
                request.connection.disconnect();
            }
            error=e;
            return null;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return executeRequest();
    }

    @Override
    public final void onPostExecute(Object obj) {
        HttpResponse result=(HttpResponse)obj;
        super.onPostExecute(result);
        if (result == null) {
            if(callback!=null){
                // A null result with no stored error happens only when request was null. It is
                // reported as a generic exception.
                if(error!=null)
                    callback.onError(error);
                else callback.onError(new Exception("UnKnown Exception"));
            }
        } else {
            if(callback!=null){
                callback.onComplete(result);
            }
        }
    }
}
