/*
 * ORMLite row of the forum cache, one per event, filled and read by ForumTableManager.
 */
package com.lorrenia.mgps.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Forum tab cache: one row per ForumBean.ForumEvent (type), the reply as JSON (args1) and the
 * time it was stored in epoch seconds.
 */
@DatabaseTable(tableName = "forum_table")
public class ForumTable {
    /**
     * type is the primary key, so createOrUpdate replaces the row with the same type; it has a
     * setter but no getter.
     */
    @DatabaseField(id = true)
    private String type;
    @DatabaseField
    private String args1;
    /**
     * Kept as text, so callers convert the seconds themselves.
     */
    @DatabaseField
    private String time;

    public void setType(String type) {
        this.type = type;
    }

    public String getArgs1() {
        return args1;
    }

    public void setArgs1(String args1) {
        this.args1 = args1;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
