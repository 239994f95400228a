/*
 * Keeps the reply's status flag beside its game list. Check flag before scanning data for the
 * float ad's game.
 */
package com.lorrenia.mgps.dto;

import java.util.List;

/** Reply of /home/floatad: {"flag":1,"data":[game...]}; the first game with an icon is the float ad. */
public class RecomDataAllBean {
    private int flag;
    private List<RecomDatabean> data;

    public int getFlag() {
        return flag;
    }

    public List<RecomDatabean> getData() {
        return data;
    }
}
