/*
 * Builds the fixed reply sent in place of a blocked response: an HTTP 403 Access Denied status
 * line with a few headers and no body. A single shared instance is handed out by get(). Each call
 * to getBlockingInformation builds a fresh HttpResponse and returns its buffer.
 */
package com.priberen.advblock1.core.builder;

import com.priberen.advblock1.core.http.HttpResponse;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class DefaultBlockingInfoBuilder implements BlockingInfoBuilder {
    private static DefaultBlockingInfoBuilder sInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static DefaultBlockingInfoBuilder get() {
        if (sInstance == null) {
            sInstance = new DefaultBlockingInfoBuilder();
        }
        return sInstance;
    }

    @Override
    public ByteBuffer getBlockingInformation() {

        HttpResponse response = new HttpResponse(true);

        HashMap<String, String> headers = new HashMap<>();

        headers.put("FiddlerTemplate", "true");
        headers.put("Date", "Fri, 25 Jan 2013 16:49:29 GMT");
        // A zero length tells the client that no body follows the headers.
        headers.put("Content-Length", "0");
        headers.put("Fiddler", "HTTP/403 Access Denied.                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        ");
        response.setHeaders(headers);
        response.setStateLine("HTTP/1.1 403 Access Denied");
        return response.getBuffer();
    }
}
