/*
 * Singleton access to the fight_main table: load all rows, clear them, or add one. The methods are
 * synchronized on the single instance, so only one runs at a time.
 */
package com.lorrenia.mgps.db.manager;

import com.j256.ormlite.dao.Dao;
import com.lorrenia.mgps.MGApplication;
import com.lorrenia.mgps.db.tables.FightMainTable;

import java.sql.SQLException;
import java.util.List;

/** The stored main entries of the battle tab. */
public class FightMainDbHelper {
    private static final FightMainDbHelper instance = new FightMainDbHelper();

    public static FightMainDbHelper getInstance() {
        return instance;
    }

    private Dao<FightMainTable, ?> dao() {
        return MGApplication.getInstance().getDbHelper().dao(FightMainTable.class);
    }

    public synchronized List<FightMainTable> findAll() {
        try {
            // On a database error this returns null, not an empty list, so callers must check for
            // both.
            return dao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void deleteAll() {
        try {
            // Deletes every row, since the builder has no where clause.
            dao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void save(FightMainTable table) {
        try {
            dao().create(table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
