package com.lorrenia.mgps.dto;

/** A reward the server granted: with its message. */
public class RewardBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
