/*
 * ORMLite row for one download mirror, linked to its game through war_id, converting to and from
 * DownloadUrlBean.
 */
package com.lorrenia.mgps.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrenia.mgps.dto.DownloadUrlBean;

/** A download mirror of a stored battle-tab game. */
@DatabaseTable(tableName = "download_url")
public class DownloadUrlTable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String url;
    /**
     * Only the game's id is stored here; on a loaded row war holds that id, not the game's other
     * fields.
     */
    @DatabaseField(foreign = true, columnName = "war_id")
    private WarMatchAndLocalTable war;

    /**
     * No-argument constructor ORMLite uses to build loaded rows.
     */
    public DownloadUrlTable() {
    }

    public DownloadUrlTable(DownloadUrlBean bean, WarMatchAndLocalTable war) {
        this.name = bean.getName();
        this.url = bean.getUrl();
        this.war = war;
    }

    public DownloadUrlBean getDownUrlBean() {
        DownloadUrlBean bean = new DownloadUrlBean();
        bean.setName(name);
        bean.setUrl(url);
        return bean;
    }
}
