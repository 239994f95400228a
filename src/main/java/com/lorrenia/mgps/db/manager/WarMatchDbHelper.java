/*
 * Singleton that saves battle-tab games with their download mirrors, loads them, and clears both
 * tables. Its synchronized methods run one at a time on the single instance.
 */
package com.lorrenia.mgps.db.manager;

import com.j256.ormlite.dao.Dao;
import com.lorrenia.mgps.MGApplication;
import com.lorrenia.mgps.db.tables.DownloadUrlTable;
import com.lorrenia.mgps.db.tables.WarMatchAndLocalTable;
import com.lorrenia.mgps.dto.DownloadUrlBean;

import java.sql.SQLException;
import java.util.List;

/** The stored battle-tab games and their download mirrors. */
public class WarMatchDbHelper {
    private static final WarMatchDbHelper instance = new WarMatchDbHelper();

    public static WarMatchDbHelper getInstance() {
        return instance;
    }

    private <T> Dao<T, ?> dao(Class<T> table) {
        return MGApplication.getInstance().getDbHelper().dao(table);
    }

    public synchronized List<WarMatchAndLocalTable> findAll() {
        try {
            // Each row's tp_down_url is filled eagerly with its stored mirrors; downUrls is not
            // stored, so it is null on loaded rows. Returns null on error.
            return dao(WarMatchAndLocalTable.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void deleteAll() {
        try {
            // Mirrors go first, then the games they point to.
            dao(DownloadUrlTable.class).deleteBuilder().delete();
            dao(WarMatchAndLocalTable.class).deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Stores the row and, as its children, the mirrors it carries. */
    public synchronized void save(WarMatchAndLocalTable table) {
        try {
            // create fills in the generated id of table, which the mirror rows then store in
            // war_id.
            dao(WarMatchAndLocalTable.class).create(table);
            if (table.getDownUrls() != null) {
                for (DownloadUrlBean bean : table.getDownUrls()) {
                    dao(DownloadUrlTable.class).create(new DownloadUrlTable(bean, table));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
