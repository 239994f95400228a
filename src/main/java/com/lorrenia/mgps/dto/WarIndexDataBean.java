/*
 * One element of the war index reply, holding one list per battle section. The seven fields carry
 * the same names, in the same order, as the war types 0..6 that LoadWarCenterBean indexes. A
 * caller moving them across must keep that mapping, so that warad goes to slot 0 and pkroom to
 * slot 6. Any list never filled stays null, so check before iterating.
 */
package com.lorrenia.mgps.dto;

import java.util.List;

/** The battle tab's sections, each a list of entries. */
public class WarIndexDataBean {
    private List<FightDataBean> warad;
    private List<FightDataBean> hotgame;
    private List<FightDataBean> pkgame;
    private List<FightDataBean> pkpass;
    private List<FightDataBean> pkmatching;
    private List<FightDataBean> pklocal;
    private List<FightDataBean> pkroom;

    public List<FightDataBean> getWarad() {
        return warad;
    }

    public List<FightDataBean> getHotgame() {
        return hotgame;
    }

    public List<FightDataBean> getPkgame() {
        return pkgame;
    }

    public List<FightDataBean> getPkpass() {
        return pkpass;
    }

    public List<FightDataBean> getPkmatching() {
        return pkmatching;
    }

    public List<FightDataBean> getPklocal() {
        return pklocal;
    }

    public List<FightDataBean> getPkroom() {
        return pkroom;
    }
}
