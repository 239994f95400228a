/*
 * Read-only holder of one game's crc_link_type_val, name, icon and description, all strings with
 * getters only. A field that is never filled stays null.
 */
package com.lorrenia.mgps.dto;

/** A game as the home lists and the float ad name it. */
public class RecomDatabean {
    private String crc_link_type_val;
    private String game_name;
    private String icon;
    private String description;

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
