/*
 * Two read-only strings, a title and the crc_link_type_val key, each null until filled from
 * outside.
 */
package com.lorrenia.mgps.dto;

/** The home fast entry: a one-line shortcut to a game. */
public class FastEntry {
    private String title;
    private String crc_link_type_val;

    public String getTitle() {
        return title;
    }

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }
}
