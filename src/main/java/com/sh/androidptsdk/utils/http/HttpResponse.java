/*
 * Pairs an HTTP status code with the raw body bytes; both are final, and the array is kept and
 * handed back as given.
 */
package com.sh.androidptsdk.utils.http;

public class HttpResponse {

    private final int responseCode;

    private final byte[] responseBody;

    public HttpResponse(int responseCode, byte[] responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }
}
