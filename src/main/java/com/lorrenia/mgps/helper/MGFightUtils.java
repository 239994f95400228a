/*
 * Static helpers for the battle tab that move a game along one path: from a server entry, to a
 * WarMatchAndLocalTable row, to a DownloadTask. warDataToTable copies the entry's fields into a
 * row, and warDataToTask builds a fresh task from a row. statusText maps a task's numeric status
 * to a string resource id to show beside it. A freshly built task has status 0, which falls to the
 * default branch and so shows the new-state text.
 */
package com.lorrenia.mgps.helper;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.mgps.db.tables.DownloadUrlTable;
import com.lorrenia.mgps.db.tables.WarMatchAndLocalTable;
import com.lorrenia.mgps.dto.DownloadUrlBean;
import com.lorrenia.mgps.dto.FightSubDataBean;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/** Turns battle-tab games into table rows and rows into download tasks. */
public class MGFightUtils {

    /**
     * Copies the entry field by field. The remote download URL goes to down_url, and the entry's
     * tp_down_url list is handed to setDownUrls.
     */
    public static WarMatchAndLocalTable warDataToTable(FightSubDataBean.GameInfo info) {
        WarMatchAndLocalTable table = new WarMatchAndLocalTable();
        // A null entry yields an empty row rather than null, so callers always receive a table.
        if (info == null) return table;
        table.setCrc_link_type_val(info.getCrc_link_type_val());
        table.setGame_name(info.getGame_name());
        table.setIco_remote(info.getIco_remote());
        table.setSize(info.getSize());
        table.setVer(info.getVer());
        table.setCfg_ver(info.getCfg_ver());
        table.setSource_ver(info.getSource_ver());
        table.setDown_url(info.getDown_url_remote());
        table.setCdn_down_switch(info.getCdn_down_switch());
        table.setOther_down_switch(info.getOther_down_switch());
        table.setDownUrls(info.getTp_down_url());
        return table;
    }

    /** A new task (status 0) for the row's game. */
    public static DownloadTask warDataToTask(WarMatchAndLocalTable table) {
        // There is no null guard here, unlike warDataToTable; a null row throws
        // NullPointerException at the first getter.
        DownloadTask task = new DownloadTask();
        task.setCrc_link_type_val(table.getCrc_link_type_val());
        task.setShowName(table.getGame_name());
        task.setShowSize(table.getSize());
        task.setUrl(table.getDown_url());
        task.setVer(table.getVer());
        task.setCfg_ver(table.getCfg_ver());
        task.setSource_ver(table.getSource_ver());
        task.setCdn_down_switch(table.getCdn_down_switch());
        task.setOther_down_switch(table.getOther_down_switch());
        // Each stored DownloadUrlTable is turned back into a DownloadUrlBean. When the row has no
        // list, the task still gets an empty list, never null, so task code can iterate
        // tp_down_url without a check.
        List<DownloadUrlBean> urls = new ArrayList<>();
        if (table.getTp_down_url() != null) {
            for (DownloadUrlTable url : table.getTp_down_url()) urls.add(url.getDownUrlBean());
        }
        task.setTp_down_url(urls);
        task.setStatus(0);
        return task;
    }

    /** The text of a task's state. */
    public static int statusText(int status) {
        // Returns a resource id for getString, not the text itself. Statuses 3 and 7 share the
        // paused text, and every unlisted code falls to the new-state text. For example,
        // statusText(7) gives fight_state_paused, and statusText(0) or statusText(4) gives
        // fight_state_new.
        switch (status) {
            case 2: return R.string.fight_state_downloading;
            case 3: case 7: return R.string.fight_state_paused;
            case 5: return R.string.fight_state_done;
            case 6: return R.string.fight_state_failed;
            case 10: return R.string.fight_state_waiting;
            case 11: return R.string.fight_state_downloaded;
            case 12: return R.string.fight_state_unzipping;
            case 13: return R.string.fight_state_to_unzip;
            default: return R.string.fight_state_new;
        }
    }
}
