/*
 * Read-only holder of a recommended game's crc_sign_id, name and remote icon. Any field left unset
 * is null.
 */
package com.lorrenia.mgps.dto;

/** A game recommended on a detail screen. */
public class RecommendGameBean {
    private String crc_sign_id;
    private String game_name;
    private String ico_remote;

    public String getCrc_sign_id() {
        return crc_sign_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIco_remote() {
        return ico_remote;
    }
}
