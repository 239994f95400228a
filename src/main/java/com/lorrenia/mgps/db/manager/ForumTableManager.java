/*
 * Lazily created singleton that stores and reads forum cache rows keyed by the ForumEvent name,
 * through the DAO of the shared database helper.
 */
package com.lorrenia.mgps.db.manager;

import com.j256.ormlite.dao.Dao;
import com.lorrenia.mgps.MGApplication;
import com.lorrenia.mgps.db.tables.ForumTable;
import com.lorrenia.mgps.dto.ForumBean;

import java.sql.SQLException;

/**
 * Reads and writes the forum tab's cache rows.
 */
public class ForumTableManager {
    private static ForumTableManager instance;

    public static synchronized ForumTableManager getInstance() {
        if (instance == null) {
            instance = new ForumTableManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private Dao<ForumTable, String> dao() {
        return (Dao<ForumTable, String>) MGApplication.getInstance().getDbHelper().dao(ForumTable.class);
    }

    /** Replaces the row of the table's type. */
    public void save(ForumTable table) {
        try {
            // createOrUpdate keys on type, so saving twice for one event keeps one row; type must
            // be set to the event's name() for query to find it.
            dao().createOrUpdate(table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The row of that event, or null. */
    public ForumTable query(ForumBean.ForumEvent event) {
        try {
            return dao().queryForId(event.name());
        } catch (SQLException e) {
            e.printStackTrace();
            // Errors are printed and reported as null, the same result as a missing row.
            return null;
        }
    }
}
