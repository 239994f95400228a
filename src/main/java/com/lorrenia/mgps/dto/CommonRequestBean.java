/*
 * Write-only: setters fill the T payload and the device id, and only a serializer reads them back.
 */
package com.lorrenia.mgps.dto;

/** JSON body of the game-catalogue calls: {"args":T,"device_id":"..."}. */
public class CommonRequestBean<T> {
    private T args;
    private String device_id;

    public void setArgs(T args) {
        this.args = args;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
