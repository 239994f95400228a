/*
 * Pairs one FightMainDataBean with a list of FightSubDataBean; both are read-only and null until
 * filled.
 */
package com.lorrenia.mgps.dto;

import java.util.List;

/** One entry of a section: its picture and titles, and what it links to. */
public class FightDataBean {
    private FightMainDataBean main;
    private List<FightSubDataBean> sub;

    public FightMainDataBean getMain() {
        return main;
    }

    public List<FightSubDataBean> getSub() {
        return sub;
    }
}
