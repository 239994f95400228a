/*
 * Write-only argument holder with setters and no getters. If never set, uid stays 0, while crc and
 * ext stay null.
 */
package com.lorrenia.mgps.dto;

/** Args of the game detail request: which game, for which user. */
public class RequestAppDetialArgs {
    private String crc;
    private int uid;
    private ExtBean ext;

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }
}
