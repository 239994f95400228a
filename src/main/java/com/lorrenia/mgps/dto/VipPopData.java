/*
 * Read-only title and content pair; both stay null unless the reply fills them.
 */
package com.lorrenia.mgps.dto;

/** A VIP message (/app/vip_message) shown once as a pop-up on the home tab. */
public class VipPopData {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
