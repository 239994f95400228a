/*
 * Read-only view of one home block: there are getters but no setters. Field names such as
 * fast_entry keep the reply's snake_case keys. Any field the reply never fills stays at its Java
 * default: null for the objects and lists, 0 for type.
 */
package com.lorrenia.mgps.dto;

import java.util.List;

/**
 * One block of the home index (/home/topindex). type 1..20 is a game section shown under its
 * title; the banners, the fast entry and the notice ride in whichever block carries them.
 */
public class PAPAHomeBean {
    private int type;
    private String title;
    private List<RecomDatabean> list;
    private List<BannerBean> banner;
    private FastEntry fast_entry;
    private String notice;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<RecomDatabean> getList() {
        return list;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public FastEntry getFast_entry() {
        return fast_entry;
    }

    public String getNotice() {
        return notice;
    }
}
