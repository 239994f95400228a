/*
 * A Spring client interceptor that copies a shared name-to-value map into the headers of each
 * outgoing request and then executes the request.
 */
package com.lorrenia.mgps.account;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;
import java.util.Map;

/** Sets the client's header map (filled by its header setter) on each request, then passes it on. */
public class HeaderInterceptor implements ClientHttpRequestInterceptor {

    private final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        // The map is kept by reference, so entries added after construction reach every later
        // request.
        this.headers = headers;
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
            throws IOException {
        // setAll replaces any existing values of each named header with the map's single value.
        request.getHeaders().setAll(headers);
        return execution.execute(request, body);
    }
}
