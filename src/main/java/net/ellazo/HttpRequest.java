/*
 * Carries one HTTP request from a RequestBuilder into a blocking HttpURLConnection call that
 * HttpTask runs off the main thread. create stores the callback in a static field shared by all
 * requests, and enqueue hands the current value to a new HttpTask, so one request's create and
 * enqueue must not be interleaved with another's. doRequest opens and configures the connection.
 * For POST it writes the query pairs and body; for GET it puts the pairs in the URL. It then reads
 * the whole response into an HttpResponse.
 */
package net.ellazo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求类
 */
public final class HttpRequest {
    public static ResponseCallback callback;
    public HttpURLConnection connection;
    public String url;
    /**
     * Flat key, value, key, value lists: each even index holds a name and the next odd index its
     * value.
     */
    public List<String> queryParams;
    public List<String> headers;
    public HttpMethod method;
    public String body;

    public HttpRequest(RequestBuilder builder){
        this.url=builder.url;
        this.queryParams=builder.queryParams;
        this.headers=builder.headers;
        this.method=builder.method;
        this.body=builder.body;
    }

    public static HttpRequest create(RequestBuilder builder,ResponseCallback cb) {
        callback=cb;
        return new HttpRequest(builder);
    }

    /**
     * 将输入流读取为字符串
     * @param is 资源输入流
     * @return 字符串
     */  
    public static String readStream(InputStream is) throws IOException {  
        StringBuilder sb = new StringBuilder();  
        String line = null;  
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
        try {  
            while ((line = reader.readLine()) != null) {  
                // Each line is ended with CRLF, so a body "a\nb" comes back as "a\r\nb\r\n"
                // whatever its original line endings.
                sb.append(line).append("\r\n");  
            }  
        } finally {  
            // Closed either way. An IOException goes on to the caller, so a cut-off body is
            // reported as an error and not as a response.
            reader.close();  
        }
        return sb.toString() ;
    }  

    private String buildUrlWithParams(String root){
        StringBuilder sb=new StringBuilder();
        sb.append(root);
        sb.append("?");
        for(int i=0;i<queryParams.size();i+=2){
            sb.append(queryParams.get(i)).append("=").append(queryParams.get(i+1)).append("&");
        }
        // Removes the trailing '&', or the '?' when there are no params. Root "x" with a=1 gives
        // "x?a=1&", then "x?a=1"; with no params "x?" becomes "x". Keys and values are not
        // URL-encoded.
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }

    private void writeFormBody() throws IOException{
        if(queryParams!=null&&queryParams.size()>0){
            StringBuilder sb=new StringBuilder();
            for(int i=0;i<queryParams.size();i+=2){
                sb.append(queryParams.get(i)).append("=").append(queryParams.get(i+1)).append("&");
            }
            sb.deleteCharAt(sb.length()-1);
            // Form pairs are written before the JSON body on the same stream, so a POST with both
            // sends them back to back with no separator.
            connection.getOutputStream().write(sb.toString().getBytes("UTF-8"));
        }
    }

    private void applyHeaders(){
        if(headers!=null&&headers.size()>0){
            for(int i=0;i<headers.size();i+=2){
                // setRequestProperty replaces any earlier value, so a repeated header name keeps
                // its last value.
                connection.setRequestProperty(headers.get(i),headers.get(i+1));
            }
        }
    }

    public final void enqueue(){
        new HttpTask(this,connection,callback).execute();
    }

    public final HttpResponse doRequest() throws IOException{
        if(method==HttpMethod.POST){
            URL mUrl=new URL(url);
            connection=(HttpURLConnection)mUrl.openConnection();
                    
            // 设置请求的方式
            connection.setRequestMethod(String.valueOf(method));
            // 设置请求的超时时间
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);

            // 假如需要输入、输出流,必须设置true
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 设置是否使用缓存
            connection.setUseCaches(false);

            // Headers must be set before connect(), because HttpURLConnection rejects request
            // properties once connected.
            applyHeaders();

            connection.connect();

            writeFormBody();
            
            if(body!=null&&!body.isEmpty()){
                connection.getOutputStream().write(body.getBytes("UTF-8"));
            }
        }else{
            // Get请求不需要DoOutPut
            URL mUrl=new URL(buildUrlWithParams(url));
            connection=(HttpURLConnection)mUrl.openConnection();
            // 设置请求的方式
            connection.setRequestMethod(String.valueOf(method));
            // 设置请求的超时时间
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoInput(true);
            // 设置是否使用缓存
            connection.setUseCaches(false);

            applyHeaders();

            connection.connect();
        }

        HttpResponse.ResponseBuilder responseBuilder = new HttpResponse.ResponseBuilder();
        // The status is read before the body. For error statuses getInputStream throws an
        // IOException, which HttpTask turns into onError instead of a response.
        responseBuilder.statusCode = connection.getResponseCode();
        responseBuilder.statusMessage = connection.getResponseMessage();
        responseBuilder.requestMethod = connection.getRequestMethod();
        responseBuilder.contentType = connection.getContentType();
        responseBuilder.contentLength = connection.getContentLength();
        responseBuilder.body = readStream(connection.getInputStream());
        HttpResponse response = new HttpResponse(responseBuilder);
        // Reached only on success. After an IOException, HttpTask disconnects the connection
        // instead.
        connection.disconnect();
        return response;
    }

    public final static class RequestBuilder {
        public String url;
        public String body;
        public List<String> queryParams =new ArrayList<>();
        public List<String> headers=new ArrayList<>();
        /**
         * Defaults to GET. ApiService assigns POST directly to this field.
         */
        public HttpMethod method= HttpMethod.GET;

        public final RequestBuilder setUrl(String url) {
            // Only null or empty URLs are rejected here. Other malformed URLs fail later, inside
            // doRequest.
            if(url==null||url.isEmpty()) throw new IllegalArgumentException("url can not be null or empty");
            this.url=url;
            return this;
        }

        public final RequestBuilder addQueryParam(String key,String value) {
            queryParams.add(key);
            queryParams.add(value);
            return this;
        }

        public final RequestBuilder addHeader(String key,String value) {
            headers.add(key);
            headers.add(value);
            return this;
        }
    }
}
