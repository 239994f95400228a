/*
 * Adds one private msg string to ResultMainBean; getMsg reads it, but nothing in this class
 * assigns it.
 */
package com.lorrenia.mgps.dto;

/** Reply envelope of the account server: flag, messages.data and, on failure, a message for the user. */
public class AccountResultMainBean<T> extends ResultMainBean<T> {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
