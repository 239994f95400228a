/*
 * Adds no behaviour of its own: the constructor hands the header map straight to
 * HeaderInterceptor.
 */
package com.lorrenia.mgps.account;

import java.util.Map;

/** The forum client's interceptor: sets the headers given through its setHeader on each request. */
public class ForumRequestInterceptor extends HeaderInterceptor {

    public ForumRequestInterceptor(Map<String, String> headers) {
        super(headers);
    }
}
