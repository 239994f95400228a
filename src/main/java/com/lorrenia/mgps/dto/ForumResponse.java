/*
 * Read-only envelope of an int error, a msg string and a payload of type T; read getError() before
 * getData().
 */
package com.lorrenia.mgps.dto;

/**
 * Reply envelope of the forum server: error 0 is success (701 login expired, 706 login needed).
 */
public class ForumResponse<T> {
    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
