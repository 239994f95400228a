/*
 * Wraps one user value of type T; a getter exposes it, and nothing here assigns it.
 */
package com.lorrenia.mgps.dto;

/** Payload of a login reply: the logged-in user. */
public class AccountresultData<T> {
    private T user;

    public T getUser() {
        return user;
    }
}
