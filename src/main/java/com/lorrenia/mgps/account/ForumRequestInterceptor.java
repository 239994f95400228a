package com.lorrenia.mgps.account;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;

/** Adds the fixed headers of the forum server's requests and passes each request on unchanged. */
public class ForumRequestInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
            throws IOException {
        request.getHeaders().set("Accept-Charset", "utf-8");
        request.getHeaders().set("X-Client", "mgps-forum");
        return execution.execute(request, body);
    }
}
