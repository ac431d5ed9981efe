/*
 * Sends JSON bodies by POST to two endpoints under a base URL. Each call hands the request and the
 * caller's callback to HttpRequest for asynchronous delivery. Both static methods build the same
 * request and differ only in the path appended to getBaseUrl().
 */
package net.ellazo;

public final class ApiService {
    public static ApiService instance=new ApiService();
    public final String tag="ApiService";
    /**
     * Read once when the class is loaded, while postDevice and report call getBaseUrl() each time.
     * A later property change therefore affects only those calls.
     */
    public final String baseUrl = getBaseUrl();

    public static ApiService getInstance(){
        return instance;
    }

    public static void postDevice(String params,ResponseCallback cb){
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder()
            .setUrl(getBaseUrl() + "Device");
        builder.method = HttpMethod.POST;
        builder = builder.addHeader("Content-Type", "application/json; charset=UTF-8");
        builder.body = params;

        HttpRequest
            .create(builder,cb)
            .enqueue();
    }

    /** Posts a report (a JSON object) of the FAD ads. */
    public static void report(String params, ResponseCallback cb) {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder()
            .setUrl(getBaseUrl() + "Report");
        builder.method = HttpMethod.POST;
        builder = builder.addHeader("Content-Type", "application/json; charset=UTF-8");
        builder.body = params;

        HttpRequest
            .create(builder, cb)
            .enqueue();
    }

    /** The host comes from the net.ellazo.baseUrl setting. */
    public static String getBaseUrl(){
        return System.getProperty("net.ellazo.baseUrl", "https://ads.example:8091/api/");
    }
}
