/*
 * Three read-only strings (picture, title and crc_link_type_val) that no code here assigns, so
 * each stays null until something outside fills it.
 */
package com.lorrenia.mgps.dto;

/** A home carousel banner: its picture, caption and the game it opens. */
public class BannerBean {
    private String pic;
    private String title;
    private String crc_link_type_val;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }
}
