/*
 * Forwards every request and body to the next execution step without touching headers or body, and
 * returns that step's response as is; an IOException from that step reaches the caller.
 */
package com.lorrenia.mgps.account;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;

/** Passes each request on unchanged: it cannot reach the client's header maps, which nothing reads. */
public class CAPICHttpRequestInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
            throws IOException {
        return execution.execute(request, body);
    }
}
