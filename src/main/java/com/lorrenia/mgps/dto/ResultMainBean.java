/*
 * Generic reply envelope. Every wrapper response subclass only fixes T, so each is read the same
 * way: getFlag for the status, then getMessages().getData() for the payload.
 */
package com.lorrenia.mgps.dto;

/** Reply envelope of the game-catalogue server: {"flag":1,"messages":{"data":T}}; flag 1 means success. */
public class ResultMainBean<T> {
    private int flag;
    private Messages<T> messages;

    public int getFlag() {
        return flag;
    }

    public Messages<T> getMessages() {
        return messages;
    }

    /**
     * Static nested class, so it can be built without an outer ResultMainBean instance.
     */
    public static class Messages<T> {
        private T data;

        public T getData() {
            return data;
        }
    }
}
