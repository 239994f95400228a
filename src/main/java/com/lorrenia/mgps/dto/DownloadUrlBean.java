/*
 * Mutable name/url pair with plain getters and setters; FightSubDataBean.GameInfo keeps a list of
 * these as its tp_down_url mirrors.
 */
package com.lorrenia.mgps.dto;

/** A mirror a game can be downloaded from. */
public class DownloadUrlBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
