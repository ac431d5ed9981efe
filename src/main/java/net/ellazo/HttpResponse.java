/*
 * Immutable snapshot of a finished HTTP exchange. doRequest fills the mutable ResponseBuilder from
 * the connection field by field, and the constructor copies each value into a final field.
 */
package net.ellazo;

/**
 * 网络响应类
 */
public final class HttpResponse {
    public final int statusCode;
    public final String statusMessage;
    public final String requestMethod;
    public final String contentType;
    public final int contentLength;
	/**
	 * Whole body text with CRLF line endings, as produced by readStream.
	 */
	public final String body;

    public HttpResponse(ResponseBuilder builder){
        this.statusCode=builder.statusCode;
        this.statusMessage=builder.statusMessage;
        this.requestMethod=builder.requestMethod;
        this.contentType=builder.contentType;
        this.contentLength=builder.contentLength;
        this.body=builder.body;
    }

    public final static class ResponseBuilder{
        public int statusCode;
        public String statusMessage;
        public String requestMethod;
        public String contentType;
        public int contentLength;
        public String body;
    }
}
