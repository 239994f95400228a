package com.lorrenia.mgps.dto;

/** Envelope of the war index reply: {"flag":1,"messages":{"data":T}}. */
public class WarIndexResultMainBean<T> {
    private int flag;
    private Messages<T> messages;

    public int getFlag() {
        return flag;
    }

    public Messages<T> getMessages() {
        return messages;
    }

    public static class Messages<T> {
        private T data;

        public T getData() {
            return data;
        }
    }
}
