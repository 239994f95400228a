/*
 * Holds everything the battle list is drawn from in one object: the main entries, the download
 * tasks looked up by crc, and a fixed seven-slot array of section lists. Each named setter writes
 * exactly one slot, and getSection reads a slot back by the war type number. The setter-to-index
 * pairing must therefore match the war type numbers callers pass. A section that was never set
 * reads back as null.
 */
package com.lorrenia.mgps.dto;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.mgps.db.tables.FightMainTable;
import com.lorrenia.mgps.db.tables.WarMatchAndLocalTable;

import java.util.List;
import java.util.Map;

/** What the battle list shows: the main entries, the seven game sections and the tasks by crc. */
public class LoadWarCenterBean {
    private Map<String, DownloadTask> downloadTasksMap;
    private List<FightMainTable> fightMainTables;
    // Indexed by war type 0..6: warad, hotgame, pkgame, pkpass, pkmatching, pklocal, pkroom.
    private final List<?>[] sections = new List<?>[7];

    public Map<String, DownloadTask> getDownloadTasksMap() {
        return downloadTasksMap;
    }

    public void setDownloadTasksMap(Map<String, DownloadTask> downloadTasksMap) {
        this.downloadTasksMap = downloadTasksMap;
    }

    public List<FightMainTable> getFightMainTables() {
        return fightMainTables;
    }

    public void setFightMainTables(List<FightMainTable> fightMainTables) {
        this.fightMainTables = fightMainTables;
    }

    /**
     * The cast is unchecked because the array is typed List<?>. Only the setters below write the
     * private array, and each stores a List<WarMatchAndLocalTable>, so the cast holds. A warType
     * outside 0..6 throws ArrayIndexOutOfBoundsException; for example, getSection(7) throws.
     */
    @SuppressWarnings("unchecked")
    public List<WarMatchAndLocalTable> getSection(int warType) {
        return (List<WarMatchAndLocalTable>) sections[warType];
    }

    public void setWaradInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[0] = list;
    }

    public void setHotGameInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[1] = list;
    }

    public void setPkGameInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[2] = list;
    }

    public void setPkPassInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[3] = list;
    }

    public void setPkMatchingInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[4] = list;
    }

    public void setPkLocalInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[5] = list;
    }

    public void setPkRoomInfoDataBeans(List<WarMatchAndLocalTable> list) {
        sections[6] = list;
    }
}
