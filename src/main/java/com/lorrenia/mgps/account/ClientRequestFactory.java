/*
 * Extends Spring's SimpleClientHttpRequestFactory so that every URI passes through redirect before
 * the connection is created, leaving the HTTP method and the rest of the request unchanged.
 */
package com.lorrenia.mgps.account;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

import java.io.IOException;
import java.net.URI;

/**
 * Opens the clients' connections. When the system property {@code mgps.server} holds a base address
 * (e.g. http://127.0.0.1:8080), every request goes to its scheme, host and port with the request's own
 * path and query; unset, each client's URL stands.
 */
public class ClientRequestFactory extends SimpleClientHttpRequestFactory {

    public static final String SERVER_PROPERTY = "mgps.server";

    @Override
    public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
        return super.createRequest(redirect(uri), httpMethod);
    }

    static URI redirect(URI uri) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property leaves the URI exactly as the client built it.
        if (server == null || server.length() == 0) {
            return uri;
        }
        // URI.create throws IllegalArgumentException when the property is not a valid URI, so a
        // malformed value fails every request.
        URI base = URI.create(server);
        String target = base.getScheme() + "://" + base.getRawAuthority() + uri.getRawPath();
        return URI.create(uri.getRawQuery() == null ? target : target + "?" + uri.getRawQuery());
    }
}
