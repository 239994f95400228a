/*
 * Opens the app's SQLite database, mgps.db at version 1, through ORMLite, creating every table
 * listed in TABLES on first open and handing DAOs to the table managers.
 */
package com.lorrenia.mgps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrenia.mgps.db.tables.DownloadUrlTable;
import com.lorrenia.mgps.db.tables.FightMainTable;
import com.lorrenia.mgps.db.tables.ForumTable;
import com.lorrenia.mgps.db.tables.WarMatchAndLocalTable;

import java.sql.SQLException;

/**
 * The app's one ORMLite open helper: the forum cache, the battle tables and the download tasks.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Listing a table class here is what creates its table; WarMatchAndLocalTable comes before
     * DownloadUrlTable, which refers to it.
     */
    private static final Class<?>[] TABLES = {ForumTable.class, WarMatchAndLocalTable.class,
            DownloadUrlTable.class, FightMainTable.class, DownloadTask.class};

    public DatabaseHelper(Context context) {
        super(context, "mgps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failed create is rethrown unchecked, so opening the database fails instead of
            // going on with missing tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * The checked SQLException is wrapped so callers get a DAO without a try block; the key type
     * stays unknown, so callers needing it cast.
     */
    public <T> Dao<T, ?> dao(Class<T> table) {
        try {
            return getDao(table);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
