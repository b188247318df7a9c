package com.startapp.networkTest.net;

/**
 * A server's answer: the status code and the body as text ("" when empty).
 */
public class HttpResponse {

    public int code;
    /**
     * Starts as "" so the body is never null by default.
     */
    public String body = "";
}
