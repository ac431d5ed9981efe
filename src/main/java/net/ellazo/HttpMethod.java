/*
 * HttpRequest.doRequest treats POST specially and every other value as GET.
 */
package net.ellazo;

//暂时只实现POST,GET
public enum HttpMethod{
    GET,POST;
}
