package com.lorrenia.mgps.dto;

/** A reward the server granted: the amount and its message. */
public class RewardBean {
    private int copper;
    private String msg;

    public int getCopper() {
        return copper;
    }

    public String getMsg() {
        return msg;
    }
}
