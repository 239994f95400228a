/*
 * One read-only int flag, which stays 0 until something outside fills it.
 */
package com.lorrenia.mgps.dto;

/** Reply of /game/gametypelist; the home tab only keeps it (no screen here lists the types). */
public class CategoryBean {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
